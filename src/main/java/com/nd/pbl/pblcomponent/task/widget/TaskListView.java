/*
 * Builds the outer card of a task-list item: a header with a type icon and cycle text, then a
 * TaskBodyView and a TaskDetailsView fed the same item. setData stores the item and registers this
 * view as the click listener of the press layout. A click sends a special link value to a
 * SettingCmd event and any other link to URLParam.goPage.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务列表 easyView 最外层
 */
public class TaskListView extends LinearLayout implements View.OnClickListener {
    private ImageView taskTypeImg; // 任务类型icon
    private TextView taskTypeText; // 任务类型文案
    private TaskBodyView taskBodyView;//中间部分
    /**
     * Clicks are attached here rather than to this view itself.
     */
    private ViewGroup taskPressLayout; // 专门为触摸变效果增加的一层
    private TaskDetailsView taskDetailsView;//最下方部分
    /**
     * The last non-null item given to setData, read by onClick.
     */
    private TaskListInfo.Dataobj info;

    /**
     * construction
     *
     * @param context
     */
    public TaskListView(Context context) {
        this(context, null);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     */
    public TaskListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TaskListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflate = DisplayUtil.getLayoutInflater(context);
        inflate.inflate(R.layout.starapp_life_task_list_view, this, true);
        taskTypeImg = (ImageView) findViewById(R.id.taskTypeImg);
        taskTypeText = (TextView) findViewById(R.id.taskTypeText);

        taskBodyView = (TaskBodyView) findViewById(R.id.taskBodyView);
        taskPressLayout = (ViewGroup) findViewById(R.id.taskPressLayout);
        taskDetailsView = (TaskDetailsView) findViewById(R.id.taskDetailsView);
    }

    /**
     * click event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Nothing happens without an item or a link. The switch compares strings by content:
        // "sign" fires "doSign", "dailyCompletion" fires "addDailyCompletion", and any other value
        // is opened as a page.
        if (info != null && info.getLink() != null) {
            String link = info.getLink();
            switch (link) {
                case "sign":
                    SettingCmd.pblDoEvent(getContext(), "doSign");
                    break;
                case "dailyCompletion":
                    SettingCmd.pblDoEvent(getContext(), "addDailyCompletion");
                    break;
                default:
                    URLParam.goPage(getContext(), info.getLink());
                    break;
            }
        }
    }

    /**
     * set Data Info
     *
     * @param info
     */
    public void setData(TaskListInfo.Dataobj info) {
        // Null info changes nothing, so the previous item, its content and its click handling stay
        // in place.
        if (info != null) {
            this.info = info;
            // The icon is trimmed, so a whitespace-only icon hides the image; the cycle text below
            // is checked the same way.
            if (info.getIcon() != null && info.getIcon().trim().length() > 0) {
                taskTypeImg.setVisibility(View.VISIBLE);
                GlideImageLoader.with(getContext()).loadImage(info.getIcon(), taskTypeImg);
            } else {
                taskTypeImg.setVisibility(View.GONE);
            }

            if (info.getCycle() != null && info.getCycle().trim().length() > 0) {
                taskTypeText.setVisibility(View.VISIBLE);
                taskTypeText.setText(info.getCycle());
            } else {
                taskTypeText.setVisibility(View.GONE);
            }

            // Both child views receive the same item and each derives its own status from it.
            taskBodyView.setData(info);

            taskDetailsView.setData(info);

            // Registered only after info is stored, so any click that reaches onClick through this
            // listener finds a non-null item.
            taskPressLayout.setOnClickListener(TaskListView.this);
        }
    }
}
