/*
 * Renders the cells of the answer card. Each grid position is mapped through the grouped
 * AnswerCardInfo lists to a real quiz index. That quiz's answer from ProblemContext becomes a
 * result code through getAnswerResult, and populateView turns the code into a background drawable
 * level and a text colour. A mark icon appears when the answer's USER_ANSWER_MARK expand is true,
 * and the module type decides whether cells show graded results or only done and undone.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;

import java.util.List;

/**
 * 答题卡Adapter
 */
public class ExamAnswerCardAdapter extends AnswerCardAdapter {


    /**
     * When this is EXAM_CUSTOM, every cell shows only done or undone, whatever the quiz type.
     */
    private MeasureModuleType mMeasureModuleType;

    public ExamAnswerCardAdapter(Context context, ProblemContext problemContext,
                                 int currentPosition,
                                 List<AnswerCardInfo> answerCardInfo, MeasureModuleType measureModuleType, View.OnClickListener itemClickListener) {
        super(context, problemContext, currentPosition, answerCardInfo, itemClickListener);
        mMeasureModuleType = measureModuleType;
    }


    @Override
    protected int getAnswerResult(int index) {
        // Starts at 0, which populateView treats as undone.
        int answerResult = 0;
        Answer answer = mProblemContext.getUserAnswer(index);

        // 无需显示答案的类型 or 自定义答题（模拟考试和真题除外） -> 只根据Answer.isDone()进行显示
        if (mProblemContext.isResponseType(index) ||
                mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM) {
            // On this path the result is 16 when the answer is done and stays 0 otherwise.
            if (answer != null && answer.isDone()) {
                answerResult |= 16;
            }
        } else {
            if (answer != null) {
                answerResult = answer.getResult();
            }

            // On the graded path a missing answer or a zero result becomes 2, so this path never
            // yields 0.
            if (answerResult == 0) {
                answerResult |= 2;
            }
        }

        return answerResult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and tags a ViewHolder only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.hyee_pbm_list_item_answer_card_num, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.populateView(position);
        return convertView;
    }

    protected class ViewHolder {
        public TextView mTvItem;
        public ImageView mIvMark;

        public ViewHolder(View convertView) {
            mTvItem = (TextView) convertView.findViewById(R.id.tv_answer_card_item);
            mIvMark = (ImageView) convertView.findViewById(R.id.iv_answer_card_mark);
        }

        /**
         * Walks the groups in order, adding up their sizes, until the position falls inside one.
         * For example, with group sizes 3 and 2, position 4 skips the first group (index becomes
         * 3) and returns entry 1 of the second group. A position past the total returns -1.
         */
        private int getRealPos(int position) {
            int realIndex = -1;
            int index = 0;
            for (AnswerCardInfo acInfo : mAnswerCardInfo) {
                if (position < index + acInfo.getQuizIndexes().size()) {
                    realIndex = acInfo.getQuizIndexes().get(position - index);
                    break;
                }
                index += acInfo.getQuizIndexes().size();
            }
            return realIndex;
        }


        /**
         * Problem types 1, 2 and 3 make the tag and the active check use the real quiz index;
         * other types use the grid position.
         */
        private boolean isResponseType() {
            int problemType = mProblemContext.getProblemType();
            return (problemType == 1 ||
                    problemType == 3 ||
                    problemType == 2
            );
        }

        public void populateView(int index) {
            int realPos = getRealPos(index);
            if (realPos == -1) return;
            mTvItem.setText(String.valueOf(realPos + 1));
            mTvItem.setOnClickListener(mItemClickListener);
            boolean responseType = isResponseType();
            // The tag is the value the shared click listener receives, so it must match the index
            // scheme used for mCurrentPosition.
            mTvItem.setTag(responseType ? realPos : index);
            int answerResult = getAnswerResult(realPos);
            boolean active = mCurrentPosition == (responseType ? realPos : index);
            // 背景 drawable 的 level
            int resultDrawableId = 0;
            // Each known result maps to a pair of drawable levels, even when active and odd when
            // inactive; an unlisted result leaves level 0.
            switch (answerResult) {
                case 1: {
                    resultDrawableId = active ? 4 : 5;
                    break;
                }
                case 3: {
                    resultDrawableId = active ? 8 : 9;
                    break;
                }
                case 2: {
                    resultDrawableId = active ? 6 : 7;
                    break;
                }
                case 16: {
                    resultDrawableId = active ? 2 : 3;
                    break;
                }
                case 0: {
                    resultDrawableId = active ? 0 : 1;
                    break;
                }
                default:
                    break;
            }

            mTvItem.getBackground().setLevel(resultDrawableId);
            mTvItem.setTextColor(mContext.getResources().getColor(
                    answerResult == 0 ? R.color.hy_pbm_answer_card_num_undo : R.color.hy_pbm_answer_card_num_done));

            // Recycled rows may still show an old mark, so every branch sets visibility; the icon
            // shows only when the expand value is present and true.
            Answer answer = mProblemContext.getUserAnswerByIndex(realPos);
            if (answer != null && answer.getSerialExpand("USER_ANSWER_MARK") != null) {
                if ((Boolean) answer.getSerialExpand("USER_ANSWER_MARK")) {
                    mIvMark.setVisibility(View.VISIBLE);
                } else {
                    mIvMark.setVisibility(View.GONE);
                }
            } else {
                mIvMark.setVisibility(View.GONE);
            }

        }
    }
}
