/*
 * Jackson-mapped data holders for one entry of a trainee listing. The outer object pairs a Trainee
 * record, which keeps ids, registration status and timestamps as plain strings, with a
 * UcUserDisplay profile that nests a UcOrgExInfo block of organisation data. Each class has only a
 * public no-arg constructor and plain getters and setters. The nested classes are static, so
 * Jackson can create any of them without an outer instance and fill private fields through the
 * snake_case keys given in @JsonProperty. No setter validates or converts, and a JSON key that is
 * absent leaves objects and strings null and longs at 0; nothing in this file refers to Link or
 * OrgExInfo.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

/**
 * Holder for one element of the "items" array that TraineeInfoList reads; a missing "trainee" or
 * "user_display_facade" key leaves the matching getter returning null, so callers must check each
 * part before reading through it.
 */
public class TraineeInfoItem implements Serializable {
    // 学员人员项目信息
    @JsonProperty("trainee")
    private Trainee mTrainee;
    // 学员用户显示信息
    @JsonProperty("user_display_facade")
    private UcUserDisplay mUcUserDisplay;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the body sets no field and only
     * keeps a reference to Hack, and every no-arg constructor in this file repeats the same block.
     */
    public TraineeInfoItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the held reference rather than a copy, so changes made through it show up in this
     * item.
     */
    public Trainee getTrainee() {
        return mTrainee;
    }

    public UcUserDisplay getUcUserDisplay() {
        return mUcUserDisplay;
    }

    public void setTrainee(Trainee trainee) {
        this.mTrainee = trainee;
    }

    public void setUcUserDisplay(UcUserDisplay ucUserDisplay) {
        this.mUcUserDisplay = ucUserDisplay;
    }

    /**
     * Pair of strings read from "href" and "rel", stored exactly as given; nothing here parses or
     * checks the href text.
     */
    public static class Link implements Serializable {

        @JsonProperty("href")
        private String mHref;
        @JsonProperty("rel")
        private String mRel;

        public Link() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getHref() {
            return this.mHref;
        }

        public String getRel() {
            return this.mRel;
        }

        public void setHref(String mHref) {
            this.mHref = mHref;
        }

        public void setRel(String mRel) {
            this.mRel = mRel;
        }
    }

    /**
     * Organisation data with every field, ids included, typed as String, unlike
     * UcUserDisplay.UcOrgExInfo, which reads node_id and org_id as long, so a numeric id from JSON
     * arrives here as text.
     */
    public static class OrgExInfo implements Serializable {

        private String mCreateTime;
        @JsonProperty("node_id")
        private String mNodeId;
        @JsonProperty("node_name")
        private String mNodeName;
        @JsonProperty("org_id")
        private String mOrgId;
        @JsonProperty("org_name")
        private String mOrgName;
        @JsonProperty("org_user_code")
        private String mOrgUserCode;
        @JsonProperty("real_name")
        private String mRealName;
        @JsonProperty("real_name_full")
        private String mRealNameFUll;
        @JsonProperty("real_name_short")
        private String mRealNameShort;

        public OrgExInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getCreateTime() {
            return this.mCreateTime;
        }

        public String getNodeId() {
            return this.mNodeId;
        }

        public String getNodeName() {
            return this.mNodeName;
        }

        public String getOrgId() {
            return this.mOrgId;
        }

        public String getOrgName() {
            return this.mOrgName;
        }

        public String getOrgUserCode() {
            return this.mOrgUserCode;
        }

        public String getRealName() {
            return this.mRealName;
        }

        public String getRealNameFUll() {
            return this.mRealNameFUll;
        }

        public String getRealNameShort() {
            return this.mRealNameShort;
        }

        public void setCreateTime(String mCreateTime) {
            this.mCreateTime = mCreateTime;
        }

        public void setNodeId(String mNodeId) {
            this.mNodeId = mNodeId;
        }

        public void setNodeName(String mNodeName) {
            this.mNodeName = mNodeName;
        }

        public void setOrgId(String mOrgId) {
            this.mOrgId = mOrgId;
        }

        public void setOrgName(String mOrgName) {
            this.mOrgName = mOrgName;
        }

        public void setOrgUserCode(String mOrgUserCode) {
            this.mOrgUserCode = mOrgUserCode;
        }

        public void setRealName(String mRealName) {
            this.mRealName = mRealName;
        }

        public void setRealNameFUll(String mRealNameFUll) {
            this.mRealNameFUll = mRealNameFUll;
        }

        public void setRealNameShort(String mRealNameShort) {
            this.mRealNameShort = mRealNameShort;
        }
    }

    /**
     * Ties a user_id to a project_id and train_id with a registration status and create and update
     * audit fields; every field, timestamps included, stays the raw JSON string, so ordering or
     * comparing create_time and update_time needs parsing by the caller.
     */
    public static class Trainee implements Serializable {

        @JsonProperty("comment")
        private String mComment;
        @JsonProperty("create_time")
        private String mCreateTime;
        @JsonProperty("create_user")
        private String mCreateUser;
        @JsonProperty("id")
        private String mId;
        @JsonProperty("project_id")
        private String mProjectId;
        /**
         * Kept as a String with no set of allowed values enforced, so whatever text the server
         * sends is stored unchanged.
         */
        @JsonProperty("regist_status")
        private String mRegistStatus;
        @JsonProperty("train_id")
        private String mTrainId;
        @JsonProperty("update_time")
        private String mUpdateTime;
        @JsonProperty("update_user")
        private String mUpdateUser;
        @JsonProperty("user_id")
        private String mUserId;

