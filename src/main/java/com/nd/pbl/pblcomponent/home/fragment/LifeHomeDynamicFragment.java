/*
 * Inflates the dynamic-area layout, looks up its three sections (task list, topic, statistics) and
 * then asks CardCmd.loadDynamicData for a DynamicInfo. The callback picks exactly one section from
 * the dynamic's type string and passes its data to the matching set method. Each set method first
 * hides all three sections, so only the one being filled can end up visible. The task and
 * statistic lists are built by LinearList.init from a view holder class plus one click listener;
 * the listener reads the holder back from the clicked view's tag to decide where to go. The view
 * fields are assigned in afterCreate, so loading must not run before that.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class LifeHomeDynamicFragment extends BaseFragment {

    /**
     * Section containers and their children, looked up in afterCreate; they stay null until then,
     * and every set method dereferences them without a check.
     */
    private ViewGroup starapp_life_fragment_dynamic_task;
    private ViewGroup starapp_life_fragment_dynamic_task_ll;
    private ViewGroup starapp_life_fragment_dynamic_topic;
    private ImageView starapp_life_fragment_dynamic_topic_image;
    private TextView starapp_life_fragment_dynamic_topic_text;
    private ViewGroup starapp_life_fragment_dynamic_statis;
    private ViewGroup starapp_life_fragment_dynamic_statis_ll;

    public LifeHomeDynamicFragment() {
    }


    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_dynamic;
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        starapp_life_fragment_dynamic_task = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_task);
        starapp_life_fragment_dynamic_task_ll = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_task_ll);
        starapp_life_fragment_dynamic_topic = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_topic);
        starapp_life_fragment_dynamic_topic_image = (ImageView) findById(R.id.starapp_life_fragment_dynamic_topic_image);
        starapp_life_fragment_dynamic_topic_text = (TextView) findById(R.id.starapp_life_fragment_dynamic_topic_text);
        starapp_life_fragment_dynamic_statis = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_statis);
        starapp_life_fragment_dynamic_statis_ll = (ViewGroup) findById(R.id.starapp_life_fragment_dynamic_statis_ll);

        // Called only after every view field above is assigned, because the success callback
        // writes straight into those views.
        loadData();
    }

    /**
     * Public so the host can refresh; each successful call re-renders from scratch, since every
     * set method resets all three sections itself.
     */
    public void loadData() {
        com.nd.pbl.pblcomponent.command.CardCmd.loadDynamicData(new StarCallBack<DynamicInfo>() {
            @Override
            public void onSuccess(DynamicInfo result) {
                // The null checks keep the string switch from throwing on a null type. A type
                // other than "Task", "Topic" or "Statis" matches no case, so nothing is hidden and
                // the previous content stays on screen.
                if (result != null && result.getDynamic() != null && result.getDynamic().getType() != null) {
                    switch (result.getDynamic().getType()) {
                        case "Task":
                            setTaskData(result.getDynamic().getTasks());
                            break;
                        case "Topic":
                            setTopicData(result.getDynamic().getTopic());
                            break;
                        case "Statis":
                            setStatisData(result.getDynamic().getStatis());
                            break;
                    }
                }
            }
        });
    }

    private void setStatisData(DynamicInfo.Statis[] data) {
        // All three sections are hidden first; with null or empty data they stay hidden and the
        // method returns before building anything.
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        if(data == null || data.length == 0){
            return;
        }
        starapp_life_fragment_dynamic_statis.setVisibility(View.VISIBLE);

        // Built on the first statistics render and reused afterwards, so repeated loads do not
        // allocate new listeners.
        if (mStatisClickListener == null) {
            mStatisClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder comes from the clicked view's tag; a missing holder or one with
                    // no bound data makes the click do nothing.
                    StatisViewHolder holder = (StatisViewHolder) v.getTag();
                    if (holder != null && holder.data != null) {
                        URLParam.goPage(getContext(), holder.data.getLink());
                    }
                }
            };
        }

        LinearList.init(starapp_life_fragment_dynamic_statis_ll, data, R.layout.starapp_life_fragment_dynamic_statis_item,
                StatisViewHolder.class, mStatisClickListener);
    }

    private void setTaskData(DynamicInfo.Task[] data) {
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        if(data == null || data.length == 0){
            return;
        }
        starapp_life_fragment_dynamic_task.setVisibility(View.VISIBLE);
        if (mTaskClickListener == null) {
            mTaskClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskViewHolder holder = (TaskViewHolder) v.getTag();
                    // All four values must be non-null before anything happens. For a "current"
                    // task the link is treated as an action name: "sign" fires the "doSign" event,
                    // "dailyCompletion" fires "addDailyCompletion", and any other value is opened
                    // as a page. For any other task type the link is always opened as a page.
                    if (holder != null && holder.task != null && holder.task.getType() != null && holder.task.getLink() != null) {
                        if ("current".equals(holder.task.getType())) {
                            switch (holder.task.getLink()){
                                case "sign":
                                    SettingCmd.pblDoEvent(getContext(), "doSign");
                                    break;
                                case "dailyCompletion":
                                    SettingCmd.pblDoEvent(getContext(), "addDailyCompletion");
                                    break;
                                default:
                                    URLParam.goPage(getContext(), holder.task.getLink());
                                    break;
                            }
                        } else {
                            URLParam.goPage(getContext(), holder.task.getLink());
                        }
                    }
                }
            };
        }
        LinearList.init(starapp_life_fragment_dynamic_task_ll, data, R.layout.starapp_life_fragment_dynamic_task_item, TaskViewHolder.class, mTaskClickListener);
    }

    /**
     * Lazily created by setTaskData and setStatisData on their first non-empty render; null before
     * that.
     */
    private View.OnClickListener mTaskClickListener;
    private View.OnClickListener mStatisClickListener;

    private void setTopicData(DynamicInfo.Topic data) {
        starapp_life_fragment_dynamic_task.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_topic.setVisibility(View.GONE);
        starapp_life_fragment_dynamic_statis.setVisibility(View.GONE);
        // The section is shown when either field is non-empty, but the child checks below also
        // trim whitespace, so each child appears only when its content is non-blank.
        if (data != null && (!TextUtils.isEmpty(data.getPic1()) || !TextUtils.isEmpty(data.getText()))) {
            starapp_life_fragment_dynamic_topic.setVisibility(View.VISIBLE);
            if (data.getPic1() != null && data.getPic1().trim().length() > 0) {
                starapp_life_fragment_dynamic_topic_image.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this).loadImage(data.getPic1(), starapp_life_fragment_dynamic_topic_image);
            } else {
                starapp_life_fragment_dynamic_topic_image.setVisibility(View.GONE);
            }

            if (data.getText() != null && data.getText().trim().length() > 0) {
                starapp_life_fragment_dynamic_topic_text.setVisibility(View.VISIBLE);
                starapp_life_fragment_dynamic_topic_text.setText(data.getText());
            } else {
                starapp_life_fragment_dynamic_topic_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds one statistics row: onCreateView caches the row's text views, and onDataChange fills
     * them and keeps the item so the shared click listener can read its link.
     */
    public static class StatisViewHolder implements LinearList.ViewHolder<DynamicInfo.Statis> {
        private TextView title;
        private TextView reward;
        private DynamicInfo.Statis data;

        @Override
        public void onCreateView(int pos, View view, ViewGroup adapter) {
            // The first row hides its divider so the list does not start with a line.
            if (pos == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            title = (TextView) view.findViewById(R.id.item_title);
            reward = (TextView) view.findViewById(R.id.item_reward);
        }

        @Override
        public void onDataChange(int pos, View view, ViewGroup adapter, DynamicInfo.Statis data) {
            this.data = data;
            //标题
            if (data.getTitle() != null) {
                title.setText(data.getTitle());
            } else {
                title.setText("");
            }
            //描述
            if (!TextUtils.isEmpty(data.getStat())) {
                reward.setVisibility(View.VISIBLE);
                reward.setText(data.getStat());
            } else {
                reward.setVisibility(View.GONE);
            }

            // Rows with a null or blank link are disabled; rows with a link stay enabled and open
            // it through the click listener.
            view.setEnabled(data.getLink() != null && data.getLink().trim().length() > 0);
        }
    }

    /**
     * Binds one task row; the task is kept in the holder so the click listener can read its type
     * and link.
     */
    public static class TaskViewHolder implements LinearList.ViewHolder<DynamicInfo.Task> {
        private ImageView image;
        private TextView title;
        private TextView desc;
        private TextView reward;
        private DynamicInfo.Task task;

        @Override
        public void onCreateView(int pos, View view, ViewGroup adapter) {
            if (pos == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            image = (ImageView) view.findViewById(R.id.starapp_life_task_item_image);
            title = (TextView) view.findViewById(R.id.starapp_life_task_item_title);
            desc = (TextView) view.findViewById(R.id.starapp_life_task_item_desc);
            reward = (TextView) view.findViewById(R.id.starapp_life_task_item_reward);
        }

        /**
         * Static, so it is shared by every holder in the process; 0 means not yet read, and the
         * resource is read again only while the value is still 0.
         */
        private static int imageType = 0;

        @Override
        public void onDataChange(int pos, View view, ViewGroup adapter, DynamicInfo.Task task) {
            this.task = task;
            //圖片
            if (imageType == 0) {
                imageType = view.getResources().getInteger(R.integer.starapp_life_home_dynamic_fragment_task_left_img_type);
            }
            // Type 1 cycles four background drawables by position, e.g. pos 5 gives 5 % 4 = 1 and
            // uses img_1.
            if (imageType == 1) {
                switch (pos % 4) {
                    case 0:
                        Drawable db0 = DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0);
                        image.setBackgroundDrawable(db0);
                        break;
                    case 1:
                        Drawable db1 = DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1);
                        image.setBackgroundDrawable(db1);
                        break;
                    case 2:
                        Drawable db2 = DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2);
                        image.setBackgroundDrawable(db2);
                        break;
                    case 3:
                        Drawable db3 = DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3);
                        image.setBackgroundDrawable(db3);
                        break;
                }
            } else if (imageType == 2) {
                if (adapter.getChildCount() == 1) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_0));
                } else if (pos == 0) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_1));
                } else if (pos < adapter.getChildCount() - 1) {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_2));
                } else {
                    image.setBackgroundDrawable(DisplayUtil.getDrawable(view.getContext(), R.drawable.starapp_life_home_dynamic_fragment_task_left_img_3));
                }
            }
            //标题
            if (task.getName() != null) {
                title.setText(task.getName());
            } else {
                title.setText("");
            }
            //描述
            if (task.getDesc() != null && task.getDesc().length() > 0) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(task.getDesc());
            } else {
                desc.setVisibility(View.GONE);
            }
            //奖励
            reward.setText(task.getRewardText());

        }
    }
}
