/*
 * Fills the middle part of a task card from either a task-list item (setData) or a reward-result
 * item (setRewardData). The constructor inflates the layout into this LinearLayout and caches its
 * child views. Each setter first derives a TaskStatus from the item's status and takes every text
 * colour from it. Each section is shown when its source value is non-empty and set to GONE
 * otherwise, so a reused view never keeps a section from an earlier item. Of the auth rewards,
 * only the first one is previewed.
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
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 任务列表easyView 中间部分
 */
public class TaskBodyView extends LinearLayout {

    private TextView titleText; // 标题
    private TextView titleTarget; // 目标
    /**
     * Filled through a new adapter on every setter call, not by adding children here.
     */
    private FlowLayout rewardGrid; // 奖励

    /**
     * Shown or hidden as a whole. vipImg and vipText are only updated while it is visible.
     */
    private ViewGroup vipViewGroup; // 会员
    private ImageView vipImg; // 会员图片
    private TextView vipText; // 会员文案

    private TextView endDate; // 时间

    /**
     * Set by the latest setData or setRewardData call with non-null info, and null before that;
     * all colours below are read from it.
     */
    private TaskStatus status;

    /**
     * construction
     *
     * @param context
     */
    public TaskBodyView(Context context) {
        this(context, null);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     */
    public TaskBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TaskBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflate = DisplayUtil.getLayoutInflater(context);
        // attachToRoot is true, so the layout's views become children of this view; the
        // findViewById calls below rely on that and on the layout declaring these ids and types.
        inflate.inflate(R.layout.starapp_life_task_body_view, this, true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleTarget = (TextView) findViewById(R.id.titleTarget);
        rewardGrid = (FlowLayout) findViewById(R.id.rewardGrid);

        vipViewGroup = (ViewGroup) findViewById(R.id.vipViewGroup);
        vipImg = (ImageView) findViewById(R.id.vipImg);
        vipText = (TextView) findViewById(R.id.vipText);

        endDate = (TextView) findViewById(R.id.endDate);
    }

    /**
     * setData
     *
     * @param info
     */
    public void setData(TaskListInfo.Dataobj info) {
        // Null info returns before any view is touched, so the previous item's content stays on
        // screen.
        if (info == null) {
            return;
        }
        // Computed before any section because every section below reads its colours.
        status = TaskStatus.init(info.getStatus());

        /* set title */
        if (info.getName() != null && info.getName().length() > 0) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setTextColor(status.titleColor);
            String text = info.getName();
            // The schedule is appended in parentheses only when non-empty; for example, name
            // "Read" and schedule "2/5" give "Read(2/5)".
            if (info.getSchedule() != null && info.getSchedule().length() > 0) {
                text += "(" + info.getSchedule() + ")";
            }
            titleText.setText(text);
        } else {
            titleText.setVisibility(View.GONE);
        }

        /* set target */
        if (info.getTarget() != null && info.getTarget().length() > 0) {
            titleTarget.setVisibility(View.VISIBLE);
            titleTarget.setTextColor(status.targetColor);
            // The target is wrapped in square brackets, so "daily" is shown as "[daily]".
            titleTarget.setText("[" + info.getTarget() + "]");
        } else {
            titleTarget.setVisibility(View.GONE);
        }

        /* set 奖励 */
        if (info.getActionRewards() != null && info.getActionRewards().length > 0) {
            rewardGrid.setVisibility(View.VISIBLE);
            // The adapter is given the rewards together with the status computed above.
            rewardGrid.setAdapter(new TaskBodyRewardAdapter(info.getActionRewards(), status));
        } else {
            rewardGrid.setVisibility(View.GONE);
        }

        /* set 权益 */
        if (info.getAuthRewards() != null && info.getAuthRewards().length > 0) {
            vipViewGroup.setVisibility(View.VISIBLE);
            vipText.setTextColor(status.vipColor);
            // Only index 0 is previewed and any later entries are ignored here; the element itself
            // may be null, which the checks below handle.
            TaskListInfo.AuthReward reward = info.getAuthRewards()[0]; // 预览奖励
            // When the reward or its icon is null, no load is started and vipImg keeps whatever
            // image it already had.
            if (reward != null && reward.getIcon() != null) {
                GlideImageLoader.with(getContext()).loadImage(reward.getIcon(), vipImg);
            }
            if (reward != null && reward.getDesc() != null) {
                vipText.setText(reward.getDesc());
            } else {
                // Cleared explicitly so a previous item's description does not remain.
                vipText.setText("");
            }
            if (status == TaskStatus.TODO) {
                vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
            } else {
                vipText.setBackgroundResource(0);
            }
        } else {
            vipViewGroup.setVisibility(View.GONE);
        }

        /* set end date */
        if (info.getEndDate() != null && info.getEndDate().trim().length() > 0) {
            endDate.setVisibility(View.VISIBLE);
            endDate.setTextColor(status.endDateColor);
            endDate.setText(info.getEndDate());
        } else {
            endDate.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中奖信息数据
     *
     * @param info
     */
    public void setRewardData(TaskRewardInfo.Dataobj info) {
        if (info == null) {
            return;
        }
        // Same flow as setData, but for a reward-result item; only the title format differs.
        status = TaskStatus.init(info.getStatus());

        // 设置标题和中奖的金币
        if (info.getName() != null && info.getName().length() > 0) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setTextColor(status.titleColor);
            String text = info.getName();
            // The number is appended after a single space when non-empty; for example, "Coins" and
            // "20" give "Coins 20".
            if (info.getNumber() != null && info.getNumber().length() > 0) {
                text += " " + info.getNumber();
            }
            titleText.setText(text);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // 设置目标
        if (info.getTarget() != null && info.getTarget().length() > 0) {
            titleTarget.setVisibility(View.VISIBLE);
            titleTarget.setTextColor(status.targetColor);
            titleTarget.setText("[" + info.getTarget() + "]");
        } else {
            titleTarget.setVisibility(View.GONE);
        }

        // 设置奖励
        if (info.getActionRewards() != null && info.getActionRewards().length > 0) {
            rewardGrid.setVisibility(View.VISIBLE);
            rewardGrid.setAdapter(new TaskBodyRewardAdapter(info.getActionRewards(), status));
        } else {
            rewardGrid.setVisibility(View.GONE);
        }

        // 设置权益
        if (info.getAuthRewards() != null && info.getAuthRewards().length > 0) {
            vipViewGroup.setVisibility(View.VISIBLE);
            vipText.setTextColor(status.vipColor);
            // As in setData, only the first auth reward is previewed.
            TaskRewardInfo.AuthReward reward = info.getAuthRewards()[0]; // 预览奖励
            if (reward != null && reward.getIcon() != null) {
                GlideImageLoader.with(getContext()).loadImage(reward.getIcon(), vipImg);
            }
            if (reward != null && reward.getDesc() != null) {
                vipText.setText(reward.getDesc());
            } else {
                vipText.setText("");
            }
            if (status == TaskStatus.TODO) {
                vipText.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_rect_gray));
            } else {
                vipText.setBackgroundResource(0);
            }
        } else {
            vipViewGroup.setVisibility(View.GONE);
        }

        /* set end date */
        if (info.getEndDate() != null && info.getEndDate().trim().length() > 0) {
            endDate.setVisibility(View.VISIBLE);
            endDate.setTextColor(status.endDateColor);
            endDate.setText(info.getEndDate());
        } else {
            endDate.setVisibility(View.GONE);
        }
    }
}