        public Trainee() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getComment() {
            return this.mComment;
        }

        public String getCreateTime() {
            return this.mCreateTime;
        }

        public String getCreateUser() {
            return this.mCreateUser;
        }

        public String getId() {
            return this.mId;
        }

        public String getProjectId() {
            return this.mProjectId;
        }

        public String getRegistStatus() {
            return this.mRegistStatus;
        }

        public String getTrainId() {
            return this.mTrainId;
        }

        public String getUpdateTime() {
            return this.mUpdateTime;
        }

        public String getUpdateUser() {
            return this.mUpdateUser;
        }

        public String getUserId() {
            return this.mUserId;
        }

        public void setComment(String mComment) {
            this.mComment = mComment;
        }

        public void setCreateTime(String mCreateTime) {
            this.mCreateTime = mCreateTime;
        }

        public void setCreateUser(String mCreateUser) {
            this.mCreateUser = mCreateUser;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public void setProjectId(String mProjectId) {
            this.mProjectId = mProjectId;
        }

        public void setRegistStatus(String mRegistStatus) {
            this.mRegistStatus = mRegistStatus;
        }

        public void setTrainId(String mTrainId) {
            this.mTrainId = mTrainId;
        }

        public void setUpdateTime(String mUpdateTime) {
            this.mUpdateTime = mUpdateTime;
        }

        public void setUpdateUser(String mUpdateUser) {
            this.mUpdateUser = mUpdateUser;
        }

        public void setUserId(String mUserId) {
            this.mUserId = mUserId;

        }
    }

    /**
     * Display profile of a user; unlike Trainee it types user_id as long and create_time as
     * java.util.Date, so Jackson converts these on read, and a value it cannot convert makes
     * deserialisation of the enclosing item fail instead of being stored as text.
     */
    public static class UcUserDisplay implements Serializable {

        /**
         * Primitive long, so an absent user_id leaves 0 rather than null, and 0 cannot be told
         * apart from a real id of 0.
         */
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("user_name")
        private String userName;
        @JsonProperty("display_name")
        private String displayName;
        @JsonProperty("nick_name")
        private String nickName;
        @JsonProperty("nick_name_short")
        private String nickNameShort;
        @JsonProperty("nick_name_full")
        private String nickNameFull;
        @JsonProperty("icon")
        private String icon;
        /**
         * Nested org block read from org_exinfo; it stays null when the key is missing, so callers
         * of getOrgExinfo need a null check.
         */
        @JsonProperty("org_exinfo")
        private UcOrgExInfo orgExinfo;
        /**
         * Under default settings Jackson fills this from a numeric epoch-millisecond value or an
         * ISO-8601 style string.
         */
        @JsonProperty("create_time")
        private Date createTime;

        public UcUserDisplay() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the stored Date object itself; Date is mutable, so a caller that calls setTime
         * on it changes this profile too.
         */
        public Date getCreateTime() {
            return this.createTime;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getNickName() {
            return this.nickName;
        }

        public String getNickNameFull() {
            return this.nickNameFull;
        }

        public String getNickNameShort() {
            return this.nickNameShort;
        }

        public UcOrgExInfo getOrgExinfo() {
            return this.orgExinfo;
        }

        public long getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNickNameFull(String nickNameFull) {
            this.nickNameFull = nickNameFull;
        }

        public void setNickNameShort(String nickNameShort) {
            this.nickNameShort = nickNameShort;
        }

        public void setOrgExinfo(UcOrgExInfo orgExinfo) {
            this.orgExinfo = orgExinfo;
        }

        /**
         * Takes a primitive long, so the id cannot be cleared to null; 0 is the only empty value.
         */
        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Organisation part of the display profile; node_id and org_id are long here while the
         * other org fields are strings, and both ids read as 0 when missing.
         */
        public static class UcOrgExInfo implements Serializable {

            @JsonProperty("node_id")
            private long nodeId;
            @JsonProperty("node_name")
            private String nodeName;
            @JsonProperty("org_id")
            private long orgId;
            @JsonProperty("org_name")
            private String orgName;
            @JsonProperty("org_user_code")
            private String orgUserCode;
            @JsonProperty("real_name")
            private String realName;
            @JsonProperty("real_name_full")
            private String realNameFull;
            @JsonProperty("real_name_short")
            private String realNameShort;

            public UcOrgExInfo() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public long getNodeId() {
                return this.nodeId;
            }

            public String getNodeName() {
                return this.nodeName;
            }

            public long getOrgId() {
                return this.orgId;
            }

            public String getOrgName() {
                return this.orgName;
            }

            public String getOrgUserCode() {
                return this.orgUserCode;
            }

            public String getRealName() {
                return this.realName;
            }

            public String getRealNameFull() {
                return this.realNameFull;
            }

            public String getRealNameShort() {
                return this.realNameShort;
            }

            public void setNodeId(long nodeId) {
                this.nodeId = nodeId;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public void setOrgId(long orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setOrgUserCode(String orgUserCode) {
                this.orgUserCode = orgUserCode;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRealNameFull(String realNameFull) {
                this.realNameFull = realNameFull;
            }

            public void setRealNameShort(String realNameShort) {
                this.realNameShort = realNameShort;
            }
        }
    }
}
