/*
 * Supplies one view per reward in the array, showing its icon and description, with the text
 * tinted by the TaskStatus colour given at construction. A null array yields no rows. getItem and
 * getItemId return fixed values (null and 0), so only getCount and getView carry data.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.task.domain.TaskListInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class TaskBodyRewardAdapter extends BaseAdapter{
    private TaskStatus status;
    TaskListInfo.ActionReward[] rewards;

    public TaskBodyRewardAdapter(TaskListInfo.ActionReward[] rewards,TaskStatus status){
        this.rewards = rewards;
        this.status = status;
    }
    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row and its holder when there is no convertView, otherwise takes the holder
        // from the tag. Icon visibility and text are set on both paths, so a reused row is
        // rebound.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = DisplayUtil.getLayoutInflater(parent.getContext()).inflate(R.layout.starapp_life_task_desc_view_reward, parent, false);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskListInfo.ActionReward reward = rewards[position];
        if (reward != null && reward.getIcon() != null) {
            holder.icon.setVisibility(View.VISIBLE);
            GlideImageLoader.with(parent.getContext()).loadImage(reward.getIcon(), holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        if (reward != null && reward.getDesc() != null) {
            holder.desc.setTextColor(status.rewardColor);
            holder.desc.setText(reward.getDesc());
        } else {
            // A missing description clears the text but leaves the text colour as it was.
            holder.desc.setText("");
        }

        return convertView;
    }
    /**
     * Holds a row's views as its tag so they can be reused.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView desc;
    }
}
