/*
 * Holds a user's response to one quiz: content strings keyed by slot, optional sub-answers per
 * sub-question, score, time spent, a result code and submit/save flags. Completion and correctness
 * are delegated: when a QuizType is set it decides isDone and isRight, otherwise the AnswerResult
 * strategy does, and with neither both report false. checkResult combines the two into UNDO, RIGHT
 * or ERROR. Editing code should call updateDataChange so the submitted and saved-locally flags,
 * which start true, are cleared.
 */
package com.nd.hy.android.problem.core.model.answer;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户作答
 */
public class Answer implements Serializable {
    /**
     * 正确
     */
    public static final int RIGHT = 1;
    /**
     * 错误
     */
    public static final int ERROR = 2;
    /**
     * 未做
     */
    public static final int UNDO = 0;
    /**
     * 部分正确
     */
    public static final int PART_RIGHT = 3;
    /**
     * 作答完成,可以跳转下一题
     */
    public static final int DONE = 16;
    /**
     * 用户的作答，以小题为单位
     */
    private List<Answer> mSubAnswers;
    /**
     * 作答内容
     */
    private SerialSparseArray<String> mContents;
    /**
     * 序列化参数扩展
     */
    private Map<String, Serializable> mSerialExpandMap;
    /**
     * 得失分
     */
    private float mScore;
    /**
     * 作答用时
     */
    private long mCostSecond;
    /**
     * 是否已提交
     */
    private boolean mSubmitted = true;
    /**
     * 作答结果
     */
    private int mResult;
    /**
     * 是否已保存到本地
     */
    private boolean mIsSaveLocal = true;
    /**
     * 用户结果解析实体类
     */
    private AnswerResult mAnswerResult;
    /**
     * 习题类型的分层记名的唯一标识,
     * 可继承自这个类的所有习题实体类，这里可以有效划分不同的习题类型
     */
    private QuizType mQuizType;

    /**
     * Only this constructor installs the default AnswerResultImpl; the QuizType constructor leaves
     * the strategy null, so correctness then rests entirely on the QuizType.
     */
    public Answer() {
        mAnswerResult = new AnswerResultImpl();
    }

    public Answer(@NonNull QuizType quizType) {
        this.mQuizType = quizType;
    }

    /**
     * Supplies a custom completion and correctness strategy, consulted only while no QuizType is
     * set.
     */
    public Answer(@NonNull  AnswerResult mAnswerResult){
        this.mAnswerResult = mAnswerResult;
    }
    /**
     * 获取序列化参数扩展
     *
     * @param key key
     */
    public Serializable getSerialExpand(String key) {
        // Returns null both for a missing key and when nothing was ever stored, since
        // putSerialExpand creates the map lazily.
        return mSerialExpandMap == null ? null : mSerialExpandMap.get(key);
    }

    /**
     * 设置序列化字段
     *
     * @param key   Key
     * @param value Value
     */
    public void putSerialExpand(String key, Serializable value) {
        if (mSerialExpandMap == null) {
            mSerialExpandMap = new HashMap<>();
        }
        mSerialExpandMap.put(key, value);
    }

    /**
     * 获取序列化参扩展的数量
     *
     * @return 数量
     */
    public int getSerialExpandSize() {
        return mSerialExpandMap == null ? 0 : mSerialExpandMap.size();
    }

    /**
     * 获取序列化参数扩展
     *
     * @return 扩展参数表
     */
    public Map<String, Serializable> getSerialExpandMap() {
        // Null until the first putSerialExpand or setSerialExpandMap; the field itself is
        // returned, so changes through it affect this answer.
        return mSerialExpandMap;
    }

    public void setSerialExpandMap(Map<String, Serializable> serialExpandMap) {
        mSerialExpandMap = serialExpandMap;
    }

    public boolean isDone() {
        // QuizType takes precedence over the AnswerResult; with only the default AnswerResultImpl
        // and content " a " in slot 0, the trimmed "a" is non-blank, so this is true.
        return mQuizType != null ? mQuizType.isDone(this) : (mAnswerResult != null && mAnswerResult.isDone(this));
    }

    /**
     * 习题：完成与错误与否的判断。当无分层记名唯一标识或该标识下的校验器没有实现时，子类必须重写这个方态
     *
     * @param rightAnswerData 正确答案
     */
    public int checkResult(Answer rightAnswerData) {
        // An unfinished answer is UNDO without calling isRight, so AnswerResultImpl.isRight does
        // not get the chance to overwrite the stored result code.
        if (isDone()) {
            return isRight(rightAnswerData) ? RIGHT : ERROR;
        } else {
            return UNDO;
        }
    }

