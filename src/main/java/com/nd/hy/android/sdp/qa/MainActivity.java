/*
 * Demo screen that lists ten test courses. afterCreate runs the setup steps in a fixed order.
 * Tapping row n opens the question-and-answer fragment for a course id made of a fixed prefix plus
 * n. The right header text opens the user's own questions after a CourseService is installed, and
 * the left one loads a skin package.
 */
package com.nd.hy.android.sdp.qa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.adapter.QaAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.qa.CourseService;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public static final String TAG = "testskin";
    private TextView tvCenter;
    private List<String> mDatas = new ArrayList<>();
    /**
     * Holds one ModuleItem per test course, with the same id and name that the click handler
     * rebuilds from the row position.
     */
    private List<ModuleItem> moduleItemList = new ArrayList<>();
    private RecyclerView rvQa;
    private QaAdapter mAdapter;

    private LinearLayoutManager layoutManager;
    private TextView tvRight;
    private TextView tvLeft;

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs first because every later step dereferences the view fields that findViews sets.
        findViews();
        initHeader();
        initDatas();
        initRecyclerView();
        // Runs last because it registers a listener on mAdapter, which only initRecyclerView
        // creates; if it ran earlier, mAdapter would still be null.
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
                Bundle bundle = new Bundle();
                // The id is the fixed prefix with the row position appended; for example, row 3
                // gets the prefix followed by "3", the same id initDatas gives item 3. The same
                // value is sent again as custom_id.
                bundle.putString("target_id", "a1592504-6a12-40cf-a948-910d4fe7008" + position);
                // Formats the course template with the position, so the title matches the text
                // shown in that row.
                bundle.putString("course_name", String.format(getString(R.string.ele_qa_test_course_x), position));
                bundle.putBoolean("is_from_course", true);


                bundle.putString("custom_id", "a1592504-6a12-40cf-a948-910d4fe7008" + position);
                bundle.putString("custom_type", "business_course");
                ContainerActivity.start(MainActivity.this, MenuFragmentTag.QaFragment, bundle);
            }
        });


        tvRight.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A new CourseService is set on the shared config before MineQaActivity is
                // started.
                EleQaConfig.getInstance().setCourseService(new CourseService());

                MineQaActivity.start(MainActivity.this);
            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Loads a skin package from a fixed external-storage path. The listener only logs
                // start, success or failure under TAG, so nothing is shown to the user.
                Skin.changeSkin(MainActivity.this,"/storage/emulated/0/download/skin.apk" , new ILoaderListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess");
                    }

                    @Override
                    public void onFailed() {
                        Log.d(TAG, "onFailed");
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_main;
    }

    private void findViews() {
        rvQa = (RecyclerView) findViewById(R.id.rv_qa);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);

    }


    private void initDatas() {
        // Builds entries for positions 0 to 9, each named by formatting the course template with
        // its index, so mDatas and moduleItemList end up with the same length and order.
        for (int i = 0; i < 10; i++) {
            mDatas.add(String.format(getString(R.string.ele_qa_test_course_x), i));

            ModuleItem item = new ModuleItem();
            item.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008" + i);
            item.setTargetName(String.format(getString(R.string.ele_qa_test_course_x), i));
            moduleItemList.add(item);
        }
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_test_course_list));
    }

    private void initRecyclerView() {
        // The adapter gets mDatas, which initDatas has already filled, so all ten names appear.
        mAdapter = new QaAdapter(mDatas);
        layoutManager = new LinearLayoutManager(this);
        rvQa.setLayoutManager(layoutManager);
        rvQa.setAdapter(mAdapter);
    }


}
