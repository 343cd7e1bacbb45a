/*
 * Builds the RecyclerView row for template C. build inflates ele_vt_temp_c without attaching it,
 * and buildViewHolder wraps that view in a Holder. Holder.populateView fills the row from a
 * TempCModel: title, cover image, and four optional text fields, each hidden when its text is
 * empty. It then replaces the row's click and long-click listeners so they send the model's
 * commands through Event.CMD. Any other model type leaves the views as they were.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempCModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * 模板C显示构造
 */
public class TempCViewBuilder implements ITempViewBuilder {
    /**
     * Computed once from TypeIdCounter.genIdForType when the class is initialized, and shared by
     * every instance of this builder.
     */
    public static final int VIEW_TYPE_TEMP_C = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the parent only supplies layout params. RecyclerView adds the
        // view itself later and would fail if the view already had a parent.
        return inflater.inflate(R.layout.ele_vt_temp_c, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Each call inflates a fresh view, so every holder owns its own child views.
        return new Holder(build(inflater, parent));
    }

    /**
     * The child views are looked up once in the constructor, so rebinding a recycled row does no
     * findViewById calls.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private TextView mTvTitle;
        private ImageView mIvCover;
        private TextView mTvStatus;
        private TextView mTvScore;
        private TextView mTvEndTime;
        private TextView mTvUserCount;

        public Holder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_user_count);
        }

        @Override
        public void populateView(final TempViewModel model) {
            // A model of another type is ignored, so the row keeps whatever an earlier bind put in
            // it.
            if(model instanceof TempCModel){
                final TempCModel modelC = (TempCModel) model;
                mTvTitle.setText(modelC.getTitle());
                // FixedEbpUrl.from wraps the cover string before Glide loads it. The placeholder
                // drawable shows until the image arrives.
                Glide.with(itemView.getContext())
                    .load(FixedEbpUrl.from(modelC.getCover()))
                    .placeholder(R.drawable.ele_vt_img_default_2)
                    .into(mIvCover);
                // Status is hidden when empty and made visible again when present, so a recycled
                // row that once had no status shows the new one.
                if (TextUtils.isEmpty(modelC.getStatus())) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(modelC.getStatus());
                }
                if (TextUtils.isEmpty(modelC.getScore())) {
                    mTvScore.setVisibility(View.GONE);
                } else {
                    mTvScore.setVisibility(View.VISIBLE);
                    mTvScore.setText(modelC.getScore());
                }
                if (TextUtils.isEmpty(modelC.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(modelC.getEndTime());
                    // An icon id of 0 means no icon. The else branch clears any left drawable that
                    // a recycled row kept from an earlier item.
                    if (modelC.getEndTimeIcon() != 0) {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(modelC.getEndTimeIcon(), 0, 0, 0);
                    } else {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                if (TextUtils.isEmpty(modelC.getUserCount())) {
                    mTvUserCount.setVisibility(View.GONE);
                } else {
                    mTvUserCount.setVisibility(View.VISIBLE);
                    mTvUserCount.setText(modelC.getUserCount());
                    // Unlike end time, a user count with icon id 0 falls back to the default user
                    // drawable instead of showing no icon.
                    if (modelC.getUserCountIcon() != 0) {
                        mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(modelC.getUserCountIcon(), 0, 0, 0);
                    } else {
                        mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_user, 0, 0, 0);
                    }
                }

                // Both listeners are replaced on every bind and capture modelC, so a click acts on
                // the item currently bound and not on one from before recycling.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件回调
                        Event.CMD.send(v.getContext(), modelC.getItemClickCmd());
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        boolean handled = true;
                        // Returning false when no long-click command is set leaves the event
                        // unconsumed. Returning true after sending the command marks it as
                        // handled.
                        if (TextUtils.isEmpty(modelC.getItemLongClickCmd())) {
                                return false;
                        } else {
                            Event.CMD.send(v.getContext(), modelC.getItemLongClickCmd());
                        }
                        return handled;
                    }
                });
            }
        }
    }

}
