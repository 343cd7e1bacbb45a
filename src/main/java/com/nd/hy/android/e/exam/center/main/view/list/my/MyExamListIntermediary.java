/*
 * Binds a user's exams to RecyclerView rows for a header/footer adapter, deciding each row's
 * status label and colour, its time line, its best-score line and its duration. The adapter asks
 * for the item count, a view type and a holder, and then calls populateViewHolder for each
 * position. That method first maps the exam status to a label, a colour and a begin or end time.
 * For the under-way status it uses the last attempt status instead. It then fills the pass/fail
 * score line and the duration, collapses the middle row when both are blank, and makes a tap open
 * the prepare screen for that exam id.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyExamListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    /**
     * Codes compared with the exam's status getters: WAITING, UNDER_WAY and FINISHED are checked
     * only against getStatus, MARKED_AND_FINISHED only against getBestStatus, MARKED against both
     * last and best status, and the rest only against getLastStatus.
     */
    private static int EXAM_STATUS_DISABLE = 0;
    private static int EXAM_STATUS_READY = 4;
    private static int EXAM_STATUS_JOINING = 8;
    private static int EXAM_STATUS_SUBMIT = 16;
    private static int EXAM_STATUS_MARKED = 32;
    private static int EXAM_STATUS_WAITING = 50;
    private static int EXAM_STATUS_UNDER_WAY = 60;
    private static int EXAM_STATUS_FINISHED = 70;
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 96;
    private static int EXAM_STATUS_TIME_OUT = 101;
    private static int EXAM_STATUS_PREPARE = 112;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getItemCount is 0 until setDataList supplies data; setDataList stores the
     * caller's list reference rather than copying it.
     */
    private List<MyExamList.UserExam> dataList;

    public MyExamListIntermediary(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.dataList = new ArrayList<>();
    }

    /**
     * The prepare config carries only the exam id, and the launch uses the context given to the
     * constructor.
     */
    private void examPrepare(String examId) {
        MeasurePrepareActivity.launchExam(mContext, new PrepareConfig.Builder().setExamId(examId).build());
    }

    /**
     * Only toggles visibility; callers still set the end-time text right after, so the text is
     * filled even when the row is hidden.
     */
    private void isHiddenTimeTv(MyExamList.UserExam userExam, TextView tvExamTime) {
        if (userExam.getEndTime() == null) {
            tvExamTime.setVisibility(View.GONE);
        } else {
            tvExamTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Object getItem(int position) {
        return dataList.get(position);
    }

    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returning the position makes every row its own view type, and RecyclerView pools holders per
     * type; getViewHolder ignores the type, so all rows share one layout.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        // With a null parent, LayoutInflater applies no parent LayoutParams to the item root, so
        // its layout_ attributes are not used at inflation.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.hyeec_list_item_my_paper_list, null));
    }


    @Override
    public void populateViewHolder(RecyclerView.ViewHolder defaultViewHolder, final int position) {
        // The cast holds only for holders made by getViewHolder.
        ViewHolder viewHolder = (ViewHolder)defaultViewHolder;

        final MyExamList.UserExam userExam = dataList.get(position);
        viewHolder.tvExamName.setText(userExam.getTitle());

        // Stays empty when no branch below matches, for example a status other than 50, 60 or 70,
        // or an unlisted last status; the status text is then cleared at the end.
        String examStatus = "";

        // Prints at most one decimal and drops a trailing zero, for example 87.26 becomes "87.3"
        // and 90.0 becomes "90".
        NumberFormat formater = new DecimalFormat("##.#");

        // 未开始
        if (userExam.getStatus() == EXAM_STATUS_WAITING) {
            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
            examStatus = mContext.getString(R.string.hyeec_exam_best_status_waiting);


            // A waiting exam shows its begin time, not its end time, as "yyyy-MM-dd HH:mm" inside
            // the begin-time prefix string.
            String start_date_str = TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()), "yyyy-MM-dd HH:mm");
            viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), start_date_str));
        } else if (userExam.getStatus() == EXAM_STATUS_FINISHED){ // 考试已经结束, 无论是否开始过,都显示考试已经结束
            // Finished wins over any attempt state, so last status is not consulted here.
            examStatus = mContext.getString(R.string.hyeec_status_type_finish);

            isHiddenTimeTv(userExam, viewHolder.tvExamTime);

            viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));

            String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
            viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));
        } else if (userExam.getStatus() == EXAM_STATUS_UNDER_WAY) { //进行中

            // While the exam is under way, the label comes from the user's last attempt status,
            // not from the overall status.
            if (userExam.getLastStatus() == EXAM_STATUS_JOINING) { // 答卷中
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_marked_has_chance);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);
                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));
            } else if (userExam.getLastStatus() == EXAM_STATUS_SUBMIT) { // 提交答案, 已经提交完毕,未阅卷
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);
                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));

            } else if (userExam.getLastStatus() == EXAM_STATUS_MARKED) { //阅卷
                //   判卷完成: 有机会/没机会
                if ((userExam.getExamChance() - userExam.getExamTimes()) > 0) {
                    // Remaining chances are examChance minus examTimes: 3 and 2 leave 1, which is
                    // above 0, so this label is shown in colour14; 2 and 2 leave 0, so the
                    // no-chance label is shown in colour4.
                    examStatus = mContext.getString(R.string.hyeec_exam_best_status_joining);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                } else {
                    examStatus = mContext.getString(R.string.hyeec_exam_best_status_marked_no_chance);
                    viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
                }

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);
                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));

            } else if (userExam.getLastStatus() == EXAM_STATUS_PREPARE) {//考试准备中

                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_prepare);

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);

                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));

            }   else if (userExam.getLastStatus() == EXAM_STATUS_DISABLE) { // 状态无效
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_disable);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);
                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));

            } else if (userExam.getLastStatus() == EXAM_STATUS_TIME_OUT) { // 超时
                // A timed-out attempt shows the same label and colour as a submitted one.
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_submit);
                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));

                isHiddenTimeTv(userExam, viewHolder.tvExamTime);
                String endTime = TimeUtils.dateToString(DateUtil.format(userExam.getEndTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix), endTime));

            } else if (userExam.getLastStatus() == EXAM_STATUS_READY) { // 准备
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_ready);

                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));

                String startTime = TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), startTime));
            } else if (userExam.getLastStatus() == -1) { // 显示为准备
                // A last status of -1 is shown exactly like READY, with the begin time.
                examStatus = mContext.getString(R.string.hyeec_exam_best_status_ready);

                viewHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));

                String startTime = TimeUtils.dateToString(DateUtil.format(userExam.getBeginTime()), "yyyy-MM-dd HH:mm");
                viewHolder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix), startTime));
            }

        }

        // 成绩有关
        if (userExam.getBestStatus() == EXAM_STATUS_MARKED || userExam.getBestStatus() == EXAM_STATUS_MARKED_AND_FINISHED) {

            // 判断 分数是否通过
            if (!(userExam.getBestPassStatus() == 0)) { // 通过
                // Any nonzero bestPassStatus counts as passed; the best score goes through
                // formater before it is put into the string.
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_passed), formater.format(userExam.getBestScores())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color20));
            } else {
                viewHolder.tvIsPassed.setText(String.format(mContext.getString(R.string.hyeec_exam_has_not_passed), formater.format(userExam.getBestScores())));
                viewHolder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.hyeec_color16));
            }

        } else {
            // An empty text marks "no score", which the middle-row check below relies on.
            viewHolder.tvIsPassed.setText("");
        }

        // The duration is divided by 60 before it is placed in the duration string.
        viewHolder.tvDuration.setText(String.format(mContext.getString(R.string.hyeec_exam_duration), userExam.getDuration() / 60 + ""));

        // These params are edited in place and applied only at setLayoutParams further down.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.tvIsPassed.getLayoutParams();
        // With no duration, the pass line loses its left gap so it starts at the row edge;
        // otherwise the gap is 26dp converted to pixels for this device.
        if (userExam.getDuration() == 0) {
            viewHolder.tvDuration.setVisibility(View.GONE);
            lp.leftMargin = 0;
        } else {
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            lp.leftMargin = DimensUtils.dip2px(mContext, 26);
        }

        // Depends on the order above: the duration visibility and the score text must both be set
        // before this check, or the middle row would use values left from an earlier bind.
        if (viewHolder.tvDuration.getVisibility() == View.GONE && viewHolder.tvIsPassed.getText().toString().isEmpty()) {
            viewHolder.rlMidden.setVisibility(View.GONE);
        } else {
            viewHolder.rlMidden.setVisibility(View.VISIBLE);
        }

        // Setting the params again makes the view re-layout with the changed left margin.
        viewHolder.tvIsPassed.setLayoutParams(lp);
        viewHolder.tvExamStatus.setText(examStatus);

        //click listener
        viewHolder.rvMYPaperListItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the userExam captured at bind time; each bind sets a new listener,
                // replacing the one from the row's previous item.
                examPrepare(userExam.getExamId());
            }
        });
    }

    /**
     * Raw type, so nothing checks the elements; any element that is not a UserExam fails with
     * ClassCastException in populateViewHolder. Nothing here notifies the adapter, so rows change
     * only when it is refreshed.
     */
    public void setDataList(List list) {
        this.dataList = list;
    }

    /**
     * Looks each row view up once per inflation, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout rvMYPaperListItemRoot;

        private TextView tvExamName;

        private TextView tvExamStatus;
        private TextView tvDuration;
        private TextView tvIsPassed;

        private TextView tvExamTime;

        private RelativeLayout rlMidden;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each cast requires the matching view in the item layout to be of that type, or
            // construction throws ClassCastException.
            rvMYPaperListItemRoot = (RelativeLayout) itemView.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView)itemView.findViewById(R.id.tv_exam_status);
            tvDuration = (TextView)itemView.findViewById(R.id.tv_exam_duration);
            tvIsPassed =(TextView)itemView.findViewById(R.id.tv_exam_is_passed);
            tvExamTime = (TextView)itemView.findViewById(R.id.tv_exam_time);
            rlMidden = (RelativeLayout)itemView.findViewById(R.id.rl_exam_list_middle);

        }
    }
}
