/*
 * Builds the row views for a list of search results, choosing one of three layouts and a matching
 * holder from the search type string: "auxo-open-course" gives course rows, "auxo-train" gives
 * training rows, and every other value gives exam rows. getView reuses a recycled row only when
 * matchesSearchType accepts the holder stored in its tag; otherwise it inflates a new row. Either
 * way it hands the item at that position to the holder's populateView. Course and training rows
 * choose between a task count and user, course or hour counts from the app-wide isShowTask flag.
 * Exam rows show a status, a time and an examinee count.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.DimensUtils;
import com.nd.hy.ele.android.search.util.HourUtil;
import com.nd.hy.ele.android.search.util.ImageSizeUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.util.TimeUtil;
import com.nd.hy.ele.android.search.view.base.AbsViewHolder;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class EleSearchListAdapter extends AbsBaseAdapter<EleSearchItem> {

	/**
	 * Decides both which layout getView inflates and which holder class matchesSearchType accepts;
	 * it must not be null, since contentEquals is called on it.
	 */
	private String mSearchType;
	/**
	 * Used by every holder for inflation, string and colour resources, dp conversion and Glide
	 * image loads.
	 */
	private Context mContext;

	public EleSearchListAdapter(Context context, List<EleSearchItem> list, String searchType) {
		// The item list goes to the base adapter, and getItem(position) in getView reads from it.
		super(list);
		mContext = context;
		mSearchType = searchType;
	}

	/**
	 * A recycled convertView is reused with its tagged holder; one whose holder type does not match
	 * the current search type is inflated again for the current type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AbsViewHolder viewHolder;
		// A null convertView, or one tagged with another holder class, falls into the inflate
		// branch, so a row built for one type is never filled through another type's holder.
		if (convertView == null || !matchesSearchType(convertView.getTag())) {
			// This is the same three-way test as in matchesSearchType, and the two must stay in
			// step: otherwise rows are inflated on every call, or reused with the wrong holder.
			if (mSearchType.contentEquals("auxo-open-course")) {
				view = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search, null);
				viewHolder = new CoureseViewHolder(view);
			} else if (mSearchType.contentEquals("auxo-train")) {
				view = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_train, null);
				viewHolder = new TrainViewHodler(view);
			} else { // 考试
				view = LayoutInflater.from(mContext).inflate(R.layout.ele_search_item_search_exam, null);
				viewHolder = new ExamViewHolder(view);
			}
			// The holder is stored on the view so the reuse branch can fetch it back without
			// repeating the view lookups.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (AbsViewHolder) view.getTag();
		}
		// Runs for both new and reused rows, so populateView must overwrite every view it touches.
		viewHolder.populateView(getItem(position));
		return view;
	}

	/**
	 * Holder for training rows; populateView relies on the view references that onBindView looks
	 * up.
	 */
	class TrainViewHodler extends AbsViewHolder<EleSearchItem> {

		ImageView mIvLogo;
		TextView mTvTitle;
		TextView mTvDesc;
		TextView mTvCourseCount;
		ImageView mIvMan;
		TextView mTvUserCount;
		ImageView mIvClass;
		ImageView mIvRecommend;
		ImageView mIvHot;
		ImageView mIvHotRecommend;

		public TrainViewHodler(View itemView) {
			super(itemView);
		}

		@Override
		public void onBindView(View view) {
			mIvLogo = (ImageView) view.findViewById(R.id.ele_train_logo);
			mTvTitle = (TextView) view.findViewById(R.id.ele_train_title);
			mTvDesc = (TextView) view.findViewById(R.id.ele_train_desc);
			mTvUserCount = (TextView) view.findViewById(R.id.ele_train_user_count);
			mTvCourseCount = (TextView) view.findViewById(R.id.ele_train_course_count);

			mIvMan = (ImageView) view.findViewById(R.id.ele_mystudy_icon_man);
			mIvClass = (ImageView) view.findViewById(R.id.ele_mystudy_icon_class);
			mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
			mIvHot = (ImageView)view.findViewById(R.id.iv_common_hot);
			mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
			// Tags the row with this holder; getView sets the same tag again after construction.
			view.setTag(this);
		}

		@Override
        public void populateView(EleSearchItem trainItem) {
			// The cover URL is passed through ImageSizeUtil before loading, and the placeholder
			// shows until Glide has the image, which then fades in.
			String url =ImageSizeUtil.getItemImageUrl(mContext,trainItem.getCoverUrl());
			Glide.with(mContext).load(FixedEbpUrl.from(url)).placeholder(R.drawable.ele_search_default_1).crossFade().into(mIvLogo);

			TextUtil.setTextView(mContext, mTvTitle, trainItem.getName());
			TextUtil.setTextView(mContext, mTvDesc, trainItem.getDescription());
			// Both branches set the two icons and both counts, so a recycled row keeps nothing
			// from the mode it was last drawn in. In task mode the icons are hidden, the user
			// count is blanked, and the course-count view shows the effective resource count
			// instead.
			if (AppFactoryConfWrapper.get().isShowTask()) {
				mIvMan.setVisibility(View.GONE);
				mIvClass.setVisibility(View.GONE);
				mTvUserCount.setText("");
				mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_task_num,
	                    trainItem.getEffectiveResourceCount()));
			} else {
				mIvMan.setVisibility(View.VISIBLE);
				mIvClass.setVisibility(View.VISIBLE);
				mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_user_count,
						trainItem.getUserCount()));
				mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mysearch_course_num,
						trainItem.getCourseCount()));
			}
		}
	}

	/**
	 * Holder for open-course rows, laid out like the training holder but with a study-hour field
	 * where the training row has its course count.
	 */
	class CoureseViewHolder extends AbsViewHolder<EleSearchItem> {
		ImageView mIvCourseLogo;
		TextView mTvCourseTitle;
		TextView mTvCourseDescription;
		TextView mTvCourseTotalHour;
		TextView mTvUserCount;
		ImageView mIvUserCount;
		ImageView mIvSearchHours;
		ImageView mIvRecommend;
		ImageView mIvHot;
		ImageView mIvHotRecommend;

		public CoureseViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void onBindView(View view) {

			mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
			mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
			mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
			mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
			mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
			mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
			mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
			mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
			mIvHot = (ImageView)view.findViewById(R.id.iv_common_hot);
			mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
			view.setTag(this);
		}

		@Override
		public void populateView(EleSearchItem searchItem) {
			mTvCourseTitle.setText(searchItem.getName());
			TextUtil.setTextView(mContext, mTvCourseDescription, searchItem.getDescription());
			// In task mode the hour and user-count icons are hidden and the hour text is cleared.
			// The user-count view then carries the effective resource count instead of the user
			// count.
			if (AppFactoryConfWrapper.get().isShowTask()) {
				mIvUserCount.setVisibility(View.GONE);
	            mIvSearchHours.setVisibility(View.GONE);
	            mTvCourseTotalHour.setText("");
				mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mysearch_task_num,
	                    searchItem.getEffectiveResourceCount()));
			} else {
				mIvUserCount.setVisibility(View.VISIBLE);
				mIvSearchHours.setVisibility(View.VISIBLE);
				// Study hours go through HourUtil.doubleFormat and then TextUtil.replaceString
				// with 2, and the result fills the total-hour string resource.
				mTvCourseTotalHour.setText(String.format(mContext.getString(R.string.ele_mysearch_total_hour),
						TextUtil.replaceString(2, HourUtil.doubleFormat(searchItem.getStudyHour()))));
				mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mysearch_user_count),
						TextUtil.replaceString(2, String.valueOf(searchItem.getUserCount()))));
			}
			// 图片加载
			String url = ImageSizeUtil.getItemImageUrl(mContext,searchItem.getCoverUrl());

			// The cover image is requested after the texts are set, with its own placeholder
			// drawable.
			Glide.with(mContext).load(FixedEbpUrl.from(url)).placeholder(R.drawable.ele_search_default_3).crossFade().into(mIvCourseLogo);
		}
	}

    /**
     * Holder for exam rows. Unlike the other two holders, its onBindView does not tag the view, so
     * it depends on the setTag in getView.
     */
    public class ExamViewHolder extends AbsViewHolder<EleSearchItem> {

        private LinearLayout llPaperListItemRoot;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private View vDivider;

        public ExamViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Lays out the time area for one status. With a null time, the time text and divider are
         * hidden and the examinee count sits 10 dp from the left; otherwise both are shown and the
         * margin is 14 dp. The changed margin takes effect only because the params object is set
         * back on the view at the end.
         */
        private void resetPartViewOfExamList(String time, TextView tvExamTime, View vDivider, TextView tvExamineeCount) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvExamineeCount.getLayoutParams();

            if (time == null) {
                marginLayoutParams.leftMargin = DimensUtils.dip2px(mContext, 10);
                tvExamTime.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                marginLayoutParams.leftMargin = DimensUtils.dip2px(mContext, 14);
                tvExamTime.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }

            tvExamineeCount.setLayoutParams(marginLayoutParams);
        }

        @Override
        public void onBindView(View view) {
            llPaperListItemRoot = (LinearLayout) view.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) view.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) view.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) view.findViewById(R.id.tv_exam_time);
            tvExamineeCount = (TextView) view.findViewById(R.id.tv_examinee_count);
            vDivider = view.findViewById(R.id.v_divider);
        }

        @Override
        public void populateView(EleSearchItem examInfo) {
            tvExamName.setText(examInfo.getName());
            // Status 1 shows the end time, 0 the begin time, and 2 the end time again. The time
            // passed to resetPartViewOfExamList is the same one formatted into the time text, so a
            // null time hides that text. For any other status only the name and examinee count
            // change.
            int status = examInfo.getExamStatus();
            // 1进行中 0未开始 2已完成
            if (status == 1) {
                resetPartViewOfExamList(examInfo.getEndTime(), tvExamTime, vDivider, tvExamineeCount);

                tvExamTime.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(examInfo.getEndTime())));
                tvExamStatus.setText(mContext
                        .getString(R.string.ele_mysearch_exam_list_status_doing));
                // Only the in-progress branch uses ele_mysearch_color_14; the not-started and
                // completed branches both use ele_mysearch_color_4.
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_14));

            } else if (status == 0) {
                resetPartViewOfExamList(examInfo.getBeginTime(), tvExamTime, vDivider, tvExamineeCount);

                tvExamTime.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_exam_begin_time_prefix),
                        TimeUtil.transData(examInfo.getBeginTime())));
                tvExamStatus.setText(mContext
                        .getString(R.string.ele_mysearch_exam_list_status_be_about_to_begin));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            } else if (status == 2) {
                resetPartViewOfExamList(examInfo.getEndTime(), tvExamTime, vDivider, tvExamineeCount);

                tvExamTime.setText(String.format(
                        mContext.getString(R.string.ele_mysearch_exam_end_time_prefix),
                        TimeUtil.transData(examInfo.getEndTime())));
                tvExamStatus
                        .setText(mContext
                                .getString(R.string.ele_mysearch_exam_list_status_has_completed));
                tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mysearch_color_4));
            }

            // The examinee count is set for every status, as a plain number with no string
            // resource.
            tvExamineeCount.setText(String.valueOf(examInfo.getUserCount()));

        }
    }

	/**
	 * Returns true only when the tag is the holder class getView would create for the current
	 * type; a null tag, or a holder built before setmSearchType changed the type, gives false.
	 * Example: with type "auxo-train", a row tagged with a CoureseViewHolder returns false and is
	 * inflated again as a training row.
	 */
	private boolean matchesSearchType(Object tag) {
		if (mSearchType.contentEquals("auxo-open-course")) {
			return tag instanceof CoureseViewHolder;
		} else if (mSearchType.contentEquals("auxo-train")) {
			return tag instanceof TrainViewHodler;
		}
		return tag instanceof ExamViewHolder;
	}

	/**
	 * Rows built for another type are inflated again when recycled; see getView.
	 */
	public void setmSearchType(String mSearchType) {
		this.mSearchType = mSearchType;
	}

}
