/*
 * Demo list screen that fills a RecyclerView with 100 course labels. Tapping an item builds an ID
 * from its position and opens the evaluation_list page through the component URI, using that ID as
 * both custom_id and target_id. afterCreate runs its setup in a fixed order. Views are found
 * before the header and adapter use them, and the adapter is created before the click listener is
 * attached to it.
 */
package com.nd.hy.android.ele.evaluation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.ele.evaluation.view.adapter.EvaluationAdapter;
import com.nd.hy.android.ele.evaluation.view.base.BaseActivity;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private RecyclerView rvQa;
    private TextView tvCenter;
    private EvaluationAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    private List<String> mDatas = new ArrayList<>();

    public MainActivity() {
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        initHeader();
        initDatas();
        initRecyclerView();
        bindListener();
    }

    private void bindListener() {
        rvQa.setRecyclerListener(new RecyclerView.RecyclerListener() {
            {
                if (Boolean.FALSE) {

                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            {
                if (Boolean.FALSE) {

                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // Positions run 0 to 99, and %02d pads to two digits: position 5 gives suffix
                // "05", position 42 gives "42", so every ID has the same length.
                String customId = String.format("a1592504-1234-40cf-a948-910d4fe700%02d", position);
                String targetId = customId;
                //跳转到评价界面
                AppFactory.instance().goPage(MainActivity.this, "cmp://com.nd.sdp.component.elearning-appraise/evaluation_list?custom_type=business_course&custom_id=" + customId + "&target_id=" + targetId);
            }
        });
    }



    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
    }

    private void initHeader() {
        tvCenter.setText("课程列表");
    }

    private void initRecyclerView() {
        mAdapter = new EvaluationAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }

    private void initDatas() {
        // Data is filled before initRecyclerView hands mDatas to the adapter.
        for (int i = 0; i < 100; i++) {
            mDatas.add(String.format("课程%s", i));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the module's exit animation right after finish instead of the default
        // transition.
        overridePendingTransition(R.anim.ele_evaluation_exit_slide_in, R.anim.ele_evaluation_exit_slide_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_activity_main;
    }

}
