/*
 * Hosts TaskDetailFrag and intercepts the back key. When the current task is required and
 * unfinished and the device is online, RemindPlugHelper may show a reminder instead of leaving the
 * screen.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.elearning.compulsorynew.RemindPlugHelper;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class TaskDetailActivity extends BaseSingleFragmentActivity<TaskDetailFrag> {

    public TaskDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        if (CurrentTaskProvider.INSTANCE.isFromForceLearningAndRequired()
        		&& CurrentTaskProvider.INSTANCE.isFromForceLearningAndNoFinish()) {
            if (NetStateManager.onNet()) {
                // Back proceeds only when judgeAndShow reports that nothing was shown, so a shown
                // reminder keeps the user on this screen; offline, or for other tasks, back works
                // as usual.
                boolean isShow = RemindPlugHelper.INSTANCE.judgeAndShow(3,getSupportFragmentManager(), null);
                if (!isShow) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected TaskDetailFrag onCreateFragment() {
        return TaskDetailFrag.newInstance();
    }
}
