/*
 * Supplies list rows for training items: getView inflates one row layout when no view can be
 * recycled, and a ViewHolder looks up the row's child views, stores itself as the view's tag and
 * fills the widgets from a TrainInfoItem. Recycled views get their holder back from the tag, so
 * view lookups happen only when a row is first created.
 */
package com.nd.hy.android.e.train.certification.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.AbsViewHolder;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends AbsBaseAdapter<TrainInfoItem>{
    private Context mContext;

    public TrainListAdapter(Context context) {
        // Starts from an empty mutable list, so the adapter has no rows until items are added.
        super(new ArrayList<TrainInfoItem>());
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainListAdapter(Context context, List<TrainInfoItem> data) {
        super(data);
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means nothing can be recycled, so a fresh row is inflated with no parent and
        // given a new holder; otherwise the holder that onBindView stored in the tag is reused.
        if(view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_lv_item_train_search, null);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        // Binding runs on both paths, so a recycled row always shows the item at the current
        // position.
        viewHolder.populateView(getItem(i));

        return view;
    }

    class ViewHolder extends AbsViewHolder<TrainInfoItem> {
        ImageView mIvLogo;
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvUserCount; //学习人数.
        TextView mTvCourseCount; //课程数
        ImageView mIvRecommend; //是否是推荐
        ImageView mIvHot;  //是否热门
        ImageView mIvHotRecommend; //是否热门推荐
        TextView mTvExperience; //是否是体验型培训班

        public ViewHolder(View view) {
            super(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Looks up each child view once per inflated row; the setTag call at the end is what lets
         * getView recover this holder later.
         */
        @Override
        public void onBindView(View view) {
            mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
            mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
            mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
            mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
            mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            mTvExperience = (TextView) view.findViewById(R.id.tv_train_experience);
            view.setTag(this);
        }


        @Override
        public void populateView(TrainInfoItem item) {
            // The URL is wrapped by FixedEbpUrl before Glide loads it, and the placeholder
            // drawable shows until the cover arrives.
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl()))
                    .placeholder(R.drawable.ele_etc_default_1).into(mIvLogo);
            TextUtil.setTextView(mContext, mTvTitle, item.getTitle());
            TextUtil.setTextView(mContext, mTvDesc, item.getDescription());
            // Each count becomes a string, goes through TextUtil.replaceString with 2, and is
            // inserted into a formatted string resource.
            mTvUserCount.setText(mContext.getResources().getString(R.string.ele_etc_train_user_count, TextUtil.replaceString(2, String.valueOf(item.getUserCount()))));
            mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_etc_course_num, TextUtil.replaceString(2, String.valueOf(item.getCourseCount()))));
            // Both branches set the visibility because a recycled row keeps the state left by its
            // previous item; without the else, a row could show the experience label for an item
            // that is not of that type.
            if (item.isExperienceType()){
                mTvExperience.setVisibility(View.VISIBLE);
            }else{
                mTvExperience.setVisibility(View.GONE);
            }


        }
    }
}
