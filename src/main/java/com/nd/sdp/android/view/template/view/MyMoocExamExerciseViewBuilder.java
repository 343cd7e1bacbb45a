/*
 * Builds and fills the RecyclerView row for an exam or exercise entry. build inflates the row
 * layout, buildViewHolder wraps it in Holder, and Holder.populateView copies six text fields from
 * a MyMoocExamExerciseModel into the row. Each text view is hidden when its text is empty and
 * shown otherwise. A tap on the row sends the model's click command through Event.CMD.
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
import com.nd.sdp.android.view.template.vm.MyMoocExamExerciseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * “我的慕课”我的考试练习ViewBuilder
 */

public class MyMoocExamExerciseViewBuilder implements ITempViewBuilder {

	/**
	 * Obtained once, at class initialisation, from TypeIdCounter.genIdForType(), and fixed from
	 * then on.
	 */
	public static final int VIEW_TYPE_MY_MOOC_EXAM_EXERCISE = TypeIdCounter.genIdForType();

	@Override
	public View build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// attachToRoot is false, so the parent only supplies layout params and RecyclerView
		// attaches the row itself.
		return layoutInflater.inflate(R.layout.ele_vt_my_mooc_exam_exercise, viewGroup, false);
	}

	@Override
	public RecyclerView.ViewHolder buildViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return new Holder(build(layoutInflater, viewGroup));
	}

	public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {

		TextView mTvTitle;
		TextView mTvRoom;
		TextView mTvType;
		TextView mTvScore;
		TextView mTvStartTime;
		TextView mTvEndTime;

		/**
		 * The views are looked up once and kept, so populateView can rebind a recycled row without
		 * searching the hierarchy again.
		 */
		public Holder(View itemView) {
			super(itemView);
			mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTvRoom = (TextView) itemView.findViewById(R.id.tv_room);
			mTvType = (TextView) itemView.findViewById(R.id.tv_type);
			mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
			mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
			mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
		}

		@Override
		public void populateView(TempViewModel tempViewModel) {
			// A model of any other type is ignored, and the row keeps whatever it showed for its
			// previous item.
			if (tempViewModel instanceof MyMoocExamExerciseModel) {
				final MyMoocExamExerciseModel moocExamModel = (MyMoocExamExerciseModel)tempViewModel;
				// Visibility is set in both branches because holders are recycled: a view hidden
				// for one item must be made visible again for the next.
				if (TextUtils.isEmpty(moocExamModel.getTitle())) {
					mTvTitle.setVisibility(View.GONE);
				} else {
					mTvTitle.setVisibility(View.VISIBLE);
					mTvTitle.setText(moocExamModel.getTitle());
				}
				if (TextUtils.isEmpty(moocExamModel.getRoom())) {
					mTvRoom.setVisibility(View.GONE);
				} else {
					mTvRoom.setVisibility(View.VISIBLE);
					mTvRoom.setText(moocExamModel.getRoom());
				}
				if (TextUtils.isEmpty(moocExamModel.getType())) {
					mTvType.setVisibility(View.GONE);
				} else {
					mTvType.setVisibility(View.VISIBLE);
					mTvType.setText(moocExamModel.getType());
				}
				if (TextUtils.isEmpty(moocExamModel.getScore())) {
					mTvScore.setVisibility(View.GONE);
				} else {
					mTvScore.setVisibility(View.VISIBLE);
					mTvScore.setText(moocExamModel.getScore());
				}
				if (TextUtils.isEmpty(moocExamModel.getStartTime())) {
					mTvStartTime.setVisibility(View.GONE);
				} else {
					mTvStartTime.setVisibility(View.VISIBLE);
					mTvStartTime.setText(moocExamModel.getStartTime());
				}
				if (TextUtils.isEmpty(moocExamModel.getEndTime())) {
					mTvEndTime.setVisibility(View.GONE);
				} else {
					mTvEndTime.setVisibility(View.VISIBLE);
					mTvEndTime.setText(moocExamModel.getEndTime());
				}

				// A new listener replaces the old one on every bind, so a tap uses the current
				// model's command rather than that of an item bound earlier.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Event.CMD.send(v.getContext(), moocExamModel.getItemClickCmd());
					}
				});
			}
		}
	}
}
