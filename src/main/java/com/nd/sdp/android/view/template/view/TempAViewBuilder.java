/*
 * Builds and fills the sample-A course row. build inflates the layout, buildViewHolder wraps it in
 * Holder, and populateView binds a TempAModel. The row shows a cover, an experience badge, a
 * title, the first tag, a progress bar, status and bottom text, and an optional action panel with
 * an icon. In task mode it also shows a ring with completed tasks out of the total. Three gestures
 * send different model commands through Event.CMD: tapping the row, tapping the action panel and
 * long-pressing the row.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.view.widget.RingProgressBar;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * 示例A
 */
public class TempAViewBuilder implements ITempViewBuilder {

    /**
     * Obtained once, at class initialisation, from TypeIdCounter.genIdForType(), and fixed from
     * then on.
     */
    public static final int VIEW_TYPE_TEMP_A = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ele_vt_temp_a, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(build(layoutInflater, viewGroup));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private TextView mTvTitle;
        private ImageView mIvCover;
        private TextView mTvExperience;
        private LinearLayout mLlTags;
        private TextView mTvTag;
        private ProgressBar mPbProgress;
        private TextView mTvDescBottom;
        private TextView mTvStatus;
        private RelativeLayout mRlActionPanel;
        private TextView mTvActionTitle;
        private TextView mTvAction;
        private RelativeLayout mRlStarPanel;
        private RingProgressBar mRpbProgress;
        private TextView mTvStar;

        /**
         * All views are resolved once here, including the star panel, its ring and its count text
         * used in task mode.
         */
        public Holder(View itemView) {
            super(itemView);
            
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            mLlTags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mPbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            mTvDescBottom = (TextView) itemView.findViewById(R.id.tv_desc_bottom);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mRlActionPanel = (RelativeLayout) itemView.findViewById(R.id.rl_action_container);
            mTvActionTitle = (TextView) itemView.findViewById(R.id.tv_action_title);
            mTvAction = (TextView) itemView.findViewById(R.id.tv_action);
            mRlStarPanel = (RelativeLayout) itemView.findViewById(R.id.rl_start);
            mRpbProgress = (RingProgressBar) itemView.findViewById(R.id.rpb_start);
            mTvStar = (TextView) itemView.findViewById(R.id.tv_start);
        }

        @Override
        public void populateView(TempViewModel tempViewModel) {
            if (tempViewModel instanceof TempAModel) {
                final TempAModel model = (TempAModel) tempViewModel;

                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(model.getCover())).placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);

                mTvExperience.setVisibility(model.isExperience() ? View.VISIBLE : View.GONE);
                // Title, bottom text and status are set without an empty check, so their views
                // stay visible even when blank.
                mTvTitle.setText(model.getTitle());
                // Only the first tag is shown and later entries are ignored. A null or empty list
                // hides the whole tag container.
                if (model.getTags() == null || model.getTags().isEmpty()) {
                    mLlTags.setVisibility(View.GONE);
                } else {
                    mLlTags.setVisibility(View.VISIBLE);
                    mTvTag.setText(model.getTags().get(0));
                }
                // ProgressBar clamps values outside its 0..max range, with max taken from the
                // layout.
                mPbProgress.setProgress(model.getProgress());
                mTvDescBottom.setText(model.getDescBottom());
                mTvStatus.setText(model.getStatus());
                // The panel appears only when there is action text. A missing title is replaced by
                // an empty string, so a recycled row does not keep an earlier item's title.
                if (TextUtils.isEmpty(model.getAction())) {
                    mRlActionPanel.setVisibility(View.GONE);
                } else {
                    mRlActionPanel.setVisibility(View.VISIBLE);
                    mTvActionTitle.setText(TextUtils.isEmpty(model.getActionTitle()) ? "" : model.getActionTitle());
                    mTvAction.setText(model.getAction());
                    // An icon id of 0 means none was set, so the default continue icon is drawn to
                    // the right of the action text. Setting the icon in both branches replaces the
                    // one left by an earlier bind.
                    if (model.getActionIcon() != 0) {
                        mTvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.getActionIcon(), 0);
                    } else {
                        mTvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_vt_ic_continue, 0);
                    }
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), model.getItemClickCmd());
                    }
                });

                // The listener is attached even while the panel is hidden. A hidden view receives
                // no taps, so it only takes effect once an item shows the panel.
                mRlActionPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), model.getContinueClickCmd());
                    }
                });

                // Returning false when there is no long-click command leaves the press unconsumed.
                // Returning true after sending marks it handled.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (TextUtils.isEmpty(model.getItemLongClickCmd())) {
                            return false;
                        }
                        Event.CMD.send(v.getContext(), model.getItemLongClickCmd());
                        return true;
                    }
                });

                if (model.isTaskMode()) {
                    mRlStarPanel.setVisibility(View.VISIBLE);
                    // The percentage uses integer division after multiplying by 100, so 3 of 8
                    // tasks gives 300 / 8 = 37. A total of 0 yields 0 instead of dividing by zero.
                    mRpbProgress.setPerCent(model.getTotalTask() != 0 ? model.getCompletedTask() * 100 / model.getTotalTask() : 0);
                    // Shows the raw counts, for example "3 / 8".
                    mTvStar.setText(model.getCompletedTask() + " / " + model.getTotalTask());
                } else {
                    mRlStarPanel.setVisibility(View.GONE);
                }
            }
        }
    }
}
