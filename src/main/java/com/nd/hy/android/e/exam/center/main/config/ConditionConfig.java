/*
 * Holds list query conditions: a tag id and an integer sort type. As with the other config
 * classes, values are set on the nested Builder and copied into a new instance by build().
 */
package com.nd.hy.android.e.exam.center.main.config;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ConditionConfig implements Serializable{
    //	专题的id： string
    private String mTagId;
    //	排序类型：（1，2-1类似2，3-2类似1）	1需要根据提交时间(降序)排列，2需要根据归属时间（升序）排列	int
    private int mSortType;

    public ConditionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns 0 when the sort type was never set, since the builder's int field starts at 0. No
     * range check is made, so any int passes through unchanged.
     */
    public int getSortType() {
        return mSortType;
    }

    public String getTagId() {
        return mTagId;
    }

    public static class Builder{
        //	专题的id： string
        private String mTagId;
        //	排序类型：（1，2-1类似2，3-2类似1）	1需要根据提交时间(降序)排列，2需要根据归属时间（升序）排列	int
        private int mSortType;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setSortType(int sortType) {
            mSortType = sortType;
            return this;
        }

        public Builder setTagId(String tagId) {
            mTagId = tagId;
            return this;
        }

        /**
         * Copies both fields. A new condition must be added here as well as to both classes, or
         * build() drops it.
         */
        private void apply(ConditionConfig comment) {
            comment.mTagId = this.mTagId;
            comment.mSortType = this.mSortType;
        }

        public ConditionConfig build() {
            ConditionConfig conditionConfig = new ConditionConfig();
            apply(conditionConfig);
            return conditionConfig;
        }
    }
}
