/*
 * Holds one course's details in a form that Jackson fills from JSON and DBFlow can store, since
 * CourseInfo extends DBFlow's BaseModel. Each annotated private field takes its value from one
 * snake_case JSON key. Three nested types model the list-valued parts of the record: prerequisite
 * courses, per-type resource counts and module settings. Each nested type has a DBFlow
 * TypeConverter that turns its list into a single String through ConvertUtils and back. Most
 * accessors are plain reads and writes; the priorCourses and resourceTypeInfo accessors copy their
 * lists, and their setters ignore null.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详细信息
 */
public class CourseInfo extends BaseModel {

    @JsonProperty("id")
    private String id;

    @JsonProperty("status_code")
    private int statusCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 课程名称
     */
    @JsonProperty("title")
    private String title;

    /**
     * 课程描述
     */
    @JsonProperty("description")
    private String description;

    /**
     * 图片id
     */
    @JsonProperty("pic_id")
    private String picId;

    /**
     * 图片Url
     */
    @JsonProperty("pic_url")
    private String picUrl;

    /**
     * 视频id
     */
    @JsonProperty("video_id")
    private String videoId;

    /**
     * 视频url
     */
    @JsonProperty("video_url")
    private String videoUrl;

    /**
     * The int-coded fields in this class are stored and returned unchanged: courseRegistType,
     * courseStatus, userRegistStatus, progressStatus and unlockType. No code here gives their
     * numbers a meaning or checks their range, so whatever the JSON holds, including 0 for a
     * missing key, is what callers get.
     */
    @JsonProperty("course_regist_type")
    private int courseRegistType;

    @JsonProperty("user_suit")
    private String userSuit;

    /**
     * 注册开始时间
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;

    /**
     * 注册结束时间
     */
    @JsonProperty("regist_end_time")
    private String registEndTime;

    /**
     * 课程开始时间
     */
    @JsonProperty("course_start_time")
    private String courseStartTime;

    /**
     * 课程结束时间
     */
    @JsonProperty("course_end_time")
    private String courseEndTime;

    /**
     * 是否支持顺序学习
     */
    @JsonProperty("sequential")
    private boolean sequential;

    /**
     * 单一资源
     */
    @JsonProperty("single_resource")
    private boolean singleResource;

    /**
     * 资源数量
     */
    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    /**
     * 进度百分比
     */
    @JsonProperty("progress_percent")
    private Integer progressPercent;

    /**
     * 完成资源数量
     */
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;

    /**
     * 有效期
     */
    @JsonProperty("effective_period")
    private float effectivePeriod;

    /**
     * Integer counterpart of effectivePeriod, read from its own key effective_period_raw. Neither
     * value is ever derived from the other, so they only agree if the JSON sent matching numbers.
     */
    @JsonProperty("effective_period_raw")
    private int effectivePeriodRaw;

    /**
     * 有效时间单位
     */
    @JsonProperty("period_unit")
    private String periodUnit;

    /**
     * Float total from total_period, kept beside the int totalPeriodRaw from total_period_raw. As
     * with the effective-period pair, each is filled only from its own key.
     */
    @JsonProperty("total_period")
    private float totalPeriod;

    @JsonProperty("total_period_raw")
    private int totalPeriodRaw;

    /**
     * 注册人数
     */
    @JsonProperty("regist_num")
    private int registNum;

    /**
     * 课程状态
     */
    @JsonProperty("course_status")
    private int courseStatus;

    /**
     * 在线文档数
     */
    @JsonProperty("document_count")
    private int documentCount;

    /**
     * 在线视频数
     */
    @JsonProperty("video_count")
    private int videoCount;

    /**
     * vr数
     */
    @JsonProperty("vr_count")
    private int vrCount;

    /**
     * url数
     */
    @JsonProperty("url_count")
    private int urlCount;

    /**
     * 在线考试数量
     */
    @JsonProperty("exam_count")
    private int examCount;

    /**
     * 练习数量
     */
    @JsonProperty("exercise_count")
    private int exerciseCount;

    /**
     * 收藏状态
     */
    @JsonProperty("is_fav")
    private boolean isFav;

    @JsonProperty("fav_id")
    private String favId;

    /**
     * Unlike priorCourses and resourceTypeInfo, this list is stored and returned as the same
     * instance, with no copy on either side.
     */
    @JsonProperty("modul_setting_vos")
    private List<ModulSetting> modulSettings;

    @JsonProperty("prior_course_vos")
    private List<PriorCourse> priorCourses;

    /**
     * 分享链接
     */
    @JsonProperty("share_weblink")
    private String shareWebLink;

    /**
     * Each element pairs a resource type code with a count of that type; see
     * ResourceTypeInfoEntity.
     */
    @JsonProperty("resource_type_info")
    private List<ResourceTypeInfoEntity> resourceTypeInfo;

    /**
     * 自定义id
     */
    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("user_regist_status")
    private int userRegistStatus;

