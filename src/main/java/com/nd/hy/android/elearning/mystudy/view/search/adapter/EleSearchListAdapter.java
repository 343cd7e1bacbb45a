/*
 * Builds the rows of one search-result list and picks one of three row layouts from the search
 * type string. "auxo-open-course" gives course rows, "auxo-train" gives training rows, and any
 * other value gives exam rows. getView inflates a layout, creates the matching holder and stores
 * it as the row's tag. On recycling it reuses that holder only if its class matches the current
 * type. Each holder keeps its child views in fields from onBindView and fills them in populateView
 * from one EleSearchItem, and the course and training holders read the app-wide isShowTask flag to
 * choose between a task-count display and a user-count display.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.HourUtil;
import com.nd.hy.android.elearning.mystudy.util.ImageSizeUtil;
import com.nd.hy.android.elearning.mystudy.util.TextUtil;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.elearning.mystudy.view.base.AbsViewHolder;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * Func:搜索结果
 */
public class EleSearchListAdapter extends AbsBaseAdapter<EleSearchItem> {

    /**
     * Used to inflate rows, read strings, colors and dimensions, and as the Glide load context in
     * every holder.
     */
    private Context mContext;
    /**
     * Compared with contentEquals on each getView and matchesSearchType call, so it must be
     * non-null; setmSearchType replaces it.
     */
    private String mSearchType;

