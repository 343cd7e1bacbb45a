/*
 * Task list screen. On every resume it loads the task list through TaskCmd and, on success, builds
 * one TaskListView per task in a vertical container and hands the same result to a
 * TaskCardFragment in the taskCard slot. onBasicCreate inflates the layout, installs the fragment
 * and looks up the title bar and container. afterCreate then wires the title bar's right button to
 * open the reward page by component URL. Both later steps read fields set in onBasicCreate, so it
 * has to run first.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.fragment.TaskCardFragment;
import com.nd.pbl.pblcomponent.task.widget.TaskListView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * 任务列表的一级页面
 */
public class PblTaskActivity extends BaseActivity {

    private LinearLayout task_list_ll;
    private TitleView title_view;
    private TaskCardFragment cardFragment;

    /**
     * Matches the child count to the task count by removing views from the end or appending new
     * ones, then binds task i to child i. For example, 1 child and 3 tasks appends 2 views. A null
     * task array clears the container.
     */
    private void setData(TaskListInfo.Result data) {
        int size = data.getDataobj() == null ? 0 : data.getDataobj().length;

        while (task_list_ll.getChildCount() > size) {
            task_list_ll.removeViewAt(task_list_ll.getChildCount() - 1);
        }

        while (task_list_ll.getChildCount() < size) {
            task_list_ll.addView(new TaskListView(this));
        }

        if (data.getDataobj() != null) {
            for (int i = 0; i < data.getDataobj().length; i++) {
                ((TaskListView) task_list_ll.getChildAt(i)).setData(data.getDataobj()[i]);
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //领取页
        title_view.bindOnClick(R.id.title_view_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                URLParam.goPage(PblTaskActivity.this, "cmp://com.nd.pbl.pblcomponent/reward");
            }
        });
    }

    @Override
    public void loadData() {

        TaskCmd.loadTaskListData(new StarCallBack<TaskListInfo>() {
            @Override
            public void onSuccess(TaskListInfo result) {
                // Nothing is updated when the response or its result is null.
                if (result != null && result.getResult() != null) {
                    setData(result.getResult());
                    cardFragment.setData(result.getResult());
                }
            }
        });
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_task_list_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        cardFragment = new TaskCardFragment();
        fragmentTransaction.replace(R.id.taskCard, cardFragment).commit();

        title_view = (TitleView) findView(R.id.title_view);
        task_list_ll = (LinearLayout) findView(R.id.task_list_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
