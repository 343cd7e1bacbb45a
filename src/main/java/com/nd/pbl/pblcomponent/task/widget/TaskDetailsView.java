/*
 * Shows a task's description collapsed to one line, with a toggle that expands it. setData stores
 * the status, sets the text in collapsed style and then, after layout, uses the line count to
 * decide whether the toggle is needed. Tapping the toggle compares its current label with the
 * expand string to pick a direction. setDescViewStyle then switches the label, colour, size and
 * single-line mode together.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务介绍easyView 最下方部分
 */
public class TaskDetailsView extends LinearLayout {
    private TextView descView; // 任务描述
    private TextView expandView; // 展开

    /**
     * Null until setData runs with non-null info; setDescViewStyle does nothing while it is null,
     * so earlier taps on the toggle have no effect.
     */
    private TaskStatus status;

    /**
     * construction
     *
     * @param context
     */
    public TaskDetailsView(Context context) {
        this(context, null);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     */
    public TaskDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TaskDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflate = DisplayUtil.getLayoutInflater(context);
        inflate.inflate(R.layout.starapp_life_task_details_view, this, true);
        expandView = (TextView) findViewById(R.id.expandView);
        descView = (TextView) findViewById(R.id.descView);

        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the label text. A label exactly equal to the expand
                // string expands the description, and any other label collapses it.
                if (expandView.getText().equals(getContext().getString(R.string.starapp_life_task_details_expand))) {
                    setDescViewStyle(true);
                } else {
                    setDescViewStyle(false);
                }
            }
        });
    }

    /**
     * descView 的样式设置
     *
     * @param expand
     */
    private void setDescViewStyle(boolean expand) {
        if (status == null) {
            return;
        }
        if (expand) // 展开
        {
            expandView.setText(R.string.starapp_life_task_details_collapse);
            descView.setTextColor(status.descExpandColor);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.starapp_life_text_14));
            descView.setSingleLine(false);
        } else {
            expandView.setText(R.string.starapp_life_task_details_expand);
            descView.setTextColor(status.descCollapseColor);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.starapp_life_text_5));
            descView.setSingleLine(true);
        }
    }

    /**
     * set Data
     *
     * @param info
     */
    public void setData(TaskListInfo.Dataobj info) {
        if (info == null) {
            return;
        }
        status = TaskStatus.init(info.getStatus());
        if (info.getDesc() != null && info.getDesc().length() > 0) {
            setVisibility(View.VISIBLE);
            descView.setText(info.getDesc());
            // Collapsed style is applied first; single-line mode is then switched off so the next
            // layout wraps the full text and the posted check can count its lines.
            setDescViewStyle(false); // 默认不展示
            descView.setSingleLine(false);
            // Posted so that it runs after the view has been laid out, when getLineCount reflects
            // the wrapped text. With more than one line, the toggle appears and single-line mode
            // returns; otherwise the toggle becomes INVISIBLE and still keeps its space.
            post(new Runnable() {
                @Override
                public void run() {
                    /* descView difference status */
                    if (descView.getLineCount() > 1) {
                        expandView.setVisibility(View.VISIBLE);
                        descView.setSingleLine(true);
                    } else {
                        expandView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            // A null or empty description hides this whole view.
            setVisibility(View.GONE);
        }
    }
}