    public EleSearchListAdapter(Context context, List<EleSearchItem> list, String searchType) {
        super(list);
        this.mContext = context;
        this.mSearchType = searchType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is picked when a row is inflated. A recycled convertView whose holder type
        // does not match the current mSearchType is inflated again for the current type.
        AbsViewHolder<EleSearchItem> holder = null;
        if (convertView == null || !matchesSearchType(convertView.getTag())) {
            // This three-way choice must stay in step with matchesSearchType, or recycled rows
            // either get inflated again on every call or keep a layout of the wrong type.
            if (mSearchType.contentEquals("auxo-open-course")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search, null);
                holder = new CoureseViewHolder(convertView);
            } else if (mSearchType.contentEquals("auxo-train")){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search_train, null);
                holder = new TrainViewHodler(convertView);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_search_exam, null);
                holder = new ExamViewHolder(convertView);
            }
            // The tag is what matchesSearchType and the else branch read back; the course and
            // train holders also set it themselves in onBindView.
            convertView.setTag(holder);
        } else {
            // The cast holds because matchesSearchType has just confirmed the tag's holder class.
            holder = (AbsViewHolder<EleSearchItem>) convertView.getTag();
        }
        // Every row, new or recycled, is filled again here, so each holder must set every view it
        // touches in each branch, or a previous item's values stay on screen.
        holder.populateView(getItem(position));
        return convertView;
    }

    /**
     * A null tag or a holder of another class returns false, which makes getView inflate a fresh
     * row; for example, type "auxo-train" with a recycled exam row gives false.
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
     * Func:课程搜索viewholder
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

        public CoureseViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View view) {
            // Looks up each child once and keeps it in a field, so populateView, which runs on
            // every bind, does no view searching.
            mIvCourseLogo = (ImageView) view.findViewById(R.id.iv_course_search_logo);
            mTvCourseTitle = (TextView) view.findViewById(R.id.tv_course_search_title);
            mTvCourseDescription = (TextView) view.findViewById(R.id.tv_course_search_desc);
            mTvCourseTotalHour = (TextView) view.findViewById(R.id.tv_course_search_total_hour);
            mTvUserCount = (TextView) view.findViewById(R.id.tv_course_search_user_count);
            mIvUserCount = (ImageView) view.findViewById(R.id.ic_course_search_user_count);
            mIvSearchHours = (ImageView) view.findViewById(R.id.ic_course_search_hours);
            mIvRecommend = (ImageView) view.findViewById(R.id.iv_common_recommended);
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            view.setTag(this);
        }

        @Override
        public void populateView(EleSearchItem searchCourse) {
            mTvCourseTitle.setText(searchCourse.getName());
            TextUtil.setTextView(mContext, mTvCourseDescription, searchCourse.getDescription());
            // In task mode the people and hours icons are hidden, the hours text is blanked, and
            // the user-count view is reused for the effective resource count, formatted with
            // ele_mystudy_task_num.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvUserCount.setVisibility(View.GONE);
                mIvSearchHours.setVisibility(View.GONE);
                mTvCourseTotalHour.setText("");
                mTvUserCount.setText(mContext.getResources().getString(R.string
                        .ele_mystudy_task_num, searchCourse.getEffectiveResourceCount()));
            } else {
                // Visibility is set back explicitly because a recycled row may have been hidden by
                // the task branch.
                mIvUserCount.setVisibility(View.VISIBLE);
                mIvSearchHours.setVisibility(View.VISIBLE);
                // Study hours go through HourUtil.doubleFormat and then TextUtil.replaceString(2,
                // ...) before filling the total-hour template; the user count takes the same path
                // after String.valueOf.
                mTvCourseTotalHour.setText(String.format(mContext.getString(R.string
                                .ele_mystudy_total_hour),
                        TextUtil.replaceString(2, HourUtil.doubleFormat(searchCourse.getStudyHour()))));
                mTvUserCount.setText(String.format(mContext.getString(R.string.ele_mystudy_user_count),
                        TextUtil.replaceString(2, String.valueOf(searchCourse.getUserCount()))));
            }
            // The cover URL is first adjusted by ImageSizeUtil for this context and then wrapped
            // in FixedEbpUrl for Glide; the placeholder shows until the image loads, and the image
            // then cross-fades in.
            String courseImageUrl = ImageSizeUtil.getItemImageUrl(mContext, searchCourse.getCoverUrl());
            Glide.with(mContext).load(FixedEbpUrl.from(courseImageUrl)).
                    placeholder(R.drawable.ele_mystudy_default_3).crossFade().into(mIvCourseLogo);
        }
    }

    /**
     * Func:考试搜索的viewholder
     */
    public class ExamViewHolder extends AbsViewHolder<EleSearchItem> {

        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private LinearLayout llPaperListItemRoot;
        private View vDivider;

        public ExamViewHolder(View view) {
            super(view);
        }

        /**
         * Lays out the time part of an exam row. With a null period the date text and divider are
         * hidden and the examinee count gets a 10dp left margin; otherwise both show and the
         * margin is 14dp. The changed params are set back so the view lays out again.
         */
        private void resetPartViewOfExamList(String period, TextView tvExamdate, View vDivider, TextView
                tvExamineeCount) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvExamineeCount
                    .getLayoutParams();
            if (null == period) {
                layoutParams.leftMargin = DimensUtils.dip2px(mContext, 10);
                tvExamdate.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
            } else {
                layoutParams.leftMargin = DimensUtils.dip2px(mContext, 14);
                tvExamdate.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }
            tvExamineeCount.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(View view) {
            // This holder does not set the row tag itself; getView sets it after construction.
            llPaperListItemRoot = (LinearLayout) view.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) view.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) view.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) view.findViewById(R.id.tv_exam_time);
            tvExamineeCount = (TextView) view.findViewById(R.id.tv_examinee_count);
            vDivider = view.findViewById(R.id.v_divider);
        }

        @Override
        public void populateView(EleSearchItem exam) {
            tvExamName.setText(exam.getName());
            int status = exam.getExamStatus();
            // Status 0 counts down to the begin time, while 1 and 2 use the end time; any other
            // value leaves the time and status views as the row last showed them, and only the
            // examinee count is refreshed.
            switch (status) {
                // Each case first calls resetPartViewOfExamList with the same time string it then
                // formats, so a null time hides the date view and divider instead of showing an
                // empty date.
                case 0:
                    // 距我开考还剩
                    resetPartViewOfExamList(exam.getBeginTime(), tvExamTime, vDivider, tvExamineeCount);
                    tvExamTime.setText(String.format(mContext.getString
                            (R.string.ele_mystudy_exam_begin_time_prefix), TimeUtil.transData(exam.getBeginTime())));
                    tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_be_about_to_begin));
                    tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                    break;
                case 1:
                    // 距考试截止还剩
                    resetPartViewOfExamList(exam.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                    tvExamTime.setText(String.format(mContext.getString
                            (R.string.ele_mystudy_exam_end_time_prefix), TimeUtil.transData(exam.getEndTime())));
                    tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_doing));
                    // Only the in-progress case uses color 14; the other two cases share color 4.
                    tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                    break;
                case 2:
                    // 已截止
                    resetPartViewOfExamList(exam.getEndTime(), tvExamTime, vDivider, tvExamineeCount);
                    tvExamTime.setText(String.format(mContext.getString
                            (R.string.ele_mystudy_exam_end_time_prefix), TimeUtil.transData(exam.getEndTime())));
                    tvExamStatus.setText(mContext.getString(R.string.ele_mystudy_exam_list_status_has_completed));
                    tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                    break;
            }
            // Set after the switch, so it is refreshed for every status, including unmatched ones.
            tvExamineeCount.setText(String.valueOf(exam.getUserCount()));
        }
    }

    /**
     * Func:培训的列表的ViewHolder
     */
    class TrainViewHodler extends AbsViewHolder<EleSearchItem> {
        ImageView mIvLogo;
        TextView mTvTitle;
        ImageView mIvMan;
        TextView mTvUserCount;
        ImageView mIvClass;
        TextView mTvCourseCount;
        TextView mTvDesc;
        ImageView mIvRecommend;
        ImageView mIvHot;
        ImageView mIvHotRecommend;

        public TrainViewHodler(View view) {
            super(view);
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
            mIvHot = (ImageView) view.findViewById(R.id.iv_common_hot);
            mIvHotRecommend = (ImageView) view.findViewById(R.id.iv_common_hotrecommended);
            view.setTag(this);
        }

        @Override
        public void populateView(EleSearchItem trainSearch) {
            // Uses the same URL path as the course row, but with a different placeholder drawable.
            String courseImageUrl = ImageSizeUtil.getItemImageUrl(mContext, trainSearch.getCoverUrl());
            Glide.with(mContext).load(FixedEbpUrl.from(courseImageUrl)).
                    placeholder(R.drawable.ele_mystudy_default_1).crossFade().into(mIvLogo);

            TextUtil.setTextView(mContext, mTvTitle, trainSearch.getName());
            TextUtil.setTextView(mContext, mTvDesc, trainSearch.getDescription());

            // Task mode blanks the user count and reuses the course-count view for the effective
            // resource count. Otherwise both counts are passed straight to getString as format
            // arguments, not through TextUtil.replaceString as the course row does.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                mIvMan.setVisibility(View.GONE);
                mIvClass.setVisibility(View.GONE);
                mTvUserCount.setText("");
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mystudy_task_num, trainSearch
                        .getEffectiveResourceCount()));
            } else {
                // Icons are made visible again for rows recycled after the task branch hid them.
                mIvMan.setVisibility(View.VISIBLE);
                mIvClass.setVisibility(View.VISIBLE);
                mTvUserCount.setText(mContext.getResources().getString(R.string.ele_mystudy_user_count, trainSearch
                        .getUserCount()));
                mTvCourseCount.setText(mContext.getResources().getString(R.string.ele_mystudy_course_num,
                        trainSearch.getCourseCount()));
            }
        }

    }

    /**
     * Rows built for another type are inflated again when recycled; see getView.
     */
    public void setmSearchType(String type) {
        // Rows already on screen keep their layout until getView runs for them again.
        this.mSearchType = type;
    }
}
