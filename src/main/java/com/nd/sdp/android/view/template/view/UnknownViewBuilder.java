/*
 * Builds a row for an UnknownModel. build inflates ele_vt_unknown, buildViewHolder wraps it in a
 * Holder, and populateView fills the cover image, title and description; no click handlers are
 * set.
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
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.android.view.template.vm.UnknownModel;

/**
 * 未知模板显示构造
 */
public class UnknownViewBuilder implements ITempViewBuilder {
    /**
     * Computed once from TypeIdCounter.genIdForType at class initialization.
     */
    public static final int VIEW_TYPE_UNKNOWN = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // Not attached here; RecyclerView adds the returned view to the parent itself.
        return inflater.inflate(R.layout.ele_vt_unknown, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    /**
     * Looks up the cover, title and description views once, when the holder is created.
     */
    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder{

        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvDescription;

        public Holder(View view){
            super(view);

            mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvDescription = (TextView) view.findViewById(R.id.tv_description);
        }

        @Override
        public void populateView(TempViewModel model) {
            UnknownModel unknownModel;
            // Models of any other type leave the row untouched.
            if(model instanceof UnknownModel){
                unknownModel = (UnknownModel) model;

                // load cover image
                Glide.with(itemView.getContext())
                    .load(FixedEbpUrl.from(unknownModel.getCover()))
                    .placeholder(R.drawable.ele_vt_img_default_1)
                    .into(mIvCover);

                // Empty title or description clears the text, so a recycled row shows nothing
                // from another item.
                if(!TextUtils.isEmpty(unknownModel.getTitle())){
                    mTvTitle.setText(unknownModel.getTitle());
                } else {
                    mTvTitle.setText("");
                }

                if(!TextUtils.isEmpty(unknownModel.getDescription())){
                    mTvDescription.setText(unknownModel.getDescription());
                } else {
                    mTvDescription.setText("");
                }
            }
        }
    }
}
