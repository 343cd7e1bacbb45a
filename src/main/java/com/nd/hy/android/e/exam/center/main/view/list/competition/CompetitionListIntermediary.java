/*
 * Binds a list of exams to competition rows in a RecyclerView through the
 * IRecyclerViewIntermediary contract of RecyclerViewHeaderFooterAdapter. The ExamTimeZoneType
 * passed to the constructor picks the status label. It is also passed to ExamTimeZoneTypeHelper to
 * compute each row's remaining time. setDataList supplies the rows, and the count and item methods
 * read them. populateViewHolder fills a cached ViewHolder and sets a click handler that opens the
 * prepare screen for that row's exam.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListIntermediary implements RecyclerViewHeaderFooterAdapter
		.IRecyclerViewIntermediary<CompetitionListIntermediary.ViewHolder> {

	private Context mContext;
	private List<ExamList.Exam> mDataList;
	private ExamTimeZoneType mExamTimeZoneType;

	public CompetitionListIntermediary(Context context, ExamTimeZoneType examTimeZoneType) {
		mContext = context;
		mExamTimeZoneType = examTimeZoneType;
	}

	/**
	 * Maps the list's zone type to a status string resource. Any type other than JOIN, APPOINT or
	 * CHALLENGE gets the finished label.
	 */
	private int getCompetitionStatus() {
		switch (mExamTimeZoneType) {
			case JOIN:
				return R.string.hyeec_join;
			case APPOINT:
				return R.string.hyeec_appoint;
			case CHALLENGE:
				return R.string.hyeec_challenge;
			default:
				return R.string.hyeec_finished;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is missing or empty. Otherwise an out-of-range position
		// throws from List.get.
		return mDataList == null || mDataList.isEmpty() ? null : mDataList.get(position);
	}

	@Override
	public int getItemCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// All rows use the same layout, so every position reports view type 0.
		return 0;
	}

	@Override
	public ViewHolder getViewHolder(ViewGroup container, int viewType) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.hyeec_list_item_competition,
				container, false);
		return new ViewHolder(view);
	}

	@Override
	public void populateViewHolder(ViewHolder viewHolder, int position) {
		// Reads mDataList without a null check, so setDataList must have been called before any
		// row is bound.
		final ExamList.Exam exam = mDataList.get(position);
		// Gap between the answer deadline and the exam end, in the units formatLong returns. For
		// example, an answer deadline 30 minutes after the end time gives 30 minutes' worth of
		// those units.
		long answerTimeDiff = DateUtil.formatLong(exam.getEndAnswerTime()) - DateUtil.formatLong(exam.getEndTime());
		long surplusTime = ExamTimeZoneTypeHelper.getSurplusTime(mExamTimeZoneType, exam.getBeginTime(), exam
				.getEndTime(), answerTimeDiff);
		// The helper returns -1 to mean no time limit. That case shows the infinite-time text
		// instead of a formatted remainder.
		if (surplusTime == -1) {
			viewHolder.mTvSurplusTime.setText(R.string.hyeec_infinite_time);
		} else {
			viewHolder.mTvSurplusTime.setText(TimeUtils.formatRemain(mContext, surplusTime));
		}
		viewHolder.mTvCompetitionName.setText(exam.getTitle());
		// An empty end time shows the infinite-time text. Otherwise the begin and end times are
		// both formatted as HH:mm inside the time-range string.
		String endTimeText = TextUtils.isEmpty(exam.getEndTime()) ? mContext.getString(R.string.hyeec_infinite_time) :
				TimeUtils.dateToString(DateUtil.format(exam.getEndTime()), "HH:mm");
		viewHolder.mTvStartTime.setText(mContext.getString(R.string.hyeec_time_range,
				TimeUtils.dateToString(DateUtil.format(exam.getBeginTime()), "HH:mm"),
				endTimeText));
		viewHolder.mTvJoinCount.setText(String.valueOf(exam.getExamineeCount()));
		viewHolder.mTvStatus.setText(mContext.getString(getCompetitionStatus()));
		viewHolder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's exam, so the prepare screen is opened with that
				// exam's id only.
				PrepareConfig prepareConfig = new PrepareConfig.Builder()
						.setExamId(exam.getExamId())
						.build();

				MeasurePrepareActivity.launchCompetition(mContext, prepareConfig);
			}
		});
	}

	public void setDataList(List<ExamList.Exam> dataList) {
		// A null list becomes a new empty list. A non-null list is stored by reference, so later
		// changes to it are seen by this intermediary.
		mDataList = dataList == null ? new ArrayList<ExamList.Exam>() : dataList;
	}

	/**
	 * Looks up each row's views once when the holder is created, so binding does not search the
	 * layout again.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		private TextView mTvSurplusTime;
		private TextView mTvCompetitionName;
		private TextView mTvStartTime;
		private TextView mTvJoinCount;
		private TextView mTvStatus;
		private View mViewItemClick;

		ViewHolder(View itemView) {
			super(itemView);
			mTvSurplusTime = (TextView) itemView.findViewById(R.id.tv_surplus_time);
			mTvCompetitionName = (TextView) itemView.findViewById(R.id.tv_competition_name);
			mTvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
			mTvJoinCount = (TextView) itemView.findViewById(R.id.tv_join_count);
			mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
			mViewItemClick = itemView.findViewById(R.id.view_item_click);
		}
	}
}
