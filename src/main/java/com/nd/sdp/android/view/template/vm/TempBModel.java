/*
 * Holds display values for a template-B list item: cover, experience flag, title, description, and
 * a user count and an hour value each paired with a drawable resource id, plus an item-click
 * command. The nested Builder gathers these through chained setters, and create() passes the nine
 * values to the constructor. The model then offers only getters.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 模板 B
 */
public class TempBModel implements TempViewModel {

    String mCover;
    boolean mExperience;
    CharSequence mTitle;
    CharSequence mDescription;
    CharSequence mUserCount;
    /**
     * Each count text has its own icon id, and the two are set and stored separately. A count can
     * therefore be set while its icon stays 0 if setUserCountIcon or setHourIcon is never called.
     */
    @DrawableRes
    int mUserCountIcon;
    CharSequence mHour;
    @DrawableRes
    int mHourIcon;
    String mItemClickCmd;

    public TempBModel(String mCover, boolean mExperience, CharSequence mTitle, CharSequence mDescription,
                      CharSequence mUserCount, int mUserCountIcon, CharSequence mHour, int mHourIcon, String
                              mItemClickCmd) {
        this.mCover = mCover;
        this.mExperience = mExperience;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mUserCount = mUserCount;
        this.mUserCountIcon = mUserCountIcon;
        this.mHour = mHour;
        this.mHourIcon = mHourIcon;
        this.mItemClickCmd = mItemClickCmd;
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

    public CharSequence getHour() {
        return mHour;
    }

    public int getHourIcon() {
        return mHourIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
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

    public boolean isExperience() {
        return mExperience;
    }

    /**
     * Unset references reach the model as null, the two icon ids as 0 and mExperience as false.
     * The builder keeps its state after create(), so it can produce several models.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private CharSequence mUserCount;
        @DrawableRes private int mUserCountIcon;
        private CharSequence mHour;
        @DrawableRes private int mHourIcon;
        private String mItemClickCmd;

        public Builder() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Argument order must match the constructor: count text before its icon, and hour text
         * before its icon. Swapping the two int ids compiles without complaint.
         */
        public TempBModel create() {
            return new TempBModel(mCover,mExperience,mTitle,mDescription,mUserCount,mUserCountIcon,
                mHour,mHourIcon,mItemClickCmd);
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setExperience(boolean experience) {
            mExperience = experience;
            return this;
        }

        public Builder setHour(CharSequence hour) {
            mHour = hour;
            return this;
        }

        public Builder setHourIcon(@DrawableRes int hourIcon) {
            mHourIcon = hourIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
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

        public Builder setUserCountIcon(@DrawableRes int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }
    }

}
