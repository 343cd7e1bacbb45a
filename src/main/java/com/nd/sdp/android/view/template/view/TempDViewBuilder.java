/*
 * Builds the text-only RecyclerView row for template D. build inflates ele_vt_temp_d,
 * buildViewHolder wraps it in a Holder, and Holder.populateView binds a TempDModel. The bind sets
 * the title plus status, duration, score and end time, hiding each field whose text is empty. End
 * time shows the model's icon on its left, or no icon when the id is 0. The listeners send the
 * item's click command, and its long-click command only when one is set, through Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempDModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * 模板D显示构造
 */
public class TempDViewBuilder implements ITempViewBuilder{
    /**
     * Computed once from TypeIdCounter.genIdForType at class initialization.
     */
    public static final int VIEW_TYPE_TEMP_D = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // give the view a parent too early.
        return inflater.inflate(R.layout.ele_vt_temp_d, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Caches the five text views once per inflated row, so rebinding does no lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvScore;
        private TextView mTvEndTime;
        private TextView mTvDuration;

        public Holder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
        }

        @Override
        public void populateView(final TempViewModel model) {
            // Any other model type is skipped and the views keep their previous content.
            if(model instanceof TempDModel){
                final TempDModel modelD = (TempDModel) model;
                mTvTitle.setText(modelD.getTitle());
                // Every optional field sets its visibility in both branches, so a field hidden for
                // one item reappears when the recycled row is bound to an item that has it.
                if (TextUtils.isEmpty(modelD.getStatus())) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(modelD.getStatus());
                }
                if (TextUtils.isEmpty(modelD.getDuration())) {
                    mTvDuration.setVisibility(View.GONE);
                } else {
                    mTvDuration.setVisibility(View.VISIBLE);
                    mTvDuration.setText(modelD.getDuration());
                }
                if (TextUtils.isEmpty(modelD.getScore())) {
                    mTvScore.setVisibility(View.GONE);
                } else {
                    mTvScore.setVisibility(View.VISIBLE);
                    mTvScore.setText(modelD.getScore());
                }
                if (TextUtils.isEmpty(modelD.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(modelD.getEndTime());
                    // Icon id 0 clears the left drawable rather than using a default, so a
                    // recycled row drops an icon left over from an earlier item.
                    if (modelD.getEndTimeIcon() != 0) {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(modelD.getEndTimeIcon(), 0, 0, 0);
                    } else {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

                // Listeners are set anew on each bind and capture modelD, so they always send the
                // commands of the item currently shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件回调
                        Event.CMD.send(v.getContext(), modelD.getItemClickCmd());
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // With no long-click command the method returns false, so the long click
                        // is not consumed. Otherwise it sends the command and returns true.
                        if (TextUtils.isEmpty(modelD.getItemLongClickCmd())) {
                                 return false;
                        } else {
                            Event.CMD.send(v.getContext(), modelD.getItemLongClickCmd());
                         return true;
                        }

                    }
                });
            }
        }
    }
}
