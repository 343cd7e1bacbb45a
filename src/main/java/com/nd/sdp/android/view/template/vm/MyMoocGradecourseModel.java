/*
 * Holds display values for one course list item: cover, title, description, start and end times,
 * total score, optional-flag text, major name, grade, study duration and an item-click command.
 * Values are collected on the nested Builder by chained setters. createMyMoocGradecourseModel()
 * hands them to the eleven-argument constructor, and the model itself offers only getters.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 *学习中心--我的课程
 */
public class MyMoocGradecourseModel implements TempViewModel {
    /**
     * mCover is a plain String, while the text fields are CharSequence. Titles and labels can
     * therefore take any CharSequence, such as styled text, but the cover is kept only as a
     * string.
     */
    String mCover;
    CharSequence mTitle;
    CharSequence mDescription;
    CharSequence mStartTime;
    CharSequence mEndTime;
    CharSequence mTotalCourseScore;
    /**
     * mOptional is held as display text, not a boolean. The code applies no parsing or check to
     * it.
     */
    CharSequence mOptional;
    CharSequence mSpecName;//专业名字
    CharSequence mGrade;//年级
    CharSequence mStudyTimeLength;//时长
    String mItemClickCmd;

    /**
     * There are eleven positional parameters, nine of them CharSequence. A caller that swaps start
     * and end time, or grade and spec name, still compiles, so the Builder is the less error-prone
     * way to fill the model.
     */
    public MyMoocGradecourseModel(String cover, CharSequence title, CharSequence description, CharSequence startTime, CharSequence endTime,
                                  CharSequence totalCourseScore, CharSequence optional, CharSequence specName, CharSequence grade,
                                  CharSequence studyTimeLength, String itemClickCmd) {
        mCover = cover;
        mTitle = title;
        mDescription = description;
        mStartTime = startTime;
        mEndTime = endTime;
        mTotalCourseScore = totalCourseScore;
        mOptional = optional;
        mSpecName = specName;
        mGrade = grade;
        mStudyTimeLength = studyTimeLength;
        mItemClickCmd = itemClickCmd;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public CharSequence getGrade() {
        return mGrade;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public CharSequence getOptional() {
        return mOptional;
    }

    public CharSequence getSpecName() {
        return mSpecName;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getStudyTimeLength() {
        return mStudyTimeLength;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getTotalCourseScore() {
        return mTotalCourseScore;
    }

    /**
     * Setters may be called in any order and more than once; the last value wins. Fields never set
     * reach the model as null. The builder keeps its values after createMyMoocGradecourseModel(),
     * so it can be reused to build several models that differ only in the fields changed between
     * calls.
     */
    public static class Builder {
        String mCover;
        CharSequence mTitle;
        CharSequence mDescription;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mTotalCourseScore;
        CharSequence mOptional;
        CharSequence mSpecName;//专业名字
        CharSequence mGrade;//年级
        CharSequence mStudyTimeLength;//时长
        String mItemClickCmd;

        public Builder() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Passes the builder's current values straight through, with no defaulting or validation.
         * For example, a builder with only setTitle called yields a model whose other ten getters
         * all return null.
         */
        public MyMoocGradecourseModel createMyMoocGradecourseModel(){
            return new MyMoocGradecourseModel(mCover,mTitle,mDescription,mStartTime,mEndTime,mTotalCourseScore,
                    mOptional,mSpecName,mGrade,mStudyTimeLength,mItemClickCmd);
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setGrade(CharSequence grade) {
            mGrade = grade;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setOptional(CharSequence optional) {
            mOptional = optional;
            return this;
        }

        public Builder setSpecName(CharSequence specName) {
            mSpecName = specName;
            return this;
        }

        public Builder setStartTime(CharSequence startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder setStudyTimeLength(CharSequence studyTimeLength) {
            mStudyTimeLength = studyTimeLength;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTotalCourseScore(CharSequence totalCourseScore) {
            mTotalCourseScore = totalCourseScore;
            return this;
        }
    }
}
