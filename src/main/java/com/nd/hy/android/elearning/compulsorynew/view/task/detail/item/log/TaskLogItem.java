/*
 * Shows one StudyLog entry as a list row. onBindViews caches the context and four views.
 * onUpdateViews casts the item's payload to StudyLog and fills in the date, the duration in
 * minutes, a status line and an alternating background. Week-task logs and daily logs place these
 * same fields differently, and onUpdateViews chooses between the two layouts.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskLogItem extends AbsAdapterItem<LogBase> {

    private Context context;

    public TaskLogItem() {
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
        studyLog = (StudyLog) item.getData();
        tvDate.setText(studyLog.getStudyDate());
        // Week-task entries leave tvMinute empty and put the minute count into the status view in
        // color1. Daily entries show minutes in tvMinute and use the status view for a finished or
        // unfinished label.
        if (studyLog.isWeekTask()) {
            tvMinute.setText("");
            tvIsFinish.setText(studyLog.getStudyDuration() / 60 + context.getString(R.string.ele_fnew_minute));
            tvIsFinish.setTextColor(context.getResources().getColor(R.color.color1));
        } else {
            tvMinute.setText(studyLog.getStudyDuration() / 60 + context.getString(R.string.ele_fnew_minute));
            // A daily flag of 0 means unfinished and uses color16. Any other value counts as
            // finished and uses color1.
            tvIsFinish.setText(studyLog.getDailyTaskIsFinish() == 0 ? context.getString(R.string.ele_fnew_daily_task_unfinish) : context.getString(R
                    .string.ele_fnew_daily_task_finish));
            tvIsFinish.setTextColor(studyLog.getDailyTaskIsFinish() == 0 ? context.getResources().getColor(R.color.color16) : context
                    .getResources().getColor(R
                            .color.color1));
        }
        // Rows are striped by position parity: position 3 gives 3 % 2 == 1 and color9, while
        // position 4 gives 0 and color10.
        llBackground.setBackgroundColor(position % 2 == 1 ? context.getResources().getColor(R.color.color9) : context.getResources()
                .getColor(R.color.color10));
    }

    TextView tvDate;
    TextView tvMinute;
    TextView tvIsFinish;
    LinearLayout llBackground;

    /**
     * Holds the last bound log and is replaced on every onUpdateViews.
     */
    StudyLog studyLog;
}