    @JsonProperty("user_count")
    private int userCount;

    //访问过
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    //访问限制
    @JsonProperty("limit_access_count")
    private int limitAccessCount;

    //可访问次数
    @JsonProperty("available_access_count")
    private int availableAccessCount;

    @JsonProperty("appraise_avg_star")
    private float appraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int appraiseTotalNumber;
    @JsonProperty("progress_status")
    private int progressStatus;
    @JsonProperty("unlock_type")
    private int unlockType;


    /**
     * 是否允许资源下载
     */
    @JsonProperty(value = "resource_downloadable")
    private boolean resourceDownloadable;

    /**
     * 是否已经通过先决课程
     */
    @JsonProperty("pass_all_prior_course")
    private boolean passAllPriorCourse;

    public CourseInfo() {
        // Boolean.FALSE unboxes to false, so the print never runs; the only effect is that the
        // compiled class refers to Hack. Every constructor in this file carries the same block.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public String getCustomId() {
        return customId;
    }

    public String getDescription() {
        return description;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public float getEffectivePeriod() {
        return effectivePeriod;
    }

    public int getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    /**
     * effectiveTime and totalTime are declared at the very end of the class. Java lets methods use
     * a field declared further down, so the field order has no effect here.
     */
    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public String getFavId() {
        return favId;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed Boolean, which stays null when is_accessed was absent. Callers can
     * therefore tell "not reported" apart from false, but unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public int getLimitAccessCount() {
        return limitAccessCount;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object's modulSettings.
     */
    public List<ModulSetting> getModulSettings() {
        return modulSettings;
    }

    public boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Gives a fresh ArrayList each call, or null if no list was ever set. The copy is shallow, so
     * PriorCourse elements are shared. Example: if the stored list holds 2 courses and a caller
     * removes one from the returned list, the stored list still holds 2, but calling setTitle on a
     * returned element changes the stored element too.
     */
    public List<PriorCourse> getPriorCourses() {
        return priorCourses == null ? null : new ArrayList<>(priorCourses);
    }

    /**
     * Boxed Integer, so a missing progress_percent leaves null rather than 0. Unboxing it into an
     * int then throws, unlike PriorCourse.getProgressPercent, which returns a primitive that
     * defaults to 0.
     */
    public Integer getProgressPercent() {
        return progressPercent;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public int getRegistNum() {
        return registNum;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public boolean getResourceDownloadable() {
        return resourceDownloadable;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    /**
     * Same copy rule as getPriorCourses: a new shallow ArrayList, or null when the field was never
     * set.
     */
    public List<ResourceTypeInfoEntity> getResourceTypeInfo() {
        return resourceTypeInfo == null ? null : new ArrayList<>(resourceTypeInfo);
    }

    public boolean getSequential() {
        return sequential;
    }

    public String getShareWebLink() {
        return shareWebLink;
    }

    public boolean getSingleResource() {
        return singleResource;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalPeriod() {
        return totalPeriod;
    }

    public int getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVrCount() {
        return vrCount;
    }

    /**
     * Second accessor for singleResource, identical to getSingleResource; both read the same
     * field, so they can't disagree.
     */
    public boolean isSingleResource() {
        return singleResource;
    }

    public void setAppraiseAvgStar(float appraiseAvgStar) {
        this.appraiseAvgStar = appraiseAvgStar;
    }

    public void setAppraiseTotalNumber(int appraiseTotalNumber) {
        this.appraiseTotalNumber = appraiseTotalNumber;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public void setEffectivePeriod(float effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public void setEffectivePeriodRaw(int effectivePeriodRaw) {
        this.effectivePeriodRaw = effectivePeriodRaw;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Accepts null, which puts isAccessed back into the "not reported" state that getIsAccessed
     * exposes.
     */
    public void setIsAccessed(Boolean accessed) {
        isAccessed = accessed;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setLimitAccessCount(int limitAccessCount) {
        this.limitAccessCount = limitAccessCount;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list show up
     * here.
     */
    public void setModulSettings(List<ModulSetting> modulSettings) {
        this.modulSettings = modulSettings;
    }

    public void setPassAllPriorCourse(boolean passAllPriorCourse) {
        this.passAllPriorCourse = passAllPriorCourse;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Copies the incoming list, so the caller can keep changing its own list without affecting
     * this object.
     */
    public void setPriorCourses(List<PriorCourse> priorCourses) {
        // Null is ignored rather than stored: after setPriorCourses(list of 3) and then
        // setPriorCourses(null), getPriorCourses still returns 3 items. This setter can't reset
        // the field to null.
        if (priorCourses != null) {
            this.priorCourses = new ArrayList<>(priorCourses);
        }
    }

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public void setResourceDownloadable(boolean resourceDownloadable) {
        this.resourceDownloadable = resourceDownloadable;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    /**
     * Same rule as setPriorCourses: a non-null list is copied, and null leaves the previous list
     * in place.
     */
    public void setResourceTypeInfo(List<ResourceTypeInfoEntity> resourceTypeInfo) {
        if (resourceTypeInfo != null) {
            this.resourceTypeInfo = new ArrayList<>(resourceTypeInfo);
        }
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public void setShareWebLink(String shareWebLink) {
        this.shareWebLink = shareWebLink;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPeriod(float totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public void setTotalPeriodRaw(int totalPeriodRaw) {
        this.totalPeriodRaw = totalPeriodRaw;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public void setUrlCount(int urlCount) {
        this.urlCount = urlCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    public static class PriorCourse {

        private String id;

        private String title;

        /**
         * Stored as received; nothing in this file sorts priorCourses by it, so list order is
         * whatever the JSON or the stored String gave.
         */
        @JsonProperty("sort_number")
        private int sortNumber;

        /**
         * 课程完成度
         */
        @JsonProperty("progress_percent")
        private int progressPercent;

        /**
         * Per-course pass flag; the parent's passAllPriorCourse comes from its own key and is
         * never computed from these flags.
         */
        @JsonProperty("pass_status")
        private boolean passStatus;

        public PriorCourse() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public boolean getPassStatus() {
            return passStatus;
        }

        public int getProgressPercent() {
            return progressPercent;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPassStatus(boolean passStatus) {
            this.passStatus = passStatus;
        }

        public void setProgressPercent(int progressPercent) {
            this.progressPercent = progressPercent;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * DBFlow converter with String as the database type and List<PriorCourse> as the model
         * type. getDBValue writes the whole list into one String, and getModelValue parses such a
         * String back into PriorCourse objects, both through ConvertUtils.
         */
        public static class PriorCourseListConverter extends TypeConverter<String, List<PriorCourse>> {

            public PriorCourseListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<PriorCourse> modulSettings) {
                return ConvertUtils.getDBValue(modulSettings);
            }

            @Override
            public List<PriorCourse> getModelValue(String courseStr) {
                // Passing PriorCourse.class tells ConvertUtils which element type to build when it
                // parses the stored String.
                return ConvertUtils.getModelListValue(courseStr, PriorCourse.class);
            }

        }
    }

    public static class ResourceTypeInfoEntity {
        private int count;
        private int type;

        public ResourceTypeInfoEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Same String-to-list conversion pattern as the other two converters, with
         * ResourceTypeInfoEntity as the element type. Its name doesn't include the element type,
         * so code refers to it as ResourceTypeInfoEntity.ListConverter.
         */
        public static class ListConverter extends TypeConverter<String, List<ResourceTypeInfoEntity>> {

            public ListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<ResourceTypeInfoEntity> modulSettings) {
                return ConvertUtils.getDBValue(modulSettings);
            }

            @Override
            public List<ResourceTypeInfoEntity> getModelValue(String courseStr) {
                // The element class argument decides which type ConvertUtils creates for each
                // parsed entry.
                return ConvertUtils.getModelListValue(courseStr, ResourceTypeInfoEntity.class);
            }

        }
    }

    /**
     * One entry of modul_setting_vos: a named course module identified by type and switched by
     * status. Unlike the other two nested types it implements Serializable, so these objects, and
     * lists of them, can go through Java serialization.
     */
    public static class ModulSetting implements Serializable{

        /**
         * Known values of type. The type field is a plain String and is never checked against
         * these constants, so an unlisted type from JSON is kept as is.
         */
        public static final String MODULE_SETTING_TYPE_NOTE = "note";
        public static final String MODULE_SETTING_TYPE_SHARE = "share";
        public static final String MODULE_SETTING_TYPE_FAQ = "faq";
        public static final String MODULE_SETTING_TYPE_RANK = "rank";
        public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";
        public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";
        public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";
        public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";

        /**
         * Values of status, 1 for enabled and 0 for not enabled. status is a plain int, so any
         * other number received, such as 2, is stored unchanged.
         */
        public static final int MODULE_SETTING_ENABLED = 1;
        public static final int MODULE_SETTING_NOT_ENABLED = 0;

        @JsonProperty("name")
        private String name;

        @JsonProperty("status")
        private int status;

        @JsonProperty("type")
        private String type;

        public ModulSetting() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Serialises List<ModulSetting> to one String column and back through ConvertUtils, in the
         * same way as the other converters in this file.
         */
        public static class ModulSettingListConverter extends TypeConverter<String, List<ModulSetting>> {

            public ModulSettingListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<ModulSetting> modulSettings) {
                return ConvertUtils.getDBValue(modulSettings);
            }

            @Override
            public List<ModulSetting> getModelValue(String courseStr) {
                // Supplies ModulSetting.class as the element type for rebuilding the list from the
                // stored String.
                return ConvertUtils.getModelListValue(courseStr, ModulSetting.class);
            }
        }
    }

    /**
     * 有效时间
     */
    @JsonProperty("effective_time")
    private int effectiveTime;

    /**
     * 总时长
     */
    @JsonProperty("total_time")
    private int totalTime;
}
