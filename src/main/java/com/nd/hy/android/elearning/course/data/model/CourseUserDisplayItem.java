/*
 * Holds one user's entry in a course's user list, with that user's profile, access record and
 * study progress, and stores it as a row of a local DBFlow table. Jackson reads most fields from
 * JSON keys. courseId and total are ignored by JSON, so calling code must set them; courseId with
 * userId forms the row key. The nested entities are kept as single string columns. Each has a
 * nested TypeConverter that turns it into a string and back through ConvertUtils. The adapter in
 * this package reads these converters when it binds or loads a row.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Row model for the course_user_display_list table; the adapter fills and reads it only through
 * the public getters and setters below.
 */
public class CourseUserDisplayItem extends BaseModel{

    /**
     * Not taken from JSON, so it stays null after parsing until setCourseId is called; a null here
     * is written to the key column as NULL.
     */
    @JsonIgnore
    private String courseId;
    /**
     * Second half of the row key; a missing JSON value leaves it at 0.
     */
    @JsonProperty("user_id")
    private long userId;
    /**
     * Kept in the uc_user_display column as the string from UcUserDisplayConverter; null when the
     * key is absent, and then the column is written as NULL.
     */
    @JsonProperty("uc_user_display_facade")
    private UcUserDisplayEntity ucUserDisplay;
    /**
     * Stored through AccessConverter in the access column; null when absent.
     */
    @JsonProperty("access")
    private AccessEntity access;
    /**
     * Stored through ProgressConverter in the progress column; null when absent.
     */
    @JsonProperty("progress")
    private ProgressEntity progress;
    /**
     * Has no annotation, so Jackson binds it through getRank and setRank under the key "rank"; it
     * defaults to 0 when missing.
     */
    private int rank;
    /**
     * Ignored by JSON, so it is 0 unless code calls setTotal or a stored row is loaded.
     */
    @JsonIgnore
    private int total;

    public CourseUserDisplayItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取该用户的访问状态
     * @return
     */
    public AccessEntity getAccess() {
        // Null when the JSON had no "access" object or the stored column was NULL, so callers must
        // check before use.
        return access;
    }

    /**
     * 获取该课程的id
     * @return
     */
    public String getCourseId() {
        return courseId;
    }

    public ProgressEntity getProgress() {
        return progress;
    }

    /**
     * 获取当前排名
     * @return
     */
    public int getRank() {
        // Returns 0 both for a missing value and for a stored NULL, so 0 cannot tell "unranked"
        // apart from "not loaded".
        return rank;
    }

    /**
     * 获取总人数
     * @return
     */
    public int getTotal() {
        return total;
    }

