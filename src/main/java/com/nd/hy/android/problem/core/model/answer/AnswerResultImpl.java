/*
 * Default AnswerResult used by Answer when no QuizType is set. With more than one sub-answer, an
 * answer is done when already RIGHT or when every sub-answer has non-blank trimmed content, and
 * right only when all sub-answers are RIGHT; otherwise the answer's own content and result decide.
 */
package com.nd.hy.android.problem.core.model.answer;

import android.text.TextUtils;

public class AnswerResultImpl implements AnswerResult{
    @Override
    public boolean isDone(Answer answer) {
        // 默认一个输入框
        if (answer != null) {
            // 多个输入框情况
            if ( answer.getSubAnswerCount() > 1) {
                if (answer.getResult() == Answer.RIGHT) {
                    return true;
                } else {
                    int completeCount = 0;
                    // 累计完成数
                    for (Answer answers : answer.getSubAnswers()) {
                        if (!TextUtils.isEmpty(answers.getContentTrimStr())) {
                            completeCount++;
                        }
                    }
                    // 如果所有填空都是非空的视为做完, 根据当前设置是否需要全部做完才算完成
                    if ( isGroupDoneByAll() ) {
                        return  completeCount == answer.getSubAnswerCount();
                    }
                    //如果不需要全部完成, 只要有一个做完就视为完成
                    return completeCount > 0;
                }
                /**
                 * 当输入框只有一个的情况, 直接判断去掉空格之后的长度是否有值
                 */
            } else {
                return !TextUtils.isEmpty(answer.getContentTrimStr());
            }
        }
        return false;
    }

    /**
     * 是否需要全部完成
     */
    protected boolean isGroupDoneByAll() {
        // An override returning false makes one filled blank enough; three blanks with one filled
        // are then done.
        return true;
    }

    @Override
    public boolean isRight(Answer answer) {
        // 如果没有子Answer, 则使用自身的结果
        int count = answer.getSubAnswerCount();
        // 多填空的情况 rightCount : 正确个数
        if (count > 1 ) {
            if (answer.getResult() == Answer.RIGHT ) {
                return true;
            } else if (answer.getResult() == Answer.ERROR) {
                return false;
            } else {
                // A result other than RIGHT or ERROR is resolved from the sub-answers and stored
                // on the answer, so later calls return early; two of three sub-answers RIGHT
                // stores ERROR.
                int rightCount = 0;
                for (Answer answers :  answer.getSubAnswers()) {
                    if (answers.getResult() == Answer.RIGHT) {
                        rightCount++;
                    }
                }
                if (rightCount == count) {
                    answer.setResult(Answer.RIGHT);
                    return true;
                } else {
                    answer.setResult(Answer.ERROR);
                    return false;
                }
            }
        } else {
            // With zero or one sub-answer only the answer's own result counts.
            return answer.getResult() == Answer.RIGHT;
        }
    }
}
