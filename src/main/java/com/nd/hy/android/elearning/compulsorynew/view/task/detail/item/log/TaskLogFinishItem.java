/*
 * Shows a list row saying whether the week's task is finished. onBindViews captures the context
 * and the status TextView. onUpdateViews then reads the item's payload as a Boolean and sets the
 * text and color from it, so onBindViews must run before any update.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.impl.AbsAdapterItem;

public class TaskLogFinishItem extends AbsAdapterItem<LogBase> {
    private Context context;

    public TaskLogFinishItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_detail_log_finish;
    }

    @Override
    public void onBindViews(View root) {
        context = root.getContext();
        tvIsFinish = ((TextView) getViewWithoutButterKnife(root, R.id.tv_is_finish));
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(LogBase item, int position) {
        // The payload must be a Boolean: a null payload fails on unboxing and any other type fails
        // the cast. true gives the finished string in color1, and false gives the unfinished
        // string in color16.
        isWeekFinish = (Boolean) item.getData();
        tvIsFinish.setText(isWeekFinish ? context.getString(R.string.ele_fnew_week_task_finish) : context.getString(R.string
                .ele_fnew_week_task_unfinish));
        tvIsFinish.setTextColor(isWeekFinish ? context.getResources().getColor(R.color.color1) : context.getResources().getColor(R
                .color.color16));
    }

    TextView tvIsFinish;
    boolean isWeekFinish;
}
