/*
 * Supplies the rows of a single channel's resource list to a RecyclerViewHeaderFooterAdapter,
 * which calls it for the count, view type, holder creation and binding. All rows share one layout
 * and one view type. Each holder caches its views, records its position when populated, and sends
 * taps on its content layout to the OnSelectItemClickListener. The data list can be replaced
 * through a setter.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.ImageSizeUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SingleChannelResourceAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SingleChannelResourceAdapter.ViewHodler> {

    private Context mContext;
    private List<ChannelResourceItem> mDatas;
    private OnSelectItemClickListener onSelectItemClickListener;

    public SingleChannelResourceAdapter(Context context, List<ChannelResourceItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {

        // A null list reports zero items, so the host adapter shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so any holder can be reused for any position.
        return 0;
    }

    @Override
    public ViewHodler getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent gives the row no layout parameters from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
        return new ViewHodler(view);
    }

    @Override
    public void populateViewHolder(ViewHodler viewHodler, int position) {
        // Binding assumes mDatas is non-null and that position is within its range.
        viewHodler.populateView(mDatas.get(position), position);

    }

    /**
     * Only the reference is replaced; rows change when the host adapter is told to refresh.
     */
    public void setmDatas(List<ChannelResourceItem> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list element; a position outside the list makes List.get throw.
        return mDatas.get(position);
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount;
        TextView mTvCourseCount;
        ImageView mIvMan;
        ImageView mIvClass;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;
        RelativeLayout layoutContent;

        /**
         * Set on each populate and read when the content layout is tapped, so a click reports the
         * row's current position.
         */
        int itemPosition;

        public ViewHodler(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * One listener is created per holder when its views are looked up, not on every bind; it
         * reads itemPosition and the adapter's listener field at click time.
         */
        public void bindListener() {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // If no listener has been set, taps are ignored.
                    if (onSelectItemClickListener != null) {
                        onSelectItemClickListener.onSelectItemClick(itemPosition);
                    }
                }
            });
        }


        public void initView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            // INVISIBLE hides the course count and class icon but keeps their space in the row's
            // layout.
            mTvCourseCount.setVisibility(View.INVISIBLE);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            // The whole content layout is the click target; bindListener needs this field set
            // first, so it is called after the lookup.
            layoutContent = (RelativeLayout) view.findViewById(R.id.rl_job_job);
            bindListener();
            view.setTag(this);
        }

        public void populateView(ChannelResourceItem object, int position) {
            // The position is saved before the views are filled, so a tap after rebinding reports
            // the new row.
            itemPosition = position;
            String imageUrl = ImageSizeUtil.getItemImageUrl(mContext, object.getConverUrl());
            Glide.with(mContext).load(FixedEbpUrl.from(imageUrl))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, object.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, object.getDescription());
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, object.getUserCount()));
        }
    }

    /**
     * Can be set before or after holders exist, since each click reads this field when it happens.
     */
    public void setOnSelectItemListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    public interface OnSelectItemClickListener {
        void onSelectItemClick(int itemPosition);
    }

}
