/*
 * Shows one StudyLog in the same layout as the daily branch of TaskLogItem: the date, the duration
 * in minutes, a finished or unfinished label and an alternating background. It takes LogBase
 * items, so the payload must be a StudyLog. It never checks whether the log is a week task.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.LogBase;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskRankItem extends AbsAdapterItem<LogBase> {

    private Context context;

    public TaskRankItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log;
    }

    @Override
    public void onBindViews(View root) {
        context = root.getContext();
        tvDate = ((TextView) getViewWithoutButterKnife(root, R.id.tv_date));
        tvMinute = ((TextView) getViewWithoutButterKnife(root, R.id.tv_minute));
        tvIsFinish = ((TextView) getViewWithoutButterKnife(root, R.id.tv_is_finish));
        llBackground = ((LinearLayout) getViewWithoutButterKnife(root, R.id.ll_background));
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(LogBase item, int position) {
        // The views cached in onBindViews are used here, so binding must come first. A payload
        // that is not a StudyLog fails the cast.
        studyLog = (StudyLog) item.getData();
        tvDate.setText(studyLog.getStudyDate());
        tvMinute.setText(studyLog.getStudyDuration() / 60 + context.getString(R.string.ele_fnew_minute));
        // A finished flag of 0 selects the unfinished text and color16. Any other value selects
        // the finished text and color1.
        tvIsFinish.setText(studyLog.getDailyTaskIsFinish() == 0 ? context.getString(R.string.ele_fnew_daily_task_unfinish) : context.getString(R.string
                .ele_fnew_daily_task_finish));
        tvIsFinish.setTextColor(studyLog.getDailyTaskIsFinish() == 0 ? context.getResources().getColor(R.color.color16) : context.getResources()
                .getColor(R
                .color.color1));
        // Even positions get color10 and odd ones get color9; for example, position 1 is color9
        // and position 2 is color10.
        llBackground.setBackgroundColor(position % 2 == 1 ? context.getResources().getColor(R.color.color9) : context.getResources().getColor(R
                .color.color10));
    }

    TextView tvDate;
    TextView tvMinute;
    TextView tvIsFinish;
    LinearLayout llBackground;

    StudyLog studyLog;
}
