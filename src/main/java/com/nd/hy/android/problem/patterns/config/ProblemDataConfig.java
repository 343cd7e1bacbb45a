/*
 * Holds the settings for one problem session: the director class that DramaFactory instantiates,
 * the problem type and status, theme ids, the supported quiz type keys and three behaviour flags.
 * Instances get their values only through the nested Builder, whose build copies each builder
 * field into a fresh config. The outer class has getters but no setters, so a built config changes
 * only if an array it shares is altered. isSupportQuizTypeKey is the one method with logic,
 * checking a quiz type against the configured list.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Arrays;

public class ProblemDataConfig implements Serializable {

    /**场景导演类*/
    private Class<? extends DramaDirector> mDramaDirectorClass;
    /**当前题型*/
    private int mProblemType;
    /**题组ID*/
    private int[] mThemeIds;
    /**当前的题组ID*/
    private int mCurrentThemeId;
    /**支持的题型*/
    private QuizTypeKey[] mSupportQuizTypeKeys;
    /**分组题组下的左右按钮风格*/
    private boolean mIsGroupQuizShowType;
    /**单选判断题是否自动下一题*/
    private boolean mIsSingleChoiceAutoNext;
    /**是否记录单题计时*/
    private boolean mIsRecordSingleQuizCost;
    /**题目类型*/
    private int mProblemStatus;

    /**
     * Holds no logic; every field keeps its Java default (null, 0, false) until
     * Builder.applyConfig assigns it.
     */
    public ProblemDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    public Class<? extends DramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public QuizTypeKey[] getSupportQuizTypeKeys() {
        return mSupportQuizTypeKeys;
    }

    /**
     * Returns the array reference given to Builder.setThemeIds, not a copy. Writing into it
     * changes this config and every other config built from the same builder.
     */
    public int[] getThemeIds() {
        return mThemeIds;
    }

    public boolean isGroupQuizShowType() {
        return mIsGroupQuizShowType;
    }

    public boolean isRecordSingleQuizCost() {
        return mIsRecordSingleQuizCost;
    }

    public boolean isSingleChoiceAutoNext() {
        return mIsSingleChoiceAutoNext;
    }

    /**
     * A null key list means no restriction, so every key, including null, is accepted. Otherwise
     * the keys are scanned in order and compared with ==, so a match is by identity, not equals,
     * and an empty array accepts nothing. For example, with {A, B} configured, asking for B
     * returns true on the second pass, while C falls through to false.
     */
    public boolean isSupportQuizTypeKey(QuizTypeKey quizTypeKey){
        if (mSupportQuizTypeKeys==null){
           return true;
        }

        for (QuizTypeKey typeKey:mSupportQuizTypeKeys){
            if (quizTypeKey==typeKey){
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, or null for an unset array, instead of the
        // array's identity hash.
        return "ProblemDataConfig{" +
                "mDramaDirectorClass=" + mDramaDirectorClass +
                ", mProblemType=" + mProblemType +
                ", mThemeIds=" + Arrays.toString(mThemeIds) +
                ", mCurrentThemeId=" + mCurrentThemeId +
                ", mSupportQuizTypeKeys=" + Arrays.toString(mSupportQuizTypeKeys) +
                ", mIsGroupQuizShowType=" + mIsGroupQuizShowType +
                ", mIsSingleChoiceAutoNext=" + mIsSingleChoiceAutoNext +
                ", mIsRecordSingleQuizCost=" + mIsRecordSingleQuizCost +
                ", mProblemStatus=" + mProblemStatus +
                '}';
    }

    /**
     * Collects values through chained setters that each return this, and unset fields keep their
     * defaults. build can be called several times; each call yields a new config that shares the
     * builder's current array references.
     */
    public static class Builder {
        /**场景导演类*/
        private Class<? extends DramaDirector> mDramaDirectorClass;
        /**题目类型*/
        private int mProblemType;
        /**题组ID*/
        private int[] mThemeIds;
        /**当前的题组ID*/
        private int mCurrentThemeId;
        /**支持的题型*/
        private QuizTypeKey[] mSupportQuizTypeKeys;
        /**分组题组下的左右按钮风格*/
        private boolean mIsGroupQuizShowType;
        /**单选判断题是否自动下一题*/
        private boolean mIsSingleChoiceAutoNext;
        /**是否记录单题计时*/
        private boolean mIsRecordSingleQuizCost;
        /**题目类型*/
        private int mProblemStatus = 0;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every builder field onto the target; as a nested class it can write the outer
         * class's private fields, and this is the only path by which a config gets values. A field
         * added to both classes must also be copied here, or built configs keep its default.
         */
        private void applyConfig(ProblemDataConfig config) {
            config.mDramaDirectorClass = mDramaDirectorClass;
            config.mProblemType = mProblemType;
            config.mThemeIds = mThemeIds;
            config.mCurrentThemeId = mCurrentThemeId;
            config.mSupportQuizTypeKeys = mSupportQuizTypeKeys;
            config.mIsGroupQuizShowType = mIsGroupQuizShowType;
            config.mIsSingleChoiceAutoNext = mIsSingleChoiceAutoNext;
            config.mIsRecordSingleQuizCost = mIsRecordSingleQuizCost;
            config.mProblemStatus = mProblemStatus;
        }

        public ProblemDataConfig build() {
            ProblemDataConfig config = new ProblemDataConfig();
            applyConfig(config);
            return config;
        }

        public Builder setCurrentThemeId(int currentThemeId) {
            mCurrentThemeId = currentThemeId;
            return this;
        }

        public Builder setDramaDirectorClass(
                Class<? extends DramaDirector> dramaDirectorClass) {
            mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setGroupQuizShowType(boolean groupQuizShowType) {
            mIsGroupQuizShowType = groupQuizShowType;
            return this;
        }

        public Builder setProblemStatus(int problemStatus) {
            mProblemStatus = problemStatus;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mProblemType = problemType;
            return this;
        }

        public Builder setRecordSingleQuizCost(boolean recordSingleQuizCost) {
            mIsRecordSingleQuizCost = recordSingleQuizCost;
            return this;
        }

        public Builder setSingleChoiceAutoNext(boolean singleChoiceAutoNext) {
            mIsSingleChoiceAutoNext = singleChoiceAutoNext;
            return this;
        }

        /**
         * Passing null, the default, makes isSupportQuizTypeKey accept every quiz type; passing an
         * empty array makes it accept none.
         */
        public Builder setSupportQuizTypeKeys(QuizTypeKey[] supportQuizTypeKeys) {
            mSupportQuizTypeKeys = supportQuizTypeKeys;
            return this;
        }

        public Builder setThemeIds(int[] themeIds) {
            mThemeIds = themeIds;
            return this;
        }
    }
}
