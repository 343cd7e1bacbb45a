/*
 * Holds the detail of one training project as deserialized from JSON by Jackson, where each
 * @JsonProperty key fills the field beneath it. It extends DBFlow's BaseModel, with its columns
 * declared in TrainInfoIntro_Table. Most members are plain getters and setters over those fields.
 * The four registration and study time getters differ: they replace a null or empty value with ""
 * in the field itself before returning it. Because the class is Serializable, every non-null
 * nested object, including the selected-course list and its elements, must itself be serializable
 * for Java serialization to succeed.
 */
package com.nd.hy.e.train.certification.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：培训项目详情Model类
 */
public class TrainInfoIntro extends BaseModel implements Serializable {
    /**
     * 免审核状态
     */
    public static final int NOT_AUDIT = 1;

    /**
     * 需要审核状态
     */
    public static final int NEED_AUDIT = 2;

    /**
     * Zero is also what an int field keeps when Jackson finds no value for it, so an unset int
     * field compared against these codes matches this one.
     */
    public static final int NOT_REQUIRE = 0;

    /**
     * 不线上报名
     */
    public static final int OFF_LINE = 3;

    /**
     * The JSON "id" is kept as a String here, while the separate numeric project_id goes into
     * projectId. TrainInfoItem reads the same "id" key into a field named trainId.
     */
    @JsonProperty("id")
    private String id;

    /**
     * 所属项目ID
     */
    @JsonProperty("project_id")
    private int projectId;

    /**
     * 培训项目名称
     */
    @JsonProperty("title")
    private String title;

    /**
     * 培训项目简介
     */
    @JsonProperty("description")
    private String description;

    /**
     * 培训项目封面，URL地址
     */
    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * 培训项目封面，URN地址
     */
    @JsonProperty("cover")
    private String cover;

    /**
     * 提示内容
     */
    @JsonProperty("attention")
    private String attention;

    /**
     * 必修课程数量
     */
    @JsonProperty("require_course_count")
    private int requireCourseCount;

    /**
     * 选修课程数量
     */
    @JsonProperty("option_course_count")
    private int optionCourseCount;

    /**
     * 考试数量
     */
    @JsonProperty("exam_count")
    private int examCount;

    /**
     * 参与人数
     */
    @JsonProperty("user_count")
    private int userCount;


    /**
     * 完成培训项目所需要的必修学时数
     */
    @JsonProperty("require_hour")
    private double requireHour;

    /**
     * 完成培训项目所需要的选修学时数
     */
    @JsonProperty("option_hour")
    private double optionHour;

    /**
     * 完成培训项目所需要的总学时数
     */
    @JsonProperty("course_hour")
    private double courseHour;

    /**
     * 报名开始时间
     */
    @JsonProperty("regist_start_time")
    private String registStartTime;

    /**
     * 报名结束时间
     */
    @JsonProperty("regist_end_time")
    private String registEndTime;

    /**
     * 学习时间限制类型
     */
    @JsonProperty("study_time_limit_type")
    private int studyTimeLimitType;

    /**
     * 项目开始学习时间
     */
    @JsonProperty("study_start_time")
    private String studyStartTime;

    /**
     * 项目结束学习时间
     */
    @JsonProperty("study_end_time")
    private String studyEndTime;

    /**
     * 有效学习期-学习天数
     */
    @JsonProperty("study_days")
    private int studyDays;

    /**
     * 此学习项目报名时的验证类型
     */
    @JsonProperty("regist_type")
    private int registType;

    /**
     * 报名限制人数
     */
    @JsonProperty("regist_num_limit")
    private int registNumLimit;

    /**
     * 已报名人数
     */
    @JsonProperty("regist_num")
    private int registNum;

    /**
     * 报名注意事项
     */
    @JsonProperty("regist_attention")
    private String registAttention;

    /**
     * 根据完成要求计算得出的必修学时
     */
    @JsonProperty("demand_require_hour")
    private double demandRequireHour;

    /**
     * 根据完成要求计算得出的选修学时
     */
    @JsonProperty("demand_option_hour")
    private double demandOptionHour;

    /**
     * 根据完成要求计算得出的总学时
     */
    @JsonProperty("demand_course_hour")
    private double demandCourseHour;

    /**
     * 服务器的当前时间
     */
    @JsonProperty("server_time")
    private String serverTime;

    /**
     * 解锁标准
     */
    @JsonProperty("unlock_criteria")
    private int unlockCriteria;

    /**
     * 自选课程设置
     */
    @JsonProperty("select_course_config")
    private int selectCourseConfig;

    /**
     * 学员选课限制标题
     */
    @JsonProperty("select_course_caption")
    private String selectCourseCaption;

    /**
     * 可见性配置
     */
    @JsonProperty("visible_config")
    private int visibleConfig;

    private List<TrainCourse> selectedCourses;

    /**
     * Nested object from train_share_info. Jackson leaves it null when the key is missing, so
     * getTrainShareInfo can return null.
     */
    @JsonProperty("train_share_info")
    private TrainShareInfo trainShareInfo;

    /**
     * Boxed Boolean rather than boolean, so it stays null when is_accessed is absent. Callers that
     * unbox getIsAccessed need a null check, unlike enabled, which falls back to false. Its
     * TrainInfoIntro_Table column is named is_accessed after the JSON key, not isAccessed.
     */
    @JsonProperty("is_accessed")
    private Boolean isAccessed;

