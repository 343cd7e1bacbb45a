/*
 * Feeds one channel's resources into the nested SimpleListView, in BaseAdapter style. getView
 * reuses a recycled row through the holder stored in its tag, or inflates a new row and holder.
 * The holder finds its child views in onBindView. populateView then fills them with the cover
 * image through Glide, the title, the description and a formatted user count.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.util.ImageSizeUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.view.base.AbsViewHolder;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 频道搜索结果列表视图适配器
 */
public class ChannelSearchResourceAdapter extends AbsBaseAdapter<ChannelResourceItem> {

    /**
     * The context is used for inflation, Glide requests, text helpers and string resources.
     */
    private Context mContext;

    public ChannelSearchResourceAdapter(Context context, List<ChannelResourceItem> item) {
        super(item);
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsViewHolder abs = null;
        // A null convertView means no row to reuse, so a layout and holder are created and the
        // holder is stored in the tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
            abs = new ChannelViewHodler(convertView);
            convertView.setTag(abs);
        } else {
            abs = (AbsViewHolder) convertView.getTag();
        }
        // Every call repopulates the row, so a reused row's old content is replaced by the data at
        // the new position.
        abs.populateView(getItem(position));
        return convertView;
    }

    class ChannelViewHodler extends AbsViewHolder<ChannelResourceItem> {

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

        public ChannelViewHodler(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Finds every child view once per row; populateView relies on these fields being set.
         */
        @Override
        public void onBindView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            // INVISIBLE hides the course count and class icon while keeping their space, so the
            // rest of the row keeps its layout.
            mTvCourseCount.setVisibility(View.INVISIBLE);
            mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
            mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
            mIvClass.setVisibility(View.INVISIBLE);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            view.setTag(this);
        }

        @Override
        public void populateView(ChannelResourceItem object) {
            // The cover URL is passed through ImageSizeUtil before loading, and the placeholder
            // shows until Glide finishes.
            String imageUrl = ImageSizeUtil.getItemImageUrl(mContext, object.getConverUrl());
            Glide.with(mContext).load(FixedEbpUrl.from(imageUrl))
                    .placeholder(R.drawable.ele_search_default_1)
                    .crossFade()
                    .into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, object.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, object.getDescription());
            // The user count is a format argument to a string resource rather than being set as
            // raw text.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count, object.getUserCount()));
        }
    }

}
