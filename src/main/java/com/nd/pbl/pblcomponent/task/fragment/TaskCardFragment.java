/*
 * Shows a task card for the current user: level, experience, VIP badge, a row of item values and,
 * for task-list data, an animated progress bar with a message. Data arrives through setData or
 * setRewardData, and each one stores its argument and clears the other field, so only one kind is
 * held at a time. Views are touched only after onResume has run, and the first onResume replays
 * whatever was stored. setUserInfo fills the header and the item row, and setProgress fills the
 * bar. The nickname and avatar come separately from loadUcData on every resume.
 */
package com.nd.pbl.pblcomponent.task.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.pbl.pblcomponent.task.widget.TaskProgressView;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;

public class TaskCardFragment extends BaseFragment{
    private TaskListInfo.Result result;
    private TaskRewardInfo.Result rewardResult;
    private TextView expText;
    private LinearLayout levelLinearLayout;
    private TextView levelText;
    private TaskProgressView taskProgressView;
    private TextView taskSchedulesText;
    private LinearLayout itemsLinear;
    private TextView vipText;
    private ImageView photoView;
    private TextView nickNameText;
    private View lineImage;
    /**
     * Animation timer for the progress bar, kept so that a new setProgress call can cancel one
     * that is still running.
     */
    private CountDownTimer timer;
    /**
     * Set on the first onResume. Until then setData and setRewardData only store their argument
     * and leave the views alone.
     */
    private boolean isResume;
    /**
     * A null result is ignored and leaves the previous data in place. Clearing rewardResult means
     * the first onResume replays only this task data.
     */
    public void setData(TaskListInfo.Result result) {
        if (result != null) {
            this.result = result;
            this.rewardResult = null;
            if (isResume) {
                setUserInfo(result.getUser());
                taskProgressView.setVisibility(View.VISIBLE);
                setProgress(result.getSchedules(), result.getMessage());
            }
        }
    }
    /**
     * Same storage rule as setData. Reward mode shows only the user header and items, so both
     * progress views are hidden.
     */
    public void setRewardData(TaskRewardInfo.Result rewardResult){
        if(rewardResult != null){
            this.result = null;
            this.rewardResult = rewardResult;
            if(isResume){
                setUserInfo(rewardResult.getUser());
                taskProgressView.setVisibility(View.GONE);
                taskSchedulesText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Each section appears only when its data exists, so a null user hides the VIP badge, the
     * level, the experience, the level block and the item row.
     */
    private void setUserInfo(TaskListInfo.User user) {
        if (user != null && user.getVip() != null && user.getVip().length > 0) {
            vipText.setVisibility(View.VISIBLE);
        } else {
            vipText.setVisibility(View.GONE);
        }
        if (user != null && user.getLevel() != null) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(String.valueOf(user.getLevel()));
        } else {
            levelText.setVisibility(View.GONE);
        }
        if (user != null && user.getExp() != null) {
            expText.setVisibility(View.VISIBLE);
            expText.setText(String.valueOf(user.getExp()));
        } else {
            expText.setVisibility(View.GONE);
        }
        // This must come after the level and exp checks because it reads the visibility they just
        // set. The block is hidden only when both are gone.
        if (levelText.getVisibility() == View.VISIBLE || expText.getVisibility() == View.VISIBLE) {
            levelLinearLayout.setVisibility(View.VISIBLE);
        } else {
            levelLinearLayout.setVisibility(View.GONE);
        }
        if (user != null && user.getItems() != null && user.getItems().length > 0) {
            lineImage.setVisibility(View.VISIBLE);
            itemsLinear.setVisibility(View.VISIBLE);
            setItems(user.getItems());
        } else {
            lineImage.setVisibility(View.GONE);
            itemsLinear.setVisibility(View.GONE);
        }
    }
    /**
     * Reuses existing rows: trailing children beyond items.length are removed, missing ones are
     * inflated, then every row is rebound. With 3 rows and 1 item, two rows are removed; with 1
     * row and 3 items, two are inflated.
     */
    private void setItems(TaskListInfo.Item[] items) {
        while ((itemsLinear.getChildCount() > items.length)) {
            itemsLinear.removeViewAt(itemsLinear.getChildCount() - 1);
        }
        while (itemsLinear.getChildCount() < items.length) {
            // Inflating with itemsLinear as root attaches the new row, so the row is fetched as
            // the last child rather than taken from the return value.
            getActivity().getLayoutInflater().inflate(R.layout.starapp_life_task_card_fragment_item, itemsLinear);
            View view = itemsLinear.getChildAt(itemsLinear.getChildCount() - 1);
            ItemHolder holder = new ItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.value = (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
            // Only the row that becomes the very first child hides its R.id.line view.
            if (itemsLinear.getChildCount() == 1) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < items.length; i++) {
            View view = itemsLinear.getChildAt(i);
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.item = items[i];
            if (holder.item != null && holder.item.getIcon() != null) {//设置icon的图片
                GlideImageLoader.with(this).loadImage(holder.item.getIcon(), holder.icon);
            }
            if (holder.item != null && holder.item.getValue() != null) {
                holder.value.setText(holder.item.getValue());
            } else {
                // A missing item or value shows "0" instead of leaving a reused row's old text.
                holder.value.setText("0");
            }
        }
    }
    private void setProgress(String schedules, String message) {
        // Only digits/digits is accepted, such as "3/4". Null, a minus sign or any other text
        // returns without touching the bar, the text or the timer.
        if (schedules != null && schedules.matches("\\d+/\\d+")) {
            String[] aaa = schedules.split("/");
            float clientSchedules[] = {Float.parseFloat(aaa[0]), Float.parseFloat(aaa[1])};
            // Percentage of done over total, so "1/3" gives about 33.33. A total of 0 counts as
            // complete (100) rather than producing an infinite or NaN value.
            float progress = clientSchedules[1] > 0 ? (clientSchedules[0] / clientSchedules[1]) * 100 : 100;
            // the drawn line snaps to steps of 2.5
            float progressLine = ((int) ((progress / 2.5f) + 0.5f)) * 2.5f;
            if (message != null && message.length() > 0) {
                taskSchedulesText.setVisibility(View.VISIBLE);
                // The #schedules# placeholder becomes the percentage rounded to a whole number, so
                // 33.33 becomes "33%".
                taskSchedulesText.setText(message.replace("#schedules#", (int) (progress + 0.5f) + "%"));
            } else {
                taskSchedulesText.setVisibility(View.GONE);
            }
            taskProgressView.setProgressLine(progressLine);
            taskProgressView.setProgressText(progress);

            // Stops the previous animation so two timers don't both write to the bar.
            if (timer != null) {
                timer.cancel();
            }
            final float progressLine2 = progressLine;
            // The animation's start point is the bar's current background value, read once before
            // the timer runs.
            final float progressBg = taskProgressView.getProgressBg();
            timer = new CountDownTimer(3000, 50) {
                @Override
                public void onTick(long l) {
                    // l is the time left, so pg moves linearly from progressBg at 3000 ms left to
                    // progressLine2 at 0. Going from 20 to 75, 1500 ms left gives 47.5.
                    float pg = progressLine2 - (progressLine2 - progressBg) * l / 3000;
                    taskProgressView.setProgressBg(pg);
                    taskProgressView.setProgressRound(pg);
                }

                @Override
                public void onFinish() {
                    // Ticks can stop short of zero time left, so the finish sets the exact target.
                    taskProgressView.setProgressBg(progressLine2);
                    taskProgressView.setProgressRound(progressLine2);
                }
            };
            timer.start();
        }
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        photoView = findById(R.id.photoView);
        nickNameText = findById(R.id.nickNameText);
        vipText = findById(R.id.vipText);
        levelLinearLayout = findById(R.id.levelLinearLayout);
        levelText = findById(R.id.levelText);
        expText = findById(R.id.expText);
        taskProgressView = findById(R.id.taskProgressView);
        taskSchedulesText = findById(R.id.taskSchedulesText);
        lineImage = findById(R.id.lineImage);
        itemsLinear = findById(R.id.itemsLinear);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_task_card_fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!isResume) {
            isResume = true;
            if (result != null) {
                setData(result);
            }
            if(rewardResult != null){
                setRewardData(rewardResult);
            }
        }
        loadUcData();
    }
    private void loadUcData() {
        // Only success is handled. A null nickname or avatar leaves the current text or image
        // unchanged.
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo ucUserInfo) {
                if(ucUserInfo != null){
                    if (ucUserInfo.getNickName() != null) {
                        nickNameText.setText(ucUserInfo.getNickName());
                    }
                    if(ucUserInfo.getAvatar() != null){
                        GlideImageLoader.with(TaskCardFragment.this).loadCircleImage(ucUserInfo.getAvatar(), photoView);
                    }
                }
            }
        }, 0);
    }
    /**
     * Kept as each item row's tag so that rebinding in setItems skips repeated view lookups.
     */
    private static class ItemHolder {
        TaskListInfo.Item item;
        ImageView icon;
        TextView value;
    }
}