    public boolean isRight() {
        // Null means no reference answer; the AnswerResult path ignores the argument anyway, while
        // a QuizType receives null.
        return isRight(null);
    }

    /**
     * 习题：完成与错误与否的判断。当无分层记名唯一标识或该标识下的校验器没有实现时，子类必须重写这个方态
     */
    public boolean isRight(@Nullable Answer answerData) {
        return mQuizType == null ? (mAnswerResult != null && mAnswerResult.isRight(this)) : mQuizType.isRight(answerData, this);
    }

    /**
     * 添加小项目的作答信息
     *
     * @param answer Sub Answer
     */
    public void addSubAnswer(Answer answer) {
        if (mSubAnswers == null) {
            mSubAnswers = new ArrayList<>();
        }
        mSubAnswers.add(answer);
    }

    /**
     * 添加小项目的作答信息
     *
     * @param answer Sub Answer
     */
    public void addSubAnswer(int index, Answer answer) {
        if (mSubAnswers == null) {
            mSubAnswers = new ArrayList<>();
        }
        // Inserts at index and shifts later sub-answers; List.add throws IndexOutOfBoundsException
        // for a negative index or one beyond the current count.
        mSubAnswers.add(index, answer);
    }

    /**
     * 清空子项目的作答信息
     */
    public void clearSubAnswer() {
        if (mSubAnswers != null) {
            mSubAnswers.clear();
        }
    }

    /**
     * 暂存/更改作答情况
     */
    public void updateDataChange() {
        // Both flags go false, so the answer counts as neither submitted nor saved locally until a
        // caller sets them again.
        setSubmitted(false);
        setSaveLocal(false);
    }

    public SerialSparseArray<String> getContents() {
        return mContents;
    }

    public void setContents(SerialSparseArray<String> trialAbleContents) {
        this.mContents = trialAbleContents;
    }

    public void setContent(int index, String content) {
        if (mContents == null) {
            mContents = new SerialSparseArray<>();
        }
        // Slots are sparse keys, so setting only slot 3 leaves 0 to 2 absent; the single-argument
        // overload always writes slot 0.
        mContents.put(index, content);
    }

    public void setContent(String content) {
        setContent(0, content);
    }

    @NonNull
    public String getContentStr() {
        // Joins non-null slot contents in keyAt order and skips null entries; with no contents at
        // all the result is an empty string, never null.
        StringBuilder sb = new StringBuilder();
        if ( mContents != null) {
            for (int i = 0; i < mContents.size(); i++) {
                int key = mContents.keyAt(i);
                String content = mContents.get(key);
                if (content != null) {
                    sb.append(content);
                }
            }
        }
        return sb.toString();
    }

    @NonNull
    public String getContentTrimStr() {
        return getContentStr().trim();
    }


    public int getResult() {
        return mResult;
    }

    /**
     * The annotation checks constants only at compile time; any int is stored as given.
     */
    public void setResult(@Result int result) {
        this.mResult = result;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        this.mScore = score;
    }

    public List<Answer> getSubAnswers() {
        return mSubAnswers;
    }

    public void setSubAnswers(List<Answer> subAnswers) {
        this.mSubAnswers = subAnswers;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        this.mCostSecond = costSecond;
    }

    public int getSubAnswerCount() {
        return mSubAnswers == null ? 0 : mSubAnswers.size();
    }

    public Answer getSubAnswer(int index) {
        // Gives null instead of throwing when the list is absent or index is past its end; a
        // negative index still reaches List.get and throws.
        return (mSubAnswers != null && index < mSubAnswers.size()) ? mSubAnswers.get(index) : null;
    }

    public boolean isSaveLocal() {
        return mIsSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        mIsSaveLocal = saveLocal;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    /**
     * 答题结果
     */
    @IntDef({UNDO, RIGHT, ERROR, PART_RIGHT, DONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType mQuizType) {
            this.mQuizType = mQuizType;
    }

    public AnswerResult getAnswerResult() {
        return mAnswerResult;
    }

    public void setAnswerResult(AnswerResult mAnswerResult) {
        this.mAnswerResult = mAnswerResult;
    }
}
