/*
 * Shows a list of trainees in a RecyclerView, one row per item with a display name, an org user
 * code in parentheses and an avatar loaded through Glide. The view holder is an inner class, so it
 * reads mData, mContext and getItemCount straight from the adapter each time a row is bound.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 学员adapter
 */
public class TraineeAdapter extends RecyclerView.Adapter<TraineeAdapter.TraineeViewHolder> {

    /**
     * Kept as the reference passed in, not copied; it must not be null, because getItemCount calls
     * size on it.
     */
    private List<TraineeInfoItem> mData;

    private Context mContext;

    public TraineeAdapter(Context context, List<TraineeInfoItem> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(TraineeViewHolder traineeViewHolder, int i) {
        // The holder reads the item at this position from mData when it binds.
        traineeViewHolder.onBindView(i);
    }

    @Override
    public TraineeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same row layout; the viewType argument is not used.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_list_item_trainee, null);
        return new TraineeViewHolder(v);
    }

    public class TraineeViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNo;
        TextView mTvName;
        ImageView mIvAvatar;
        View mDivider;

        public TraineeViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNo = (TextView) itemView.findViewById(R.id.tv_account);
            mDivider = itemView.findViewById(R.id.divider);
        }

        public void onBindView(int position) {
            // All three start empty, so a recycled row never keeps text from its earlier trainee
            // when user or org info is missing.
            String icon = "";
            String name = "";
            String commonCode = "";

            TraineeInfoItem traineeInfoItem = mData.get(position);
            TraineeInfoItem.UcUserDisplay ucUserDisplay = traineeInfoItem.getUcUserDisplay();
            if (ucUserDisplay != null) {
                name = ucUserDisplay.getDisplayName();
                name = TextUtils.isEmpty(name) ? "" : name;
                TraineeInfoItem.UcUserDisplay.UcOrgExInfo orgExinfo = ucUserDisplay.getOrgExinfo();
                if (orgExinfo != null) {
                    commonCode = orgExinfo.getOrgUserCode();
                    // A code of "A01" shows as "(A01)"; a null or empty code shows nothing rather
                    // than "()".
                    commonCode = TextUtils.isEmpty(commonCode) ? "" : "(" + commonCode + ")";
                }
                // The icon is taken as it is, with no empty check, and passed to FixedEbpUrl
                // below.
                icon = ucUserDisplay.getIcon();
            }
            mTvName.setText(name);
            mTvNo.setText(commonCode);
            // Loading into mIvAvatar replaces any earlier Glide load on this recycled view; the
            // placeholder portrait shows until the bitmap is ready.
            Glide.with(mContext).load(FixedEbpUrl.from(icon)).asBitmap().centerCrop()
                    .placeholder(R.drawable.ele_etc_default_portrait).into(mIvAvatar);

            // Only the last row hides its divider: with 5 items, positions 0 to 3 show it and
            // position 4 does not.
            mDivider.setVisibility(
                    position < (getItemCount() - 1) ? View.VISIBLE : View.GONE);
        }
    }
}
