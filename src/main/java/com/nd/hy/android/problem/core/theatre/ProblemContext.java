/*
 * Holds the state of one problem set: quizzes and user answers in serializable sparse arrays keyed
 * by quiz index, the total quiz count, a status code, a type code and an optional list of error
 * quiz indexes. Most accessors take a position and turn it into an index through
 * getQuizIndexByPosition, which reads the position as an offset into the error index list when the
 * type is 16 and that list is set; the ByIndex getters skip this mapping. Both paths are
 * bounds-checked against the total count, so setTotalQuizCount must run before any lookup. The
 * counting methods scan only the answers actually stored.
 */
package com.nd.hy.android.problem.core.theatre;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.ProblemType;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ProblemContext implements Serializable {

    /**
     * Keyed by real quiz index, not by position; isQuizReady treats a null result for an index as
     * a quiz not yet loaded.
     */
    private SerialSparseArray<Quiz> mQuizzes = new SerialSparseArray<>();
    private SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    /** 考题总数 */
    private int mTotalQuizCount;

    /** 当前问题状态 */
    private int mProblemStatus = 0;

    /** 问题集类型 */
    private int mProblemType;

    /** 错题索引 */
    private List<Integer> mErrorQuizIndexes;

    public ProblemContext() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Valid indexes run from 0 to mTotalQuizCount - 1, so with a total of 5 index 5 throws, and
     * while the total is still 0 every lookup throws.
     */
    private void checkIndex(int index) {
        if (index < 0 || index >= mTotalQuizCount) {
            throw new IllegalArgumentException(
                    "index overflow. index:" + index + " mTotalQuizCount :" + mTotalQuizCount
                    );
        }
    }

    /**
     * 获取当前考题数量
     * 
     * @see #getQuizTotalCount
     */
    public int getCurrentQuizCount() {
        // With type 16 and an index list of 3 entries this returns 3 even if the total is 20; in
        // every other case it returns the total.
        if (mProblemType == 16 && mErrorQuizIndexes != null) {
            return mErrorQuizIndexes.size();
        }
        return mTotalQuizCount;
    }

    public int getDoneCount() {
        int doneCount = 0;
        // Only stored answers are visited, read by slot through keyAt, so unanswered quizzes and
        // null entries add nothing.
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer userAnswer = mUserAnswers.get(mUserAnswers.keyAt(i));
            if (userAnswer != null && userAnswer.isDone()) {
                doneCount++;
            }
        }
        return doneCount;
    }

    /**
     * @return 获取错题索引
     */
    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    /**
     * 获取当前ProblemContext运行状态
     * 
     * @return 当前ProblemContext运行状态
     */
    public int getProblemStatus() {
        return mProblemStatus;
    }

    /**
     * @return 问题集类型
     * @see com.nd.hy.android.problem.core.model.ProblemType
     */
    public int getProblemType() {
        return mProblemType;
    }

    /**
     * 获得Quiz对象位置为position.
     * 
     * @param position 考题位置
     * @return 考题
     */
    @Nullable
    public Quiz getQuiz(int position) {
        // The position is mapped and checked first, so an out-of-range position throws
        // IllegalArgumentException rather than returning null.
        return mQuizzes != null ? mQuizzes.get(getQuizIndexByPosition(position)) : null;
    }

    @Nullable
    public Quiz getQuiz(int position, int optionPosition) {
        Quiz quiz = getQuiz(position);

        // A sub-question is chosen only for a group quiz and a non-negative optionPosition;
        // otherwise the quiz at the position itself is returned.
        if (quiz != null && quiz.isGroup() && optionPosition >= 0) {
            quiz = quiz.getSubQuestion(optionPosition);
        }
        return quiz;
    }

    /**
     * @param index 考题位置
     * @return 考题
     */
    @Nullable
    public Quiz getQuizByIndex(int index) {
        checkIndex(index);
        return mQuizzes.get(index);
    }

    /**
     * 由题号转化为index
     * 
     * @param position 考题位置
     * @return 考题索引
     */
    public int getQuizIndexByPosition(int position) {
        // Example: type 16 with list [4, 9, 12] maps position 1 to index 9, while position 3 lies
        // past the list and is kept unchanged as an index, then checked against the total.
        if (mProblemType == 16 && mErrorQuizIndexes != null && position < mErrorQuizIndexes.size()) {
            position = mErrorQuizIndexes.get(position);
        }
        checkIndex(position);
        return position;
    }

    /**
     * 获取总的考题数量
     * 
     * @return 考题数量
     */
    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    /**
     * 获取回答正确的问题数量
     * 
     * @see #getDoneCount
     */
    public int getRightCount() {
        int rightCount = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer userAnswer = mUserAnswers.get(mUserAnswers.keyAt(i));
            if (userAnswer != null && userAnswer.isRight()) {
                rightCount++;
            }
        }
        return rightCount;
    }

    /**
     * 获取提交的问题数量
     * 
     * @see #getQuizTotalCount
     * @see #getDoneCount
     */
    public int getSubmitCount() {
        int submitCount = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer userAnswer = mUserAnswers.get(mUserAnswers.keyAt(i));
            if (userAnswer != null && userAnswer.isSubmitted()) {
                submitCount++;
            }
        }
        return submitCount;
    }

    @Nullable
    public Answer getUserAnswer(int position) {
        return mUserAnswers.get(getQuizIndexByPosition(position));
    }

    @Nullable
    public Answer getUserAnswer(int position, int optionPosition) {
        Answer answer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);

        // The sub-answer is taken only when the quiz at the same position is a group; getQuiz
        // repeats the position mapping.
        if (answer != null && quiz != null && quiz.isGroup() && optionPosition >= 0) {
            answer = answer.getSubAnswer(optionPosition);
        }

        return answer;
    }

    @Nullable
    public Answer getUserAnswerByIndex(int index) {
        checkIndex(index);
        return mUserAnswers.get(index);
    }

    @Nullable
    public Answer getUserAnswerIfNullCreate(int position) {
        return getUserAnswerIfNullCreate(position, -1);
    }

    /**
     * 获得答案对象,如果为null则创建.
     * <p/>
     * 
     * @param position 考题位置
     * @param optionPosition 选项位置,如果为复合题,则由该参数指定index选项的答案
     */
    @Nullable
    public Answer getUserAnswerIfNullCreate(int position, int optionPosition) {
        Answer userAnswer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);

        // When the quiz is not loaded, whatever answer is stored (possibly null) is returned and
        // nothing is created.
        if (quiz != null) {
            // A missing answer is built by the quiz type when one is set, else a plain Answer, and
            // stored under the mapped index, so later calls return that same object.
            if (userAnswer == null) {
                QuizType currentQuizType = quiz.getQuizType();
                if (currentQuizType != null) {
                    userAnswer = currentQuizType.createUserAnswer(quiz);
                }
                else {
                    userAnswer = new Answer();
                }
                updateAnswerByIndex(getQuizIndexByPosition(position), userAnswer);
            }

            if (quiz.isGroup() && optionPosition >= 0) {
                userAnswer = userAnswer.getSubAnswer(optionPosition);
            }
        }
        return userAnswer;
    }

    @NonNull
    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    public boolean isAnalyseType(int position) {
        return ProblemType.isAnalyseType(getQuiz(position), mProblemType);
    }

    public boolean isNormalResponseType() {
        return mProblemType == 1;
    }

    /**
     * 判断是否至少已做过一道
     * 
     * @see #isQuizDone
     * @see #getDoneCount
     */
    public boolean isPaperDone() {
        // Uses the same test as getDoneCount but stops at the first done answer, so the result is
        // true exactly when that count would be above zero.
        boolean done = false;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            Answer userAnswer = mUserAnswers.get(mUserAnswers.keyAt(i));
            if (userAnswer != null && userAnswer.isDone()) {
                done = true;
                break;
            }
        }
        return done;
    }

    /**
     * 判断该问题是否已经做过
     * 
     * @param position 问题位置
     */
    public boolean isQuizDone(int position) {
        Answer userAnswer = getUserAnswer(position);
        return userAnswer != null && userAnswer.isDone();
    }

    public boolean isQuizReady(int position) {
        return getQuiz(position) != null;
    }

    public boolean isResponseType(int position) {
        return ProblemType.isResponseType(getQuiz(position), mProblemType);
    }

    public boolean isReviewResponseType() {
        return mProblemType == 2;
    }

    public boolean isSingleAnalyseType() {
        return mProblemType == 3;
    }

    /**
     * The list reference is kept as given and read on every position lookup, so changes to the
     * list change the mapping afterwards.
     */
    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        this.mErrorQuizIndexes = errorQuizIndexes;
    }

    public void setProblemStatus(int code) {
        this.mProblemStatus = code;
    }

    /**
     * @param type 问题集类型
     * @see ProblemType
     */
    public void setProblemType(int type) {
        this.mProblemType = type;
    }

    /**
     * 该值为试卷的实际大小
     * 
     * @param count 该试卷或考试的考题总数
     */
    public void setTotalQuizCount(int count) {
        // Sets the bound used by checkIndex; answers already stored at higher indexes stop being
        // reachable through lookups but still count in the scans.
        this.mTotalQuizCount = count;
    }

    public void setUserAnswers(SerialSparseArray<Answer> userAnswers) {
        this.mUserAnswers = userAnswers;
    }

    /**
     * Unlike the ByIndex getters, neither update method checks the index against the total.
     */
    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        mQuizzes.put(index, quiz);
    }

}
