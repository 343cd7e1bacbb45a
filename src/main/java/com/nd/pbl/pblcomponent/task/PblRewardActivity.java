/*
 * Shows the rewards screen. Each time the activity resumes, it requests task reward data through
 * TaskCmd. On success it fills a vertical container with one TaskRewardView per returned entry and
 * passes the same result to a TaskCardFragment placed in the taskCard slot. onBasicCreate sets up
 * the layout, the fragment and the container, and it must run before any load result arrives,
 * because the callback writes to both fields.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.fragment.TaskCardFragment;
import com.nd.pbl.pblcomponent.task.widget.TaskRewardView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import javax.inject.Singleton;

/**
 * 领取的一级任务
 */
@Singleton
public class PblRewardActivity extends BaseActivity {

    private LinearLayout task_reward_ll;
    private TaskCardFragment cardFragment;

    /**
     * Reuses child views: it trims or grows the container to exactly one view per entry, then
     * binds entry i to child i. For example, 4 children and 2 entries removes the last 2, and a
     * null array removes all of them. It relies on every child of the container being a
     * TaskRewardView.
     */
    private void setData(TaskRewardInfo.Result data) {
        int size = data.getDataobj() == null ? 0 : data.getDataobj().length;

        while (task_reward_ll.getChildCount() > size) {
            task_reward_ll.removeViewAt(task_reward_ll.getChildCount() - 1);
        }

        while (task_reward_ll.getChildCount() < size) {
            task_reward_ll.addView(new TaskRewardView(this));
        }

        if (data.getDataobj() != null) {
            for (int i = 0; i < data.getDataobj().length; i++) {
                ((TaskRewardView) task_reward_ll.getChildAt(i)).setData(data.getDataobj()[i]);
            }
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

        TaskCmd.loadTaskRewardData(new StarCallBack<TaskRewardInfo>() {
            @Override
            public void onSuccess(TaskRewardInfo result) {
                // A null response or a missing result leaves the current rows and card unchanged.
                if (result != null && result.getResult() != null) {
                    setData(result.getResult());
                    cardFragment.setRewardData(result.getResult());
                }
            }
        });
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_task_reward_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        cardFragment = new TaskCardFragment();
        fragmentTransaction.replace(R.id.taskCard, cardFragment).commit();

        task_reward_ll = (LinearLayout) findView(R.id.task_reward_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
