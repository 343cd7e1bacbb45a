/*
 * Holds one learning unit's display fields, raw extra JSON strings, click commands and status, and
 * hands view-model creation to its attached ILearningExtra. Units are made through the nested
 * Builder, whose setters fill fields that createLearningUnit passes straight to the constructor.
 * An extra object can be attached later with setExtraData, as CourseUnitExtra.bind does.
 * getViewModel then asks that extra for a view model, passing the unit back so the extra can read
 * its title, cover and commands.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.util.ArrayList;

public class LearningUnit {
    /**
     * Same value as UnknownViewBuilder's constant; LearningExtra uses it as the marker for a view
     * type not yet computed.
     */
    public static final int VIEW_TYPE_UNKNOWN = UnknownViewBuilder.VIEW_TYPE_UNKNOWN;

    /**
     * Status codes held in mStatus; the Builder's default of 0 reads as STATUS_WAITING.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_LEARNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_PENDING_AUDIT = 3; //待审核

    String mUnitId;
    String mUnitType;
    String mTitle;
    String mCover;
    String mDescription;
    String mBeginTime;
    String mEndTime;
    String mHadPeriod;
    /**
     * Raw JSON strings; CourseUnitExtra.bind parses only index 0.
     */
    ArrayList<String> mExtra;
    /**
     * Parsed wrapper around the extra JSON, either created from mExtra or set directly; when it is
     * null, getViewModel returns null.
     */
    ILearningExtra mExtraData;
    /**
     * Command strings; CourseUnitExtra uses the first one as the item click command.
     */
    ArrayList<String> mCmd;
    int mProgress;
    /**
     * 学习单元状态码，0：未开始，1：开始（但未结束），2：完成，3：待审核
     */
    int mStatus;
    String mCustomType;

    /**
     * Stores every argument as given; the lists are kept by reference, so later changes made
     * through the Builder that built them still show here.
     */
    public LearningUnit(String unitId, String unitType, String title, String cover, String description
            , String beginTime, String endTime, ArrayList<String> extra
            , ILearningExtra extraData, ArrayList<String> cmd, int status, String hadPeriod, String customType, int progress) {
        this.mUnitId = unitId;
        this.mUnitType = unitType;
        this.mTitle = title;
        this.mCover = cover;
        this.mDescription = description;
        this.mBeginTime = beginTime;
        this.mEndTime = endTime;
        this.mExtra = extra;
        this.mExtraData = extraData;
        this.mCmd = cmd;
        this.mProgress = progress;
        this.mStatus = status;
        this.mHadPeriod = hadPeriod;
        this.mCustomType = customType;
    }

    public String getBeginTime() {
        return mBeginTime;
    }

    public ArrayList<String> getCmd() {
        return mCmd;
    }

    public String getCover() {
        return mCover;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public ArrayList<String> getExtra() {
        return mExtra;
    }

    public ILearningExtra getExtraData() {
        return mExtraData;
    }

    public String getHadPeriod() {
        return mHadPeriod;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public TempViewModel getViewModel(Context context) {
        ILearningExtra extraData = getExtraData();

        // The extra caches its model, so the context and unit of the first call decide it and
        // later calls reuse it.
        return extraData == null ? null : extraData.getViewModel(context, this);
    }

    public void setExtraData(ILearningExtra extraData) {
        mExtraData = extraData;
    }

    /**
     * Collects fields through chained setters; numeric fields start at 0, so an unset status reads
     * as STATUS_WAITING and an unset progress as 0.
     */
    public static class Builder<T extends ILearningExtra> {

        private String mUnitId;
        private String mUnitType;
        private String mTitle;
        private String mCover;
        private String mDescription;
        private String mBeginTime;
        private String mEndTime;
        int mStatus;
        String mHadPeriod;
        private ArrayList<String> mExtra;
        private T mExtraData;
        private ArrayList<String> mCmd;
        private String mCustomType;
        private int mProgress;

        /**
         * Creates the list on first use; after setCmd, the command is appended to the very list
         * that was passed in.
         */
        public LearningUnit.Builder addCmd(String cmd) {
            if (mCmd == null) {
                mCmd = new ArrayList<>();
            }
            mCmd.add(cmd);
            return this;
        }

        public LearningUnit.Builder addExtra(String extra) {
            if (mExtra == null) {
                mExtra = new ArrayList<>();
            }
            mExtra.add(extra);
            return this;
        }

        /**
         * Can be called more than once; each unit shares the Builder's current lists, so an addCmd
         * or addExtra afterwards also changes units already made.
         */
        public LearningUnit createLearningUnit() {
            return new LearningUnit(mUnitId, mUnitType, mTitle, mCover, mDescription
                    , mBeginTime, mEndTime, mExtra, mExtraData, mCmd, mStatus, mHadPeriod, mCustomType, mProgress);
        }

        public LearningUnit.Builder setBeginTime(String beginTime) {
            mBeginTime = beginTime;
            return this;
        }

        public LearningUnit.Builder setCmd(ArrayList<String> cmd) {
            mCmd = cmd;
            return this;
        }

        public LearningUnit.Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public LearningUnit.Builder setCustomType(String customType) {
            mCustomType = customType;
            return this;
        }

        public LearningUnit.Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public LearningUnit.Builder setEndTime(String endTime) {
            mEndTime = endTime;
            return this;
        }

        public LearningUnit.Builder setExtra(ArrayList<String> extra) {
            mExtra = extra;
            return this;
        }

        public LearningUnit.Builder setExtraData(T extraData) {
            mExtraData = extraData;
            return this;
        }

        public LearningUnit.Builder setHadPeriod(String hadPeriod) {
            mHadPeriod = hadPeriod;
            return this;
        }

        public LearningUnit.Builder setProgress(int progress) {
            mProgress = progress;
            return this;
        }

        public LearningUnit.Builder setStatus(int status) {
            mStatus = status;
            return this;
        }

        public LearningUnit.Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public LearningUnit.Builder setUnitId(String unitId) {
            mUnitId = unitId;
            return this;
        }

        public LearningUnit.Builder setUnitType(String unitType) {
            mUnitType = unitType;
            return this;
        }
    }
}
