/*
 * Fills the introduction tab with the current task's type and requirement tags, its description,
 * and rows for study frequency, task type, course order and duration. The detail info is read once
 * from CurrentTaskProvider in afterCreate. When the task or its detail info is absent, no view is
 * bound or filled and the layout's default content stays. Nothing refreshes these views later, so
 * they show the task as it stood when this page was created.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.widget.LeftDotTextView;
import com.nd.hy.android.elearning.compulsorynew.view.widget.TaskIntroItemTextView;

/**
 * <p>任务简介</p>
 */
public class TaskDetailIntroduceFrag extends BaseFragment {

    LinearLayout              llTagContainer;
    LeftDotTextView           ldtvIntro;
    TaskIntroItemTextView     itvFrequency;
    TaskIntroItemTextView     itvTaskType;
    TaskIntroItemTextView     itvCourseOrder;
    TaskIntroItemTextView     itvDuration;
    TextView tvTaskType;
    TextView tvRequireType;

    private TaskDetailInfo currentTaskDetailInfo;

    public static TaskDetailIntroduceFrag newInstance() {
        Bundle args = new Bundle();
        TaskDetailIntroduceFrag fragment = new TaskDetailIntroduceFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Both the task and its detail info must exist, because initView reads every value from
        // the detail info without null checks.
        if (null != CurrentTaskProvider.INSTANCE.getCurrentTask() && null != CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo()) {
            currentTaskDetailInfo = CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo();
            initView();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fnew_frg_task_detail_introduce;
    }

    private void initView() {
        // Views are bound here and not in afterCreate, so the view fields stay null whenever
        // detail info was missing.
        llTagContainer = getViewWithoutButterKnife(R.id.ll_tag_container);
        ldtvIntro = getViewWithoutButterKnife(R.id.ldtv_intro);
        itvFrequency = getViewWithoutButterKnife(R.id.itv_frequency);
        itvTaskType = getViewWithoutButterKnife(R.id.itv_task_type);
        itvCourseOrder = getViewWithoutButterKnife(R.id.itv_course_order);
        itvDuration = getViewWithoutButterKnife(R.id.itv_duration);
        tvTaskType = getViewWithoutButterKnife(R.id.tag_task_type);
        tvRequireType = getViewWithoutButterKnife(R.id.tag_require_type);

        //设置类型信息
        tvTaskType.setText(currentTaskDetailInfo.getTaskTypeString());
        // The task type string fills both the tag and the task type row below.
        tvRequireType.setText(currentTaskDetailInfo.getRequireTypeString());

        //设置简介
        ldtvIntro.setText(currentTaskDetailInfo.getDescription());
        //设置频次
        itvFrequency.setTitle(getString(R.string.ele_fnew_study_frequency));
        itvFrequency.setContent(currentTaskDetailInfo.getStudyFrequencyString());
        //设置种类
        itvTaskType.setTitle(getString(R.string.ele_fnew_task_type));
        itvTaskType.setContent(currentTaskDetailInfo.getTaskTypeString());
        //设置顺序
        itvCourseOrder.setTitle(getString(R.string.ele_fnew_course_order));
        itvCourseOrder.setContent(currentTaskDetailInfo.getStudyOrderTypeString());
        //设置期限
        itvDuration.setTitle(getString(R.string.ele_fnew_task_duration));
        // The duration is shown exactly as the detail info returns it, with no extra formatting.
        itvDuration.setContent(currentTaskDetailInfo.getTaskDuration());

    }
}
