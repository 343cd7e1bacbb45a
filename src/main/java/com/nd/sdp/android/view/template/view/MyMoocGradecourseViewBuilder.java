/*
 * Builds and fills the RecyclerView row for a credit course. build inflates the layout,
 * buildViewHolder wraps it in Holder, and populateView binds a MyMoocGradecourseModel. The cover
 * image is loaded through Glide with a placeholder drawable. Five text fields are each hidden when
 * empty and shown otherwise. A tap on the row sends the model's click command through Event.CMD.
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
import com.nd.sdp.android.view.template.vm.MyMoocGradecourseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * “我的慕课”-我的学分课
 */
public class MyMoocGradecourseViewBuilder implements ITempViewBuilder {

	/**
	 * Obtained once, at class initialisation, from TypeIdCounter.genIdForType(), and fixed from
	 * then on.
	 */
	public static final int VIEW_TYPE_MY_MOOC_GRADER_COURSE = TypeIdCounter.genIdForType();

	@Override public View build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return layoutInflater.inflate(R.layout.ele_vt_my_mooc_grade_course, viewGroup, false);
	}

	@Override public RecyclerView.ViewHolder buildViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return new MyMoocGradecourseViewBuilder.Holder(build(layoutInflater, viewGroup));
	}

	public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

		private ImageView mIvCover;
		private TextView mTvTitle;
		private TextView mTvDescription;
		private TextView mTvTag;
		private TextView mTvSpecName;
		private TextView mTvGradle;

		public Holder(View itemView) {
			super(itemView);
			// The views are found once per holder so that repeated binds of a recycled row skip
			// the lookups.
			mIvCover = (ImageView)itemView.findViewById(R.id.iv_cover);
			mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
			mTvDescription = (TextView)itemView.findViewById(R.id.tv_description);
			mTvTag = (TextView)itemView.findViewById(R.id.tv_tag);
			mTvSpecName = (TextView)itemView.findViewById(R.id.tv_specname);
			mTvGradle = (TextView)itemView.findViewById(R.id.tv_grade);
		}

		@Override public void populateView(TempViewModel tempViewModel) {
			if (tempViewModel instanceof MyMoocGradecourseModel) {
				final MyMoocGradecourseModel myMoocGradecourseModel = (MyMoocGradecourseModel)tempViewModel;
				// The cover address is wrapped in FixedEbpUrl before loading. Glide shows the
				// placeholder until the image arrives, and loading into mIvCover replaces any
				// request still pending for this view from an earlier bind.
				Glide.with(itemView.getContext())
						/* 封面 */
						.load(FixedEbpUrl.from(myMoocGradecourseModel.getCover()))
						.placeholder(R.drawable.ele_vt_img_default_1)
						.into(mIvCover);
				// Each field sets visibility on both outcomes, because a recycled row may still
				// hold a field hidden for the previous item.
				if (TextUtils.isEmpty(myMoocGradecourseModel.getTitle())) {
					mTvTitle.setVisibility(View.GONE);
				} else {
					mTvTitle.setVisibility(View.VISIBLE);
					mTvTitle.setText(myMoocGradecourseModel.getTitle());
				}
				// The model's optional text is what fills the tag view.
				if (TextUtils.isEmpty(myMoocGradecourseModel.getOptional())) {
					mTvTag.setVisibility(View.GONE);
				} else {
					mTvTag.setVisibility(View.VISIBLE);
					mTvTag.setText(myMoocGradecourseModel.getOptional());
				}

				// The description is read once into a local, so the getter runs a single time for
				// both the empty check and setText.
				CharSequence description = myMoocGradecourseModel.getDescription();
				if (TextUtils.isEmpty(description)) {
					mTvDescription.setVisibility(View.GONE);
				} else {
					mTvDescription.setVisibility(View.VISIBLE);
					mTvDescription.setText(description);
				}

				if (TextUtils.isEmpty(myMoocGradecourseModel.getSpecName())) {
					mTvSpecName.setVisibility(View.GONE);
				} else {
					mTvSpecName.setVisibility(View.VISIBLE);
					mTvSpecName.setText(myMoocGradecourseModel.getSpecName());
				}
				// mTvGradle displays the model's grade text.
				if (TextUtils.isEmpty(myMoocGradecourseModel.getGrade())) {
					mTvGradle.setVisibility(View.GONE);
				} else {
					mTvGradle.setVisibility(View.VISIBLE);
					mTvGradle.setText(myMoocGradecourseModel.getGrade());
				}
				// The context comes from the holder's itemView. This is the same view that was
				// clicked, since the listener is attached to itemView.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Event.CMD.send(Holder.this.itemView.getContext(), myMoocGradecourseModel.getItemClickCmd());
					}
				});
			}
		}
	}
}
