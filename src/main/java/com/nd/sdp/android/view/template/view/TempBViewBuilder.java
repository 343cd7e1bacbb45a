/*
 * Builds and fills the sample-B course row. build inflates the layout, buildViewHolder wraps it in
 * Holder, and populateView binds a TempBModel. The row shows a Glide-loaded cover, an experience
 * badge, a title, a description, a user count and hours. The user count and hours each carry a
 * left icon that the model may override. A tap on the row sends the model's click command through
 * Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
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
import com.nd.sdp.android.view.template.vm.TempBModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * 示例B
 */
public class TempBViewBuilder implements ITempViewBuilder {

    /**
     * Obtained once, at class initialisation, from TypeIdCounter.genIdForType(), and fixed from
     * then on.
     */
    public static final int VIEW_TYPE_TEMP_B = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ele_vt_temp_b, viewGroup, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(build(layoutInflater, viewGroup));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private ImageView mIvCover;
        private TextView mTvExperience;
        private TextView mTvTitle;
        private TextView mTvDescription;
        private TextView mTvUserCount;
        private TextView mTvHour;

        public Holder(View itemView) {
            super(itemView);

            // The views are resolved once per holder, so rebinding a recycled row needs no further
            // lookups.
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            mTvUserCount = (TextView) itemView.findViewById(R.id.tv_user_count);
            mTvHour = (TextView) itemView.findViewById(R.id.tv_hour);
        }

        @Override
        public void populateView(TempViewModel tempViewModel) {
            if (tempViewModel instanceof TempBModel) {
                final TempBModel model = (TempBModel) tempViewModel;

                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(model.getCover())).placeholder(R.drawable.ele_vt_img_default_1)
                        .into(mIvCover);

                // The badge visibility is set on both outcomes, because a recycled row may still
                // show the badge from the previous item.
                mTvExperience.setVisibility(model.isExperience() ? View.VISIBLE : View.GONE);
                // Title and description are set without empty checks, so their views stay visible
                // even when blank.
                mTvTitle.setText(model.getTitle());
                mTvDescription.setText(model.getDescription());

                mTvUserCount.setText(model.getUserCount());
                // An icon id of 0 means no custom icon, so the default user icon is drawn on the
                // left. Setting it in both branches replaces the icon left by an earlier bind.
                if (model.getUserCountIcon() != 0) {
                    mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(model.getUserCountIcon(), 0, 0, 0);
                } else {
                    mTvUserCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_user, 0, 0, 0);
                }
                mTvHour.setText(model.getHour());
                // The same rule applies here: 0 falls back to the default hour icon.
                if (model.getHourIcon() != 0) {
                    mTvHour.setCompoundDrawablesWithIntrinsicBounds(model.getHourIcon(), 0, 0, 0);
                } else {
                    mTvHour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_vt_ic_hour, 0, 0, 0);
                }

                // The listener is replaced on every bind, so a tap always sends the command of the
                // model currently shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), model.getItemClickCmd());
                    }
                });
            }
        }
    }
}
