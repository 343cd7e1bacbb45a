/*
 * Holds display values for a template-A list item. These are a cover, title, tag list, progress,
 * two description lines, status, an action label and icon, three command strings for click,
 * continue and long click, and task-mode counts. The nested Builder collects them through chained
 * setters, with addTag growing the tag list one entry at a time. createTempAModel() passes all
 * seventeen values to the constructor. The model exposes them only through getters, with
 * isExperience and isTaskMode for the two flags.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板 A
 */
public class TempAModel implements TempViewModel {

    String mCover;
    boolean mExperience;
    CharSequence mTitle;
    /**
     * mTags is kept by reference: the model holds the same List object the builder held, and no
     * copy is made here.
     */
    List<String> mTags;
    /**
     * No range is enforced on mProgress. Whatever int the builder held, including a negative one,
     * is returned unchanged by getProgress().
     */
    int mProgress;
    CharSequence mDescription;
    CharSequence mDescBottom;
    CharSequence mStatus;
    CharSequence mActionTitle;
    CharSequence mAction;
    @DrawableRes
    int mActionIcon;
    String mItemClickCmd;
    String mContinueClickCmd;
    String mItemLongClickCmd;
    /**
     * mCompletedTask and mTotalTask are stored independently of mTaskMode and of each other. For
     * example, completed 5 with total 3, or nonzero counts with task mode false, pass through as
     * given.
     */
    boolean mTaskMode;
    int mCompletedTask;
    int mTotalTask;

    /**
     * There are seventeen positional parameters with runs of the same type: three String commands
     * in a row, then a boolean and two ints. A swapped argument compiles silently. The parameter
     * names shadow the fields, hence the this. prefixes.
     */
    public TempAModel(String mCover, boolean mExperience, CharSequence mTitle, List<String> mTags, int mProgress, CharSequence mDescription, CharSequence mDescBottom, CharSequence mStatus, CharSequence mActionTitle,
                      CharSequence mAction, int mActionIcon, String mItemClickCmd, String mContinueClickCmd, String mItemLongClickCmd, boolean mTaskMode, int mCompletedTask, int mTotalTask) {
        this.mCover = mCover;
        this.mExperience = mExperience;
        this.mTitle = mTitle;
        this.mTags = mTags;
        this.mProgress = mProgress;
        this.mDescription = mDescription;
        this.mDescBottom = mDescBottom;
        this.mStatus = mStatus;
        this.mActionTitle = mActionTitle;
        this.mAction = mAction;
        this.mActionIcon = mActionIcon;
        this.mItemClickCmd = mItemClickCmd;
        this.mContinueClickCmd = mContinueClickCmd;
        this.mItemLongClickCmd = mItemLongClickCmd;
        this.mTaskMode = mTaskMode;
        this.mCompletedTask = mCompletedTask;
        this.mTotalTask = mTotalTask;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence getAction() {
        return mAction;
    }

    public int getActionIcon() {
        return mActionIcon;
    }

    public CharSequence getActionTitle() {
        return mActionTitle;
    }

    public int getCompletedTask() {
        return mCompletedTask;
    }

    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getDescBottom() {
        return mDescBottom;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public int getProgress() {
        return mProgress;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public List<String> getTags() {
        return mTags;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getTotalTask() {
        return mTotalTask;
    }

    public boolean isExperience() {
        return mExperience;
    }

    public boolean isTaskMode() {
        return mTaskMode;
    }

    /**
     * Fields are private here, unlike the model's. Unset references reach the model as null, ints
     * as 0 and booleans as false.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private List<String> mTags;
        private int mProgress;
        private CharSequence mDescription;
        private CharSequence mDescBottom;
        private CharSequence mStatus;
        private CharSequence mActionTitle;
        private CharSequence mAction;
        @DrawableRes private int mActionIcon;
        private String mItemClickCmd;
        private String mContinueClickCmd;
        private String mItemLongClickCmd;
        private boolean mTaskMode;
        private int mCompletedTask;
        private int mTotalTask;

        public Builder() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Creates the list lazily on the first call, so a builder with no tags passes null, not an
         * empty list, to the model. If setTags supplied a list, tags are appended to that caller's
         * list. A list that does not support add makes this call throw
         * UnsupportedOperationException.
         */
        public Builder addTag(String tag) {
            if (mTags == null) {
                mTags = new ArrayList<>();
            }
            mTags.add(tag);
            return this;
        }

        /**
         * The builder's list goes to the model without a copy. Calling addTag after
         * createTempAModel() therefore also changes the tags of the model already built, and two
         * models created from one builder share one list.
         */
        public TempAModel createTempAModel() {
            return new TempAModel(mCover,mExperience,mTitle,mTags,mProgress,mDescription,mDescBottom,mStatus,mActionTitle,
                mAction,mActionIcon,mItemClickCmd,mContinueClickCmd,mItemLongClickCmd,mTaskMode,mCompletedTask,mTotalTask);
        }

        public Builder setAction(CharSequence action) {
            mAction = action;
            return this;
        }

        public Builder setActionIcon(@DrawableRes int actionIcon) {
            mActionIcon = actionIcon;
            return this;
        }

        public Builder setActionTitle(CharSequence actionTitle) {
            mActionTitle = actionTitle;
            return this;
        }

        public Builder setCompletedTask(int completedTask) {
            mCompletedTask = completedTask;
            return this;
        }

        public Builder setContinueClickCmd(String continueClickCmd) {
            mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDescBottom(CharSequence descBottom) {
            mDescBottom = descBottom;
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

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        public Builder setProgress(int progress) {
            mProgress = progress;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        /**
         * Replaces any list built by earlier addTag calls. Passing null returns addTag to lazily
         * creating a fresh list.
         */
        public Builder setTags(List<String> tags) {
            mTags = tags;
            return this;
        }

        public Builder setTaskMode(boolean taskMode) {
            mTaskMode = taskMode;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTotalTask(int totalTask) {
            mTotalTask = totalTask;
            return this;
        }
    }

}
