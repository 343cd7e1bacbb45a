/*
 * Binds a list of exam attempts into RecyclerView rows for a header/footer adapter, which asks
 * this class for the count, item and view holder through the intermediary interface. The list is
 * filled with setHistoryList or addHistoryList. Each row shows either a final score, coloured
 * against the exam's passing score, or a partial-score line, plus the time spent and the start
 * time. Rows are clickable only when result data exists. Clicks go to the listener given to
 * setOnItemClickListener, which must be set before any row is tapped.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.utils.TimeUtil;
import com.nd.hy.android.ele.exam.view.support.OnRecyclerViewItemClickListener;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 答卷历史列表中间类
 * <p/>
 */
public class HistoryResultListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<HistoryResultListIntermediary.ViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty, so getItemCount returns 0 before any list is given; setHistoryList replaces
     * this reference with the caller's own list, so a later addHistoryList appends into that list.
     */
    private List<UserExam> mUserExamList = new ArrayList<>();

    /**
     * Supplies the passing score that showFinalScore compares against to pick the score colour.
     */
    private ExamDetail mExamDetail;

    private OnRecyclerViewItemClickListener<UserExam> mOnItemClickListener;

    public HistoryResultListIntermediary(Context context, ExamDetail examDetail) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mExamDetail = examDetail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends to the current list without clearing it, so passing the same page twice shows those
     * attempts twice.
     */
    public void addHistoryList(List<UserExam> historyList) {
        mUserExamList.addAll(historyList);
    }

    @Override
    public Object getItem(int positionInItem) {
        return mUserExamList.get(positionInItem);
    }

    @Override
    public int getItemCount() {
        return mUserExamList.size();
    }

    @Override
    public int getItemViewType(int positionInItem) {
        // Every row uses the same layout, so one view type is returned for all positions.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.hyee_list_item_exam_result_history, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int positionInItem) {
        // Copied into a final local so the click listener below captures the row's position at
        // bind time.
        final int position = positionInItem;

        final UserExam userExam = mUserExamList.get(positionInItem);

        UserExamData userExamData = userExam.getUserExamData();
        // Rows without result data show no score or times and are not clickable.
        if (userExamData == null) {
            holder.mLlFinalScoreContainer.setVisibility(View.GONE);
            holder.mLlNoFinalScoreContainer.setVisibility(View.GONE);
            holder.mTvCostTime.setText("");
            holder.mTvDoneTime.setText("");
            // Holders are recycled, so the listener must be cleared here, or a row reused from an
            // attempt with data would still fire clicks.
            holder.mMainContainer.setOnClickListener(null);
            return;
        }
        // Each branch below sets the visibility of both score containers itself, so a recycled
        // holder never keeps the previous row's layout. Branch order matters: approval marking
        // (subType 1) wins over the question type, then type 1 always shows the final score, and
        // type 3 or any other value shows it unless the attempt status is 16 or 80. For example,
        // subType 0, type 3 and status 16 show the objective score with the no-subjective-score
        // text.
        int paperQuestionType = userExamData.getPaperQuestionType();

        // 判断阅卷类型是否为审批阅卷
        if (userExamData.getSubType() == 1) {
            holder.mLlFinalScoreContainer.setVisibility(View.GONE);
            holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
            holder.mTvObjScore.setVisibility(View.GONE);
            // In approval mode the subjective line shows the result code instead of a number, and
            // the objective line is hidden.
            holder.mTvSubScore.setText(userExamData.getResultCode());
        } else if (paperQuestionType == 1) {
            // 只有客观题
            showFinalScore(holder, userExamData);
        } else if (paperQuestionType == 3) {
            // 有主观题的试卷，需要判断是否阅卷
            if (userExam.getStatus() != 16 && userExam.getStatus() != 80) {
                showFinalScore(holder, userExamData);
            } else {
                holder.mLlFinalScoreContainer.setVisibility(View.GONE);
                holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
                holder.mTvObjScore.setVisibility(View.VISIBLE);
                holder.mTvObjScore.setText(buildScoreText(userExamData.getObjectScore(), R.string.hyee_history_obj_score));
                holder.mTvSubScore.setText(R.string.hyee_history_no_sub_score);
            }
        } else {
            // 只有主观题的试卷
            if (userExam.getStatus() != 16 && userExam.getStatus() != 80) {
                showFinalScore(holder, userExamData);
            } else {
                holder.mLlFinalScoreContainer.setVisibility(View.GONE);
                holder.mLlNoFinalScoreContainer.setVisibility(View.VISIBLE);
                holder.mTvObjScore.setVisibility(View.GONE);
                holder.mTvSubScore.setText(R.string.hyee_history_no_sub_score);
            }
        }

        // The cost times are formatted by ExamBusinessUtil.formatRemainTime and then inserted into
        // the localized cost-time pattern.
        holder.mTvCostTime.setText(String.format(
                mContext.getString(R.string.hyee_history_cost_time),
                ExamBusinessUtil.formatRemainTime(mContext, userExamData.getCostTimes())));

        // The done-time field shows the attempt's start time, converted from its ISO form.
        holder.mTvDoneTime.setText(TimeUtil.isoToDateString(userExamData.getStartTime()));

        // A new listener is set on each bind, replacing any listener left from the holder's
        // previous row.
        holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time and the bound attempt, so
                // mOnItemClickListener must be non-null by the time a row is clicked.
                mOnItemClickListener.onItemClick(position, userExam);
            }
        });
    }

    /**
     * 构建客观题分数或主观题分数文本
     * <p/>
     *
     * @param score 分数
     * @param textResId 模式文本
     * @return 拼接后的分数文本
     */
    private SpannableStringBuilder buildScoreText(float score, int textResId) {
        // Result is the label text, then the score as formatted by NumberUtil.decimalFormatScore,
        // drawn at twice the normal size in hyee_color_1, then the score unit text.
        SpannableStringBuilder sb = new SpannableStringBuilder(mContext.getString(textResId));

        // 填充分数样式
        SpannableString spannableString = new SpannableString(NumberUtil.decimalFormatScore(score, 1));
        // Both spans cover only the score string and are applied before it is appended, so the
        // label and unit keep their normal size and colour; EXCLUSIVE_EXCLUSIVE leaves text
        // inserted at either edge unstyled.
        spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hyee_color_1)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString);

        // 填充"分"字
        sb.append(mContext.getString(R.string.hyee_score_unit));
        return sb;
    }

    /**
     * 展示最终总分
     * <p/>
     *
     * @param holder viewHolder
     * @param data 做卷结果数据
     */
    private void showFinalScore(ViewHolder holder, UserExamData data) {
        holder.mLlFinalScoreContainer.setVisibility(View.VISIBLE);
        holder.mLlNoFinalScoreContainer.setVisibility(View.GONE);

        // The pass check is inclusive: with a passing score of 60, a score of 60 gets
        // hyee_color_20 and 59.5 gets hyee_color_16.
        float score = data.getScore();
        holder.mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));
        // 根据最终是否通过修改分数颜色
        if (score >= mExamDetail.getPassingScore()) {
            holder.mTvScore.setTextColor(mContext.getResources().getColor(R.color.hyee_color_20));
        } else {
            holder.mTvScore.setTextColor(mContext.getResources().getColor(R.color.hyee_color_16));
        }
    }

    public void setHistoryList(List<UserExam> historyList) {
        // Keeps the given list itself rather than a copy, so later changes the caller makes to it
        // show up in the rows.
        mUserExamList = historyList;
    }

    /**
     * 设置item点击事件
     * <p/>
     *
     * @param listener item点击事件
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener<UserExam> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * viewHolder
     * <p/>
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** 总分 */
        private TextView mTvScore;
        /** 最终总分所在容器 */
        private LinearLayout mLlFinalScoreContainer;
        /** 用时 */
        private TextView mTvCostTime;
        /** 完成时间 */
        private TextView mTvDoneTime;
        /** 客观题分数 */
        private TextView mTvObjScore;
        /** 主观题分数 */
        private TextView mTvSubScore;
        /** 无最终总分所在容器 */
        private LinearLayout mLlNoFinalScoreContainer;
        /** 整体item容器 */
        private RelativeLayout mMainContainer;

        /**
         * Looks up every view once per inflated row so populateViewHolder can set them without
         * searching again; each id must exist in the row layout with the view type cast here.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvCostTime = (TextView) itemView.findViewById(R.id.tv_cost_time);
            mTvDoneTime = (TextView) itemView.findViewById(R.id.tv_done_time);
            mTvObjScore = (TextView) itemView.findViewById(R.id.tv_object_score);
            mTvSubScore = (TextView) itemView.findViewById(R.id.tv_subject_score);
            mLlFinalScoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_final_score_container);
            mLlNoFinalScoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_no_final_score_container);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
