/*
 * Binds a list of training exams to RecyclerView rows. Each row shows the title, a status label
 * and colour chosen from the exam status and the user's last attempt status, a begin or end time,
 * the duration, the best score with pass or fail, and progress toward required and optional course
 * hours. Finished hours, enrolment flag and study status are read while binding from a
 * SharedPreferences file keyed by user id and training id, so other code must write those keys. A
 * row is clickable only for a logged-in user whose stored study status is approved and whose hour
 * requirements are both met. A click may first call the enrol listener and then opens the exam
 * preparation page by URI.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.NumberUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * 考试列表适配器
 */
public class ETrainIntroExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //等待考试
    private static int EXAM_STATUS_WAITING = 0;
    //进行中
    private static int EXAM_STATUS_UNDER_WAY = 1;
    //已经结束
    private static int EXAM_STATUS_FINISHED = 2;
    //停用
    private static int EXAM_STATUS_DISABLE = 0;
    //准备中
    private static int EXAM_STATUS_READY = 0x04;
    //答题中
    private static int EXAM_STATUS_JOINING = 0x08;
    //已经提交
    private static int EXAM_STATUS_SUBMIT = 0x10;
    //已经阅卷
    private static int EXAM_STATUS_MARKED = 0x20;
    //阅卷结束
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 0x60;
    //考试超时
    private static int EXAM_STATUS_TIME_OUT = 0x65;
    //未开考
    private static int EXAM_STATUS_PREPARE = 0x70;

    /**
     * Used for inflating rows, reading strings and colours, opening the preferences file and
     * navigating.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TrainIntroExam> dataList;
    /**
     * Replaced on each onBindViewHolder call with the preferences file of the exam being bound. It
     * is shared by every row, and the click listener reads it at click time.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Optional; while null, clicks skip the enrol step and go straight to the exam page.
     */
    private TrainCourseAdapter.OnGoEnrollListener onGoEnrollListener;

    private double hasFinishRequired;

    /**
     * Only caches an inflater; the data list stays null, so getItemCount reports 0 until
     * setDataList is called.
     */
    public ETrainIntroExamListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up all views of one exam row once, when the row is created, so binding only changes
     * their content.
     */
    class TrainIntroExamItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mtvTime;
        private TextView tvExamStatus;
        private TextView tvIsPassed;
        private LinearLayout mLLRoot;
        private LinearLayout mLLRequiredRoot;
        private LinearLayout mLLOptionRoot;
        private RelativeLayout rlMidden;

        private TextView tvHasFinishRequired;
        private TextView tvHasFinishOption;

        private ImageView ivHasFinishRequired;
        private ImageView ivHasFinishOption;
        public TrainIntroExamItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_exam_duration);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvIsPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            mLLRoot = (LinearLayout) itemView.findViewById(R.id.exam_list_item);
            mLLRequiredRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_required_course);
            mLLOptionRoot = (LinearLayout) itemView.findViewById(R.id.ll_exam_option_course);
            rlMidden = (RelativeLayout) itemView.findViewById(R.id.rl_duration_is_passed);
            tvHasFinishRequired = (TextView) itemView.findViewById(R.id.tv_exam_required_has_finish);
            tvHasFinishOption = (TextView) itemView.findViewById(R.id.tv_exam_option_has_finish);
            ivHasFinishRequired = (ImageView) itemView.findViewById(R.id.iv_exam_required_course);
            ivHasFinishOption = (ImageView) itemView.findViewById(R.id.iv_exam_option_couse);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's layout_ attributes from the XML are not applied, and
        // RecyclerView gives the item default layout params.
        View rootView = mLayoutInflater.inflate(R.layout.ele_etc_list_item_exam_info_new, null);
        return new TrainIntroExamItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder makes only this holder type, whatever the view
        // type.
        TrainIntroExamItemViewHolder itemViewHolder = (TrainIntroExamItemViewHolder) holder;

        final TrainIntroExam trainIntroExam = dataList.get(position);
        // The file name joins a fixed prefix, the user id and the training id, so each user and
        // training pair keeps its own hours and status values.
        sharedPreferences = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainIntroExam.getTrainId(), Context.MODE_APPEND);
        itemViewHolder.mTvTitle.setText(trainIntroExam.getTitle());
        // These params are changed in the duration step below and written back before the pass
        // label is shown.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)itemViewHolder.tvIsPassed.getLayoutParams();

        // Stays empty when no branch below matches, unless the course-hour check later replaces
        // it.
        String examStatus = "";
        // The outer chain goes by the exam's own status. The waiting state shows the begin time;
        // the finished and under-way states show the end time.
        if(trainIntroExam.getExamStatus() == EXAM_STATUS_WAITING){//等待考试
            itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_waiting);

            String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_begin_time_prefix), time));
        }else if(trainIntroExam.getExamStatus() == EXAM_STATUS_FINISHED){//考试结束
            examStatus = mContext.getString(R.string.ele_etc_exam_best_status_unjoinAndFinished);
            // Only visibility depends on the end time; the text is still set on the next lines
            // even when the view is hidden.
            isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
            itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
            String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
            itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
        }else if(trainIntroExam.getExamStatus() == EXAM_STATUS_UNDER_WAY){//进行中
            if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_JOINING){//答题中
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_has_chance);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_SUBMIT){//已经提交
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED){//已经阅卷
                // Remaining attempts decide the label: chance 3 with 2 times used leaves 1, so the
                // retry label is shown; chance 2 with 2 used leaves 0, so the no-chance label is
                // shown.
                if(trainIntroExam.getExamChance() - trainIntroExam.getExamTimes() > 0){//有考试机会
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_joining);
                    itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                }else{
                    examStatus = mContext.getString(R.string.ele_etc_exam_best_status_marked_no_chance);
                    itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                }
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_PREPARE) {//未开考的
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_prepare);
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_DISABLE){//停用
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_disable);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_TIME_OUT){//超时
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_submit);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_READY){//准备中
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }else if(trainIntroExam.getLastUserExamStatus() == -1){//准备中
                examStatus = mContext.getString(R.string.ele_etc_exam_best_status_ready);
                itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_14));
                isHiddenTimeTv(trainIntroExam, itemViewHolder.mtvTime);
                String time = TimeUtil.dateToString(DateUtil.format(trainIntroExam.getEndTime()), "yyyy-MM-dd HH:mm");
                itemViewHolder.mtvTime.setText(String.format(mContext.getString(R.string.ele_etc_exam_end_time_prefix), time));
            }
        }

        //考试时长
        if (trainIntroExam.getDuration() == 0) {
            // A zero duration hides the duration text and moves the pass label flush left;
            // otherwise the label is pushed 26dp right to sit beside it.
            itemViewHolder.mTvDuration.setVisibility(View.GONE);
            lp.leftMargin = 0;
        } else {
            itemViewHolder.mTvDuration.setVisibility(View.VISIBLE);
            lp.leftMargin = DimensUtils.dip2px(mContext, 26f);
            // The format gets getDuration() divided by 60; for example, 1800 yields 30.
            itemViewHolder.mTvDuration.setText(String.format(mContext.getString(R.string.ele_etc_exam_duration), trainIntroExam.getDuration() / 60));
        }
        // Re-applying the params makes the margin change take effect.
        itemViewHolder.tvIsPassed.setLayoutParams(lp);

        // Hidden by default; either of the two blocks below can show it again.
        itemViewHolder.tvIsPassed.setVisibility(View.GONE);

        // A marked or marked-and-finished attempt shows the best score with pass or fail.
        if (trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED || trainIntroExam.getLastUserExamStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {//阅卷结束
            itemViewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            String isPass = trainIntroExam.getBestPassStatus();
            // Only the text "false", in any case, counts as failed; any other value, including
            // null, gets the passed text and colour.
            if ("false".equalsIgnoreCase(isPass)) {
                itemViewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                itemViewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                itemViewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                itemViewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }
        
        // Any non-empty best pass status also shows the label, whatever the attempt status. For
        // marked attempts it writes the same text as the block above.
        if (!TextUtils.isEmpty(trainIntroExam.getBestPassStatus())) {
            itemViewHolder.tvIsPassed.setVisibility(View.VISIBLE);
            String isPass = trainIntroExam.getBestPassStatus();
            if ("false".equalsIgnoreCase(isPass)) {
                itemViewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_not_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                itemViewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_16));
            } else {
                itemViewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_etc_exam_has_passed), decimalFormatScore(trainIntroExam.getBestScore())));
                itemViewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_20));
            }
        }
        // The middle area hides only when the duration is gone and the pass label has no text. The
        // check reads the label's text, not its visibility.
        if (itemViewHolder.mTvDuration.getVisibility() == View.GONE && itemViewHolder.tvIsPassed.getText().toString().isEmpty()) {
            itemViewHolder.rlMidden.setVisibility(View.GONE);
        } else {
            itemViewHolder.rlMidden.setVisibility(View.VISIBLE);
        }

        boolean isRequiredFinished = false;
        boolean isOptionFinished = false;
        // Hours are stored as floats and widened to double; a missing key reads as 0.
        double hasFinishRequired = sharedPreferences.getFloat("finish_require_hour",
                0f);

        double hasFinishOption = sharedPreferences.getFloat("finish_option_hour",
                0f);

        // Without an access rule both hour rows are hidden and both requirements count as met.
        if(trainIntroExam.getExamAccessRule() == null){
            itemViewHolder.mLLOptionRoot.setVisibility(View.GONE);
            itemViewHolder.mLLRequiredRoot.setVisibility(View.GONE);
            isRequiredFinished = true;
            isOptionFinished = true;
        }else{
            //必修课
            if(trainIntroExam.getExamAccessRule().getRequireHour() == 0){
                itemViewHolder.mLLRequiredRoot.setVisibility(View.GONE);
                isRequiredFinished = true;
            }else {
                itemViewHolder.mLLRequiredRoot.setVisibility(View.VISIBLE);
                double differenceRequired = hasFinishRequired - trainIntroExam.getExamAccessRule().getRequireHour();
                // A shortfall smaller than 0.01 still counts as done: 9.995 of 10 gives -0.005 and
                // passes, while 9.98 gives -0.02 and does not.
                if(differenceRequired > -0.01){
                    // The image level picks the drawable state: 1 for done, 0 for not yet done.
                    itemViewHolder.ivHasFinishRequired.setImageLevel(1);
                    itemViewHolder.tvHasFinishRequired.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                    isRequiredFinished = true;
                }else{
                    itemViewHolder.ivHasFinishRequired.setImageLevel(0);
                    // Shows finished hours against required hours, each run through
                    // TextUtil.formatDecimal.
                    itemViewHolder.tvHasFinishRequired.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(hasFinishRequired), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getRequireHour())));
                }
            }
            //选修课
            if(trainIntroExam.getExamAccessRule().getOptionHour() == 0){
                itemViewHolder.mLLOptionRoot.setVisibility(View.GONE);
                isOptionFinished = true;
            }else {
                itemViewHolder.mLLOptionRoot.setVisibility(View.VISIBLE);
                double differenceOption = hasFinishOption - trainIntroExam.getExamAccessRule().getOptionHour();
                if(differenceOption > -0.01){
                    itemViewHolder.ivHasFinishOption.setImageLevel(1);
                    itemViewHolder.tvHasFinishOption.setText(mContext.getString(R.string.ele_etc_exam_course_hour_has_finished));
                    isOptionFinished = true;
                }else{
                    itemViewHolder.ivHasFinishOption.setImageLevel(0);
                    itemViewHolder.tvHasFinishOption.setText(String.format(mContext.getString(R.string.ele_etc_course_finish_status), TextUtil.formatDecimal(hasFinishOption), TextUtil.formatDecimal(trainIntroExam.getExamAccessRule().getOptionHour())));
                }
            }
        }

        //必修与选修课时都已完成才可进入考试
        boolean isAccessLimit = isRequiredFinished && isOptionFinished;
        // Missing hours override any status label and colour chosen above, so the row shows only
        // the hour shortage.
        if (!isAccessLimit) {
            examStatus = mContext.getString(R.string.ele_etc_train_hour_lack);
            itemViewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_etc_color_4));
        }

        // The default 0 matches none of the three approved codes, so a missing value counts as not
        // approved.
        int studyStatus = sharedPreferences.getInt("user_train_study_status", 0);
        boolean isApproved = studyStatus == 1001 || studyStatus == 1002 || studyStatus == 1003;
        // Only a logged-in, approved user sees the status label; everyone else gets a disabled row
        // with the label hidden.
        if (UcManager.isUserLogin() && isApproved) {
            if (isAccessLimit) {
                // The listener is attached only when hours are met. Rows disabled below do not
                // fire click listeners, even one left on a recycled view.
                itemViewHolder.mLLRoot.setEnabled(true);
                itemViewHolder.mLLRoot.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Enrolment is requested only while the stored enrol flag is false; the
                        // exam page opens either way.
                        if (null != onGoEnrollListener&& !sharedPreferences.getBoolean("is_train_enroll", false)) {
                            onGoEnrollListener.goEnroll();
                        }
                        // Uses the final trainIntroExam captured when this row was bound.
                        goExamPreparePage(trainIntroExam.getExamId());

                    }
                });
            }else {
                itemViewHolder.mLLRoot.setEnabled(false);
            }

            itemViewHolder.tvExamStatus.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mLLRoot.setEnabled(false);
            itemViewHolder.tvExamStatus.setVisibility(View.GONE);
        }

        // Set last so that the hour-shortage override reaches the view.
        itemViewHolder.tvExamStatus.setText(examStatus);
    }

    /**
     * 浮点数字符串0补齐小数点后两位
     */
    private String decimalFormatScore(float score){
       return NumberUtil. decimalFormatScore(score, 2);
    }
    /**
     * Picks the URI host from TrainLaunchUtil.isMutualFrameInit() and appends the exam id to the
     * query as is.
     */
    private void goExamPreparePage(String examId) {
        StringBuilder stringBuilder = new StringBuilder();
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder.append("cmp://com.nd.hy.elearning/eexam/")
                    .append("exam_preparation").append("?exam_id=").append(examId);
        } else {
            stringBuilder.append("cmp://com.nd.hy.e-exam/")
                    .append("exam_preparation").append("?exam_id=").append(examId);
        }
        AppFactory.instance().goPage(mContext, stringBuilder.toString());
    }

    /**
     * Shows the view only when the end time is non-empty; a null or empty end time hides it.
     */
    private void isHiddenTimeTv(TrainIntroExam trainIntroExam, TextView textView){
        if(TextUtils.isEmpty(trainIntroExam.getEndTime())){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows before setDataList.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Stores the list reference only; the caller must notify the adapter to redraw.
     */
    public void setDataList(List<TrainIntroExam> dataList) {
        this.dataList = dataList;
    }

    public void setOnGoEnrollListener(TrainCourseAdapter.OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }
}
