/*
 * Shows the learner's progress on the current task as three "done/total" counters and hosts the
 * study log list as a child fragment. onCreate places a TaskDetailStudyLogListFrag into
 * fl_list_container, reusing one already registered under its tag. afterCreate binds the three
 * TextViews and fills them from CurrentTaskProvider. The same fill runs whenever the
 * "ele_f_set_log_data" event arrives, and once more on the first onReadyResume after the views are
 * bound.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

public class TaskDetailStudyLogFrag extends BaseFragment {

    TextView tvCourseCount;
    TextView tvStudyHourCount;
    TextView tvStudyExamCount;
    TaskDetailStudyLogListFrag taskDetailStudyLogListFrag;
    private StudyTaskInfo currentTaskInfo;
    private TaskDetailInfo currentTaskDetailInfo;
    /**
     * Counts onReadyResume calls made after the views are bound; only the count of 1 triggers a
     * refill.
     */
    private int first = 0;

    public TaskDetailStudyLogFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initLogListFrag() {
        // Looking the fragment up by tag reuses an instance the child manager already holds, for
        // example after state restore, instead of creating a second list.
        taskDetailStudyLogListFrag = (TaskDetailStudyLogListFrag) getChildFragmentManager()
                .findFragmentByTag(TaskDetailStudyLogListFrag.TAG);
        if (taskDetailStudyLogListFrag == null) {
            taskDetailStudyLogListFrag = TaskDetailStudyLogListFrag.newInstance();
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The tag is passed so the next findFragmentByTag call finds this same instance.
        ft.replace(R.id.fl_list_container, taskDetailStudyLogListFrag, TaskDetailStudyLogListFrag.TAG);
        ft.commit();
    }


    public static TaskDetailStudyLogFrag newInstance() {
        TaskDetailStudyLogFrag fragment = new TaskDetailStudyLogFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLogListFrag();
    }

    /**
     * 接收更新日志事件
     */
    @ReceiveEvents(name = "ele_f_set_log_data")
    private void setData() {
        // With no task or no detail info, the method returns and the counters keep their previous
        // text.
        currentTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if (currentTaskInfo == null || currentTaskInfo.getTaskDetailInfo() == null) {
            return;
        }
        currentTaskDetailInfo = currentTaskInfo.getTaskDetailInfo();
        // Finished count over total count; for example, 3 finished courses of 5 shows "3/5".
        tvCourseCount.setText(currentTaskInfo.getFinishCourseCount() + "/" + currentTaskDetailInfo.getCourseCount());
        // Both sides go through StringUtil.doubleFormat, so learned hours and total task hours are
        // shown with the same formatting.
        tvStudyHourCount.setText(StringUtil.doubleFormat(currentTaskInfo.getUserCourseHours())
                + "/" + StringUtil.doubleFormat(currentTaskDetailInfo.getTotalTaskHours()));
        tvStudyExamCount.setText(currentTaskInfo.getFinsihExamCount() + "/" + currentTaskDetailInfo.getExamCount());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvCourseCount = (TextView) getViewWithoutButterKnife(R.id.tv_course_count);
        tvStudyHourCount = (TextView) getViewWithoutButterKnife(R.id.tv_study_hour_count);
        tvStudyExamCount = (TextView) getViewWithoutButterKnife(R.id.tv_study_exam_count);
        setData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail_study_log;
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // setData writes to these views, so resumes before afterCreate has bound them are skipped,
        // and they do not count toward first.
        if (tvCourseCount == null || tvStudyHourCount == null || tvStudyExamCount == null) {
            return;
        }
        first++;

        // Only the first bound resume refreshes the counters; later updates arrive through the log
        // data event.
        if (first == 1) {
            setData();
        }
    }
}