    public UcUserDisplayEntity getUcUserDisplay() {
        return ucUserDisplay;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccess(AccessEntity access) {
        this.access = access;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setProgress(ProgressEntity progress) {
        this.progress = progress;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUcUserDisplay(UcUserDisplayEntity ucUserDisplay) {
        this.ucUserDisplay = ucUserDisplay;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Lets DBFlow save a UcUserDisplayEntity in a String column; the adapter calls it only with
     * non-null values, both when writing and when reading.
     */
    public static class UcUserDisplayConverter extends TypeConverter<String,UcUserDisplayEntity> {

        public UcUserDisplayConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(UcUserDisplayEntity model) {
            // The adapter writes whatever string this returns; a null result ends up as a NULL
            // column.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public UcUserDisplayEntity getModelValue(String data) {
            // The data comes from a non-null column, and the result becomes ucUserDisplay as it
            // is.
            return ConvertUtils.getModelValue(data,UcUserDisplayEntity.class);
        }
    }

    /**
     * Profile data from the "uc_user_display_facade" JSON object; the whole object, including its
     * orgExinfo, is stored as one string in the parent row.
     */
    public static class UcUserDisplayEntity{

        /**
         * Held as a Date that Jackson parses, unlike the times in AccessEntity and ProgressEntity,
         * which are kept as raw strings.
         */
        @JsonProperty("create_time")
        private Date createTime;
        @JsonProperty("display_name")
        private String displayName;
        @JsonProperty("icon")
        private String icon;
        /**
         * Read from its own "user_id" key, apart from the outer userId; nothing here checks that
         * the two match.
         */
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("user_name")
        private String userName;
        @JsonProperty("nick_name")
        private String nickName;
        @JsonProperty("nick_name_short")
        private String nickNameShort;
        @JsonProperty("nick_name_full")
        private String nickNameFull;
        /**
         * Nested organisation details that Jackson fills from the "org_exinfo" object; null when
         * that key is missing.
         */
        @JsonProperty("org_exinfo")
        private UcOrgExInfo orgExinfo;

        public UcUserDisplayEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取创建时间
         * @return
         */
        public Date getCreateTime() {
            return createTime;
        }

        /**
         * 获取显示名称
         * @return
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * 获取icon
         * @return
         */
        public String getIcon() {
            return icon;
        }

        /**
         * 获取名称
         * @return
         */
        public String getNickName() {
            return nickName;
        }

        /**
         * 获取用户全称
         * @return
         */
        public String getNickNameFull() {
            return nickNameFull;
        }

        /**
         * 获取用户简称
         * @return
         */
        public String getNickNameShort() {
            return nickNameShort;
        }

        public UcOrgExInfo getOrgExinfo() {
            return orgExinfo;
        }

        public long getUserId() {
            return userId;
        }

        /**
         * 获取用户名称
         * @return
         */
        public String getUserName() {
            return userName;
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

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        /**
         * Turns a UcOrgExInfo into a String and back through ConvertUtils, in the same way as the
         * other converters here.
         */
        public static class UcOrgExInfoConverter extends TypeConverter<String, UcOrgExInfo> {

            public UcOrgExInfoConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(UcOrgExInfo model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public UcOrgExInfo getModelValue(String data) {
                return ConvertUtils.getModelValue(data,UcOrgExInfo.class);
            }
        }

        /**
         * Organisation details for the user; its long ids default to 0 and its strings to null
         * when their keys are absent.
         */
        public static class UcOrgExInfo{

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
            @JsonProperty("real_name_short")
            private String realNameShort;
            @JsonProperty("real_name_full")
            private String realNameFull;
            @JsonProperty("real_name")
            private String realName;

            public UcOrgExInfo() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public long getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public long getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getOrgUserCode() {
                return orgUserCode;
            }

            public String getRealName() {
                return realName;
            }

            public String getRealNameFull() {
                return realNameFull;
            }

            public String getRealNameShort() {
                return realNameShort;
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


    /**
     * The user's access record for the course, stored as one string in the access column through
     * AccessConverter.
     */
    public static class AccessEntity {

        /**
         * An integer code taken from "access_status" as it is; it is 0 when the key is missing.
         */
        @JsonProperty("access_status")
        private int accessStatus;
        /**
         * Kept as the raw JSON string and never parsed into a date here.
         */
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("update_time")
        private String updateTime;
        /**
         * Has no annotation, so Jackson binds it through getId and setId under the key "id".
         */
        private String id;
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("business_course_id")
        private String businessCourseId;

        public AccessEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         *
         * @return 获取访问状态
         */
        public int getAccessStatus() {
            return accessStatus;
        }

        public String getBusinessCourseId() {
            return businessCourseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         *
         * @return 用户id
         */
        public long getUserId() {
            return userId;
        }

        public void setAccessStatus(int accessStatus) {
            this.accessStatus = accessStatus;
        }

        public void setBusinessCourseId(String businessCourseId) {
            this.businessCourseId = businessCourseId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Used by the adapter to write and read the access column; the adapter never passes it
         * null in either direction.
         */
        public static class AccessConverter extends TypeConverter<String, AccessEntity> {

            public AccessConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(AccessEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public AccessEntity getModelValue(String data) {
                return ConvertUtils.getModelValue(data, AccessEntity.class);
            }
        }
    }

    /**
     * The user's study progress in the course, stored as one string in the progress column through
     * ProgressConverter.
     */
    public static class ProgressEntity {

        /**
         * Stored as a plain int from "total_time" and converted nowhere here; getEffectiveTime
         * reads a separate counter.
         */
        @JsonProperty("total_time")
        private int totalTime;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("effective_time")
        private int effectiveTime;
        /**
         * Kept as the raw string; it may be null when the JSON has no "finish_time".
         */
        @JsonProperty("finish_time")
        private String finishTime;
        @JsonProperty("update_time")
        private String updateTime;
        private String id;
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("business_course_id")
        private String businessCourseId;
        /**
         * An integer code from "status", 0 when missing; its meaning is not set out here.
         */
        @JsonProperty("status")
        private int status;

        public ProgressEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取用户的学习经过时间
         *
         * @return
         */
        public int getTotalTime() {
            return totalTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * 获取用户的有效学习时间
         *
         * @return
         */
        public int getEffectiveTime() {
            return effectiveTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        /**
         * 获取用户id
         *
         * @return
         */
        public long getUserId() {
            return userId;
        }

        public String getBusinessCourseId() {
            return businessCourseId;
        }

        /**
         * 获取学习状态
         *
         * @return
         */
        public int getStatus() {
            return status;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEffectiveTime(int effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setBusinessCourseId(String businessCourseId) {
            this.businessCourseId = businessCourseId;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        /**
         * Converts ProgressEntity for the progress column; like the other converters, it relies on
         * ConvertUtils for both directions.
         */
        public static class ProgressConverter extends TypeConverter<String, ProgressEntity> {

            public ProgressConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(ProgressEntity model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public ProgressEntity getModelValue(String data) {
                return ConvertUtils.getModelValue(data, ProgressEntity.class);
            }
        }
    }
}
