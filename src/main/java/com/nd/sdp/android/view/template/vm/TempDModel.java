/*
 * Holds the data of the template D exam card: display texts, a cover, an end-time icon, and
 * commands for click and long click. Build it with the nested Builder, whose chained setters each
 * store one value and return the builder. create() passes all ten values to the constructor. Unset
 * values stay null, or 0 for the icon. The fields are package-private and the model has no
 * setters, so only vm package code can change them after creation.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 模板 D: exam card with status, duration, score and end time.
 */
public class TempDModel implements TempViewModel {
    /**
     * Text values are CharSequence, so styled spans can be passed in as well as plain strings.
     */
    CharSequence mTitle;
    String mCover;
    CharSequence mStatus;
    CharSequence mDuration;
    CharSequence mScore;
    CharSequence mUserCount;
    CharSequence mEndTime;
    /**
     * Stays 0 when the builder never sets it.
     */
    int mEndTimeIcon;
    /**
     * Command strings are stored as given; nothing here runs or checks them.
     */
    String mItemClickCmd;
    String mItemLongClickCmd;

    /**
     * The argument order must match the builder's create call. Several parameters share the
     * CharSequence type, so swapping two of them still compiles.
     */
    public TempDModel(CharSequence mTitle, String mCover, CharSequence mStatus, CharSequence mDuration, CharSequence mScore, CharSequence mUserCount, CharSequence mEndTime, int mEndTimeIcon, String mItemClickCmd, String mItemLongClickCmd) {
        this.mTitle = mTitle;
        this.mCover = mCover;
        this.mStatus = mStatus;
        this.mDuration = mDuration;
        this.mScore = mScore;
        this.mUserCount = mUserCount;
        this.mEndTime = mEndTime;
        this.mEndTimeIcon = mEndTimeIcon;
        this.mItemClickCmd = mItemClickCmd;
        this.mItemLongClickCmd = mItemLongClickCmd;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getDuration() {
        return mDuration;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public int getEndTimeIcon() {
        return mEndTimeIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    /**
     * create reads the current values on each call. Two creates with a setter between them give
     * two models that differ in that value only.
     */
    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mDuration;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        private String mItemLongClickCmd;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The model gets references, not copies, so a mutable CharSequence changed later shows up
         * in models already created.
         */
        public TempDModel create() {
            return new TempDModel(mTitle, mCover, mStatus, mDuration, mScore, mUserCount, mEndTime, mEndTimeIcon, mItemClickCmd, mItemLongClickCmd);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setDuration(CharSequence duration) {
            mDuration = duration;
            return this;
        }

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setEndTimeIcon(int endTimeIcon) {
            mEndTimeIcon = endTimeIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }
    }
}