    /**
     * Nested source_info object, null when the key is missing. Like the other nested objects, it
     * has no column in TrainInfoIntro_Table.
     */
    @JsonProperty("source_info")
    private SourceInfo sourceInfo;

    /**
     * The JSON key user_train_learn_status lands in a field named trainStatus, so getTrainStatus
     * and setTrainStatus are the accessors for that key. An absent key leaves 0.
     */
    @JsonProperty("user_train_learn_status")
    private int trainStatus;

    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo appraiseStatInfo;

    /**
     * Primitive boolean, so a missing enabled key reads as false through isEnabled rather than as
     * null.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    /**
     * The no-argument constructor is what Jackson uses by default to create the object before
     * filling its fields.
     */
    public TrainInfoIntro() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return appraiseStatInfo;
    }

    public String getAttention() {
        return attention;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The demand_* hours arrive from the server next to require_hour, option_hour and course_hour.
     * No arithmetic between them happens in this class, so each getter returns exactly what the
     * JSON carried.
     */
    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public double getDemandOptionHour() {
        return demandOptionHour;
    }

    public double getDemandRequireHour() {
        return demandRequireHour;
    }

    public String getDescription() {
        return description;
    }

    public int getExamCount() {
        return examCount;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public int getOptionCourseCount() {
        return optionCourseCount;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getRegistAttention() {
        return registAttention;
    }

    /**
     * Null and empty both become "", and that value is written back to the field. After the first
     * call registEndTime is therefore non-null, and callers can use string methods on the result
     * without a null check.
     */
    public String getRegistEndTime() {
        if (TextUtils.isEmpty(registEndTime))
            registEndTime = "";
        return registEndTime;
    }

    public int getRegistNum() {
        return registNum;
    }

    public int getRegistNumLimit() {
        return registNumLimit;
    }

    /**
     * Same null-or-empty to "" rule as getRegistEndTime, applied to registStartTime.
     */
    public String getRegistStartTime() {
        if (TextUtils.isEmpty(registStartTime))
            registStartTime = "";
        return registStartTime;
    }

    public int getRegistType() {
        return registType;
    }

    public int getRequireCourseCount() {
        return requireCourseCount;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public String getSelectCourseCaption() {
        return selectCourseCaption;
    }

    public int getSelectCourseConfig() {
        return selectCourseConfig;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<TrainCourse> getSelectedCourses() {
        return selectedCourses;
    }

    /**
     * Returned as the raw server_time string. There is no parsing and no substitution of "" for
     * null here, unlike the registration and study time getters.
     */
    public String getServerTime() {
        return serverTime;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public int getStudyDays() {
        return studyDays;
    }

    /**
     * Same normalisation to "" as the registration time getters, applied to studyEndTime.
     */
    public String getStudyEndTime() {
        if (TextUtils.isEmpty(studyEndTime))
            studyEndTime = "";
        return studyEndTime;
    }

    /**
     * Same normalisation to "" as the registration time getters, applied to studyStartTime.
     */
    public String getStudyStartTime() {
        if (TextUtils.isEmpty(studyStartTime))
            studyStartTime = "";
        return studyStartTime;
    }

    public int getStudyTimeLimitType() {
        return studyTimeLimitType;
    }

    public String getTitle() {
        return title;
    }

    public TrainShareInfo getTrainShareInfo() {
        return trainShareInfo;
    }

    public int getTrainStatus() {
        return trainStatus;
    }

    public int getUnlockCriteria() {
        return unlockCriteria;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getVisibleConfig() {
        return visibleConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAppraiseStatInfo(AppraiseStatInfo appraiseStatInfo) {
        this.appraiseStatInfo = appraiseStatInfo;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setCourseHour(double courseHour) {
        this.courseHour = courseHour;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public void setDemandOptionHour(double demandOptionHour) {
        this.demandOptionHour = demandOptionHour;
    }

    public void setDemandRequireHour(double demandRequireHour) {
        this.demandRequireHour = demandRequireHour;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAccessed(Boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public void setOptionCourseCount(int optionCourseCount) {
        this.optionCourseCount = optionCourseCount;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setRegistAttention(String registAttention) {
        this.registAttention = registAttention;
    }

    /**
     * Stores the value as given, null included. Only getRegistEndTime turns null or empty back
     * into "", so code that reads the field directly rather than through the getter can still see
     * null.
     */
    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public void setRegistNumLimit(int registNumLimit) {
        this.registNumLimit = registNumLimit;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public void setRequireCourseCount(int requireCourseCount) {
        this.requireCourseCount = requireCourseCount;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public void setSelectCourseCaption(String selectCourseCaption) {
        this.selectCourseCaption = selectCourseCaption;
    }

    public void setSelectCourseConfig(int selectCourseConfig) {
        this.selectCourseConfig = selectCourseConfig;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getSelectedCourses.
     */
    public void setSelectedCourses(List<TrainCourse> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public void setStudyEndTime(String studyEndTime) {
        this.studyEndTime = studyEndTime;
    }

    public void setStudyStartTime(String studyStartTime) {
        this.studyStartTime = studyStartTime;
    }

    public void setStudyTimeLimitType(int studyTimeLimitType) {
        this.studyTimeLimitType = studyTimeLimitType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainShareInfo(TrainShareInfo trainShareInfo) {
        this.trainShareInfo = trainShareInfo;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setUnlockCriteria(int unlockCriteria) {
        this.unlockCriteria = unlockCriteria;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }
}
