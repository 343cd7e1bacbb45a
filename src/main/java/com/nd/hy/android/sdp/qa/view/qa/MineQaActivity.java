/*
 * Tabbed Q&A screen filtered by one course chosen from a module list. afterCreate looks up views,
 * binds listeners and puts an "all courses" entry first in the list; only then is the pager built
 * from the entry at mIndex. The filter icon hands the list, filter index, tab and total to a
 * filter screen. On the restart event, the activity relaunches itself with those values as extras,
 * so the @Restore fields carry the state over.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答活动
 */

public class MineQaActivity extends BaseActivity implements ISkinDelegate
{
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private TextView tvCenter;
    private ImageView ivCancel;

    private ImageView ivFilter;

    /**
     * Kept current by onPageSelected and applied to the pager at the end of initViewPager.
     */
    @Restore("tab_position")
    private int tabPosition;
    /**
     * Index into moduleItemList of the chosen filter; 0 is the inserted "all courses" entry.
     */
    @Restore("filter_position")
    private int mIndex = 0;
    @Restore("total_count")
    private int totalCount;
    /**
     * Filled from extras on a restart; on a fresh launch it starts empty and handleData turns it
     * into a single "all courses" entry.
     */
    @Restore("module_collection")
    private List<ModuleItem> moduleItemList = new ArrayList<>();
    private MineQaTabAdapter mAdapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_qa_activity_mine_qa;
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, MineQaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        findViews();
        initHeader();
        bindListener();
        handleData();
        initViewPager();
    }

    private void findViews()
    {
        tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) findViewById(R.id.vp_mine_qa);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
    }

    private void initHeader()
    {
        tvCenter.setText(getString(R.string.ele_qa_qa));
    }

    private void bindListener()
    {
        ivCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("module_collection", (Serializable) moduleItemList);
                bundle.putInt("filter_position", mIndex);
                // Reads the selected tab straight from the TabLayout rather than from tabPosition.
                bundle.putInt("tab_position", tabMineQa.getSelectedTabPosition());
                bundle.putInt("total_count", totalCount);
                ContainerActivity.start(MineQaActivity.this, MenuFragmentTag.ModuleFilterFragment, bundle);
            }
        });
        tabMineQa.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Selecting a tab moves the pager to the same index; the page listener below then
                // records it in tabPosition.
                vpMineQa.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
        vpMineQa.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                tabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    private void handleData()
    {
        // 首项已是“全部课程”时不再添加
        if (moduleItemList.size() > 0 && TextUtils.isEmpty(moduleItemList.get(0).getTargetId())) {
            return;
        }
        // A fresh launch turns [] into [all]; a relaunch that already receives [all, A, B] keeps
        // it as it is, so restarting never stacks a second entry.
        ModuleItem moduleItem = new ModuleItem();
        // The null target id is what the check above recognises, by its empty id, as the
        // already-inserted entry.
        moduleItem.setTargetId(null);
        moduleItem.setTargetName(getString(R.string.ele_qa_all_course));
        moduleItemList.add(0, moduleItem);
    }

    private void initViewPager()
    {
        String targetId = null;
        // Falls back to a null target id when the list is empty or mIndex is out of range, instead
        // of throwing.
        if (moduleItemList != null && !moduleItemList.isEmpty() && mIndex < moduleItemList.size()) {
            targetId = moduleItemList.get(mIndex).getTargetId();
        }
        mAdapter = new MineQaTabAdapter(getSupportFragmentManager(), this, targetId);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);

        // Set after setupWithViewPager, so the restored tab position is applied once the tabs
        // exist.
        vpMineQa.setCurrentItem(tabPosition);
    }

    /**
     * Rebuilds the screen instead of updating the adapter in place: a new instance is started with
     * the current state as extras, and this one finishes.
     */
    @ReceiveEvents(name = "ele_qa_restart_tab_activity")
    private void restartActivity(String moduleId)
    {
        // Clearing the sticky event first keeps the relaunched instance from receiving it again
        // and restarting in a loop.
        EventBus.clearStickyEvents("ele_qa_restart_tab_activity");
        Intent intent = new Intent(this, MineQaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("module_collection", (Serializable) moduleItemList);
        bundle.putInt("filter_position", mIndex);
        bundle.putInt("tab_position", tabPosition);
        bundle.putInt("total_count", totalCount);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
