/*
 * Shows a training's courses as rows whose content depends on whether the user has enrolled. A
 * tapped course is routed to enrolment, a login prompt, a blocking tip or the course page.
 * Enrolment and study state are read from a per-user, per-training SharedPreferences file that
 * onBindViewHolder opens and stores in spCache. onClickCourse and startCourseStudyActivity read
 * from that stored instance, so a click uses whichever file the most recent bind opened.
 * Pre-training and unlock data supplied by the caller feed the tip check, and OnGoEnrollListener
 * lets the host start enrolment before a course opens.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class TrainCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount works before setDataList is called.
     */
    private List<TrainCourse>    dataList;
    private FragmentActivity     mContext;
    private LayoutInflater       mLayoutInflater;
    /**
     * Reassigned on every bind and read later by click handling, so a bind must happen before any
     * click.
     */
    private SharedPreferences    spCache;
    private OnGoEnrollListener   onGoEnrollListener;
    /**
     * Passed unchanged to TrainEnrollUtil.getUnLearnTip and stays null until setPreTrainInfos is
     * called.
     */
    private List<UserPreTrainInfo> mPreTrainInfos;
    /**
     * Also passed unchanged to the tip check and stays null until setUnlockInfo is called.
     */
    private TrainUnlockInfo mUnlockInfo;

    public TrainCourseAdapter(FragmentActivity context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        dataList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class TrainCourseItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout   mRlContainer;
        private ImageView mIvTrainCourseLogo;
        private ImageView       mIvTrainCourseRequireLogo;
        private TextView     mTvTrainCourseTitle;
        private ProgressBar  mPbTrainCourserProgress;
        private TextView     mTvTrainCourseHourStatus;
        private TextView     mTvTrainCourseDescription;
        private TextView     mTvTrainCourseTotalHours;
        private TextView     mTvTrainExperience;
        private LinearLayout mLlTotalHour;


        public TrainCourseItemViewHolder(View itemView) {
            super(itemView);
            mRlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_train_intro_course_container);
            mIvTrainCourseLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo);
            mIvTrainCourseRequireLogo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo_require);
            mTvTrainCourseTitle = (TextView) itemView.findViewById(R.id.tv_train_course_title);
            mPbTrainCourserProgress = (ProgressBar) itemView.findViewById(R.id.pb_train_intro_course_progress);
            mTvTrainCourseHourStatus = (TextView) itemView.findViewById(R.id.tv_train_course_hour_status);
            mTvTrainCourseDescription = (TextView) itemView.findViewById(R.id.tv_train_intro_course_desc);
            mTvTrainCourseTotalHours = (TextView) itemView.findViewById(R.id.tv_course_total_hour);
            mTvTrainExperience = (TextView) itemView.findViewById(R.id.tv_train_experience);
            mLlTotalHour = (LinearLayout) itemView.findViewById(R.id.ll_course_total_hour);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ele_etc_list_item_train_intro_course, null);
        return new TrainCourseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TrainCourseItemViewHolder viewHolder = (TrainCourseItemViewHolder) holder;
        final TrainCourse trainCourse = dataList.get(position);
        // The file name joins the current user id and the course's training id, so each user and
        // training keeps separate cached state.
        spCache = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainCourse.getTrainId(),
                Context.MODE_APPEND);
        // This flag chooses the row variant below, and a missing key counts as not enrolled.
        final boolean isEnrolled = spCache.getBoolean("is_train_enroll", false);
        Glide.with(mContext)
                .load(FixedEbpUrl.from(trainCourse.getFrontCoverUrl()))
                .placeholder(R.drawable.ele_etc_default_2)
                .into(viewHolder.mIvTrainCourseLogo);
        viewHolder.mTvTrainCourseTitle.setText(trainCourse.getTitle());
        // Course type 0 shows the required marker, and any other value hides it.
        if(trainCourse.getCourseType()== 0){
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mIvTrainCourseRequireLogo.setVisibility(View.GONE);
        }

        // The experience badge appears only on experience courses while the user is not enrolled.
        if (trainCourse.isExperienceType() && !isEnrolled) {
            viewHolder.mTvTrainExperience.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvTrainExperience.setVisibility(View.GONE);
        }


        // Enrolled rows show progress and finished-of-total hours. Other rows show the summary and
        // the total hours.
        if (isEnrolled) {
            showByState(viewHolder, true);
            if (viewHolder.mPbTrainCourserProgress != null) {
                viewHolder.mPbTrainCourserProgress.setProgress(trainCourse.getProgress());
            }
            String hourStatus = String.format(mContext.getString(R.string.ele_etc_course_item_period_progress),
                    TextUtil.formatDecimal(trainCourse.getFinishHour()),
                    TextUtil.formatDecimal(trainCourse.getHour()));
            viewHolder.mTvTrainCourseHourStatus.setText(hourStatus);
        } else {
            showByState(viewHolder, false);
            TextUtil.setTextView(mContext,viewHolder.mTvTrainCourseDescription,trainCourse.getSummary());
            String hourInfo = String.format(mContext.getString(R.string.ele_etc_course_item_period_total),
                    TextUtil.formatDecimal(trainCourse.getHour()));
            viewHolder.mTvTrainCourseTotalHours.setText(hourInfo);
        }
        // A new listener is attached on every bind and captures this position's course.
        viewHolder.mRlContainer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                onClickCourse(trainCourse);
            }
        });
    }

    /**
     * Reads cached values first. The enrolment flag and registration type are read again inline
     * below.
     */
    private void onClickCourse(final TrainCourse trainCourse) {
        boolean isAccessed =spCache.getBoolean("user_train_is_accessed", false);
        int registType =spCache.getInt("user_train_regist_type", 0);
        int studyStatus = spCache.getInt("user_train_study_status", 0);
        int unlockCriteria =spCache.getInt("unlock_criteria", 0);
        // Experience courses always open. Enrolment is requested first only when the user is
        // logged in, a listener exists, the user is not enrolled, the registration type is 0 and
        // the study status is not 1700.
        if(trainCourse.isExperienceType()){
            if (UcManager.isUserLogin()
                    && onGoEnrollListener != null
                    && !spCache.getBoolean("is_train_enroll", false)
                    && spCache.getInt("user_train_regist_type", 0) == 0
                    && studyStatus != 1700) {
                onGoEnrollListener.goEnroll();
            }
            startCourseStudyActivity(trainCourse);
        }else{
            // For other courses, a logged-out user only gets the login dialog and the course is
            // not opened.
            if (!UcManager.isUserLogin()) {
                TrainLoginUtil.showLoginDialog(mContext,mContext.getSupportFragmentManager());
            } else {
                // A non-null tip means the course cannot be studied yet. It is shown as a long
                // toast and the course stays closed.
                String msg = TrainEnrollUtil.getUnLearnTip(isAccessed,registType, studyStatus, unlockCriteria, mPreTrainInfos, mUnlockInfo);
                if (msg != null) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                } else {
                    // With no tip, enrolment is requested for a user not yet enrolled, and then
                    // the course opens.
                    if (onGoEnrollListener != null && !spCache.getBoolean("is_train_enroll", false)) {
                        onGoEnrollListener.goEnroll();
                    }
                    startCourseStudyActivity(trainCourse);
                }
            }
        }
    }

    /**
     * true shows the progress bar and hour status, and false shows the description and total-hour
     * block. All four views are set on each call because holders are recycled.
     */
    private void showByState(TrainCourseItemViewHolder viewHolder, boolean b) {
        if (b) {
            viewHolder.mPbTrainCourserProgress.setVisibility(View.VISIBLE);
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvTrainCourseDescription.setVisibility(View.GONE);
            viewHolder.mLlTotalHour.setVisibility(View.GONE);
        } else {
            viewHolder.mPbTrainCourserProgress.setVisibility(View.GONE);
            viewHolder.mTvTrainCourseHourStatus.setVisibility(View.GONE);
            viewHolder.mTvTrainCourseDescription.setVisibility(View.VISIBLE);
            viewHolder.mLlTotalHour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh.
     */
    public void setDataList(List<TrainCourse> dataList) {
        this.dataList = dataList;
    }

    /**
     * Builds a page address ending in ecourse?courseId=<id>. The base comes from TrainLaunchUtil
     * when its frame is initialised, or a fixed component base otherwise. For course c1 in
     * training t1 with IS_NEED_CHOOSE_COURSE true, the result is base +
     * "ecourse?courseId=c1&before_action_source=trainSource&before_action_id=t1", which AppFactory
     * then opens.
     */
    private void startCourseStudyActivity(TrainCourse trainCourse) {
        String courseId = trainCourse.getCourseId();
        String trainId = trainCourse.getTrainId();
        StringBuilder sb;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            sb = new StringBuilder(TrainLaunchUtil.getComponentUrlBase());
            sb.append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        } else {
            sb = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/");
            sb.append("ecourse")
                    .append("?courseId=")
                    .append(courseId);
        }
        // This flag is read from the preferences file opened by the most recent bind.
        boolean isNeedChooseCourseClick = spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false);
        if (isNeedChooseCourseClick) {
            sb.append("&before_action_source=trainSource");
            sb.append("&before_action_id=" + trainId);
        }
        AppFactory.instance().goPage(mContext, sb.toString());
    }

    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    /**
     * Lets the host start enrolment. It is called just before the course page opens.
     */
    public interface OnGoEnrollListener {
        void goEnroll();
    }

    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        this.mPreTrainInfos = preTrainInfos;
    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        this.mUnlockInfo = unlockInfo;
    }
}
