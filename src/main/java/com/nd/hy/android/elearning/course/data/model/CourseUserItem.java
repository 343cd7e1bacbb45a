/*
 * Holds one user's entry in a course's user list. Jackson fills userId, userInfo, access, progress
 * and rank from a response, while courseId and total are excluded from JSON and must be set by the
 * caller. The class extends DBFlow's BaseModel, and CourseUserItem_Adapter stores it in the
 * course_user_list table, keyed by courseId plus userId. The three nested entities are not tables
 * of their own. Each has a TypeConverter that hands it to ConvertUtils to become the string in one
 * TEXT column, and to be rebuilt from that string on read, so their fields travel inside that
 * string rather than as columns.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 课程用户列表
 */
public class CourseUserItem extends BaseModel {

    /**
     * Excluded from JSON in both directions, so a parsed item has it null until the caller sets
     * it. It is half of the table's primary key; if it is still null when saved, the adapter binds
     * the course_id column as NULL.
     */
    @JsonIgnore
    private String courseId;
    /**
     * Read from the user_id key; a response without that key leaves it at 0. Together with
     * courseId it forms the composite key used by the adapter's exists check and its condition
     * clause.
     */
    @JsonProperty("user_id")
    private long userId;
    /**
     * Nested object from the user_info key, stored as one TEXT column through UserInfoConverter.
     * It stays null when the key is absent, and the adapter then writes SQL NULL without calling
     * the converter.
     */
    @JsonProperty("user_info")
    private UserInfoEntity userInfo;
    /**
     * Has no annotation, so Jackson maps it through the getAccess and setAccess property name. It
     * is saved in the access column through AccessConverter and comes back null when that column
     * is NULL.
     */
    private AccessEntity access;
    /**
     * Mapped by property name like access. It is stored in the progress column through
     * ProgressConverter.
     */
    private ProgressEntity progress;
    /**
     * Defaults to 0 when the response has no rank. It is written as an INTEGER, and a NULL column
     * reads back as 0.
     */
    private int rank;
    /**
     * Excluded from JSON like courseId, so the caller must fill it before saving. Otherwise the
     * row is written with 0, and a NULL column also loads as 0.
     */
    @JsonIgnore
    private int total;

    public CourseUserItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccessEntity getAccess() {
        return access;
    }

    public String getCourseId() {
        return courseId;
    }

    public ProgressEntity getProgress() {
        return progress;
    }

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Access record for the user on one course, mapped from snake_case JSON keys. The timestamps
     * stay as the raw strings received and are not parsed, and accessStatus is a plain int whose
     * values this class does not interpret.
     */
    public static class AccessEntity {

        private String id;
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("business_course_id")
        private String businessCourseId;
        @JsonProperty("access_status")
        private int accessStatus;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("update_time")
        private String updateTime;

        public AccessEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Lets DBFlow keep an AccessEntity in a single string column. The adapter calls getDBValue
         * only with a non-null entity, and getModelValue only with a non-null column string, so
         * neither method receives null from it.
         */
        public static class AccessConverter extends TypeConverter<String, AccessEntity> {

            public AccessConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(AccessEntity accessEntity) {
                // The string comes from ConvertUtils. If ConvertUtils returns null, the adapter
                // binds SQL NULL instead of a value.
                return ConvertUtils.getDBValue(accessEntity);
            }

            @Override
            public AccessEntity getModelValue(String data) {
                // Passes AccessEntity.class so ConvertUtils builds the right type from the stored
                // string.
                return ConvertUtils.getModelValue(data, AccessEntity.class);
            }
        }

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
    }

    /**
     * Progress record with the same id, user and business-course keys as AccessEntity, plus
     * total_time and effective_time as ints, a status int and three timestamp strings. This class
     * fixes neither the units of the times nor the meaning of status.
     */
    public static class ProgressEntity {

        private String id;
        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("business_course_id")
        private String businessCourseId;
        @JsonProperty("total_time")
        private int totalTime;
        @JsonProperty("effective_time")
        private int effectiveTime;
        private int status;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("finish_time")
        private String finishTime;
        @JsonProperty("update_time")
        private String updateTime;

        public ProgressEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Same round trip as AccessConverter, targeted at ProgressEntity. The adapter creates one
         * instance and reuses it for every row it writes or reads.
         */
        public static class ProgressConverter extends TypeConverter<String, ProgressEntity> {

            public ProgressConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(ProgressEntity progressEntity) {
                return ConvertUtils.getDBValue(progressEntity);
            }

            @Override
            public ProgressEntity getModelValue(String data) {
                return ConvertUtils.getModelValue(data, ProgressEntity.class);
            }
        }

        public String getBusinessCourseId() {
            return businessCourseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getEffectiveTime() {
            return effectiveTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setBusinessCourseId(String businessCourseId) {
            this.businessCourseId = businessCourseId;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * Profile data for the user: organisation and node ids with their names, display name, code
     * and avatar URL. Its userId is whatever the response put in user_info, and nothing here
     * checks it against the outer item's userId.
     */
    public static class UserInfoEntity {

        @JsonProperty("user_id")
        private long userId;
        @JsonProperty("org_id")
        private long orgId;
        @JsonProperty("org_name")
        private String orgName;
        @JsonProperty("node_id")
        private long nodeId;
        @JsonProperty("node_name")
        private String nodeName;
        private String name;
        private String code;
        @JsonProperty("avatar_url")
        private String avatarUrl;

        public UserInfoEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Converts a UserInfoEntity to and from the user_info column string through ConvertUtils,
         * with UserInfoEntity.class as the target type on read.
         */
        public static class UserInfoConverter extends TypeConverter<String, UserInfoEntity> {
            public UserInfoConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(UserInfoEntity entity) {
                return ConvertUtils.getDBValue(entity);
            }

            @Override
            public UserInfoEntity getModelValue(String data) {
                return ConvertUtils.getModelValue(data, UserInfoEntity.class);
            }
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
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

        public long getUserId() {
            return userId;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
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

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
