/*
 * Holds display values for a template-C list item: title, cover, status, score, a user count and
 * an end time each with an icon id, and three command strings for click, continue and long click.
 * The nested Builder collects values through chained setters, and create() hands all eleven to the
 * constructor, whose parameters start with title, then cover. The model exposes the values only
 * through getters.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class TempCModel implements TempViewModel{
    CharSequence mTitle;
    String mCover;
    CharSequence mStatus;
    CharSequence mScore;
    CharSequence mUserCount;
    int mUserCountIcon;
    CharSequence mEndTime;
    int mEndTimeIcon;
    String mItemClickCmd;
    String mContinueClickCmd;
    String mItemLongClickCmd;

    /**
     * Constructor parameter names differ from the setters (usercount, endtime, clickCmd,
     * longClickCmd). clickCmd lands in mItemClickCmd and longClickCmd in mItemLongClickCmd. The
     * three String commands sit together at the end, so passing them out of order compiles
     * silently.
     */
    public TempCModel(CharSequence title, String cover, CharSequence status, CharSequence score,
                      CharSequence usercount, int usercountIcon, CharSequence endtime, int endtimeIcon, String clickCmd,
                      String continueClickCmd, String longClickCmd) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mScore = score;
        mUserCount = usercount;
        mUserCountIcon = usercountIcon;
        mEndTime = endtime;
        mEndTimeIcon = endtimeIcon;
        mItemClickCmd = clickCmd;
        mContinueClickCmd = continueClickCmd;
        mItemLongClickCmd = longClickCmd;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getCover() {
        return mCover;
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

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    /**
     * Builder fields are private and start as null, or 0 for the icons. Setters may run in any
     * order and repeat, the last value winning, and create() does not reset them.
     */
    public static class Builder{
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        private String mContinueClickCmd;
        private String mItemLongClickCmd;

        public Builder() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The order here mirrors the constructor exactly: title, cover, status, score, count and
         * its icon, end time and its icon, then the click, continue and long-click commands.
         * Swapping mTitle and mCover fails to compile, because a CharSequence cannot go into the
         * String cover parameter. Any two of the CharSequence or String command arguments,
         * however, can be swapped unnoticed.
         */
        public TempCModel create(){
            return new TempCModel(mTitle,mCover,mStatus,mScore,mUserCount,mUserCountIcon,
                    mEndTime,mEndTimeIcon,mItemClickCmd,mContinueClickCmd,mItemLongClickCmd);
        }

        public Builder setContinueClickCmd(String continueClickCmd) {
            mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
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

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }
    }
}
