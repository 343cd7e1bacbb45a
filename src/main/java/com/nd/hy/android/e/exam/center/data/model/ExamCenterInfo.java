/*
 * Holds one exam-center entry that Jackson fills from JSON, with one field for each key named in
 * @JsonProperty and plain getters and setters that add no logic. Create, begin and end times stay
 * as the strings received, and nothing here parses or checks them. Primitive fields read as 0 or
 * false when their key is missing, while totalScore is a boxed Double and can be null. Unlike
 * ExamDetail and ExamList, the class does not implement Serializable.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 考试中心信息
 */
public class ExamCenterInfo {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    /**
     * "cover" and "cover_url" are separate keys kept in separate fields, and neither is derived
     * from the other here.
     */
    @JsonProperty("cover")
    private String cover;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * Read as an int, while begin_time and end_time are strings; ExamList.Exam reads the same key
     * as a String, so its value cannot be copied across without conversion.
     */
    @JsonProperty("end_answer_time")
    private int endAnswerTime;

    /**
     * Kept as int here, while ExamList.Exam reads the same key into a long.
     */
    @JsonProperty("duration")
    private int duration;

    //单次考试提交次数限制
    @JsonProperty("limit_number")
    private int limitNumber;

    //单次提交限制类型
    @JsonProperty("number_limit_type")
    private int numberLimitType;

    //是否重复考试
    @JsonProperty("is_periodic")
    private boolean isPeriodic;

    //重复考试时的提交频次 CyclicStrategy
    @JsonProperty("cyclic_strategy")
    private int cyclicStrategy;

    /**
     * Boxed so that a missing "total_score" stays null; unboxing it, for example by assigning it
     * to a double, then throws NullPointerException. ExamDetail and ExamList.Exam store the same
     * key as a primitive float.
     */
    @JsonProperty("total_score")
    private Double totalScore;

    /**
     * Whole number only, while totalScore can hold fractions, so a passing score of 60 against a
     * total of 59.5 is representable.
     */
    @JsonProperty("passing_score")
    private int passingScore;

    @JsonProperty("examinee_count")
    private int examineeCount;

    @JsonProperty("type")
    private String type;

    @JsonProperty("sub_type")
    private int subType;

    @JsonProperty("is_top")
    private boolean isTop;

    @JsonProperty("reward_template_id")
    private String rewardTemplateId;

    @JsonProperty("enabled")
    private boolean enabled;

    @JsonProperty("room_included")
    private boolean roomIncluded;

    @JsonProperty("room_count")
    private int roomCount;

    @JsonProperty("visible_config")
    private int visibleConfig;

    @JsonProperty("exam_chance")
    private int examChance;

    /**
     * A long, so node values above 2147483647 fit without the overflow an int would have.
     */
    @JsonProperty("affiliated_org_node")
    private long affiliatedOrgNode;

    @JsonProperty("paper_location")
    private int paperLocation;

    @JsonProperty("offline_exam")
    private boolean offlineExam;

    @JsonProperty("offline_exam_type")
    private int offlineExamType;

    /**
     * Stays null when "exam_tags" is missing, which is not the same as an empty list.
     */
    @JsonProperty("exam_tags")
    private List<String> examTags;

    @JsonProperty("sort_number")
    private int sortNumber;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the no-arg constructor lets Jackson
     * create the object before filling its fields.
     */
    public ExamCenterInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCyclicStrategy() {
        return cyclicStrategy;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndAnswerTime() {
        return endAnswerTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamChance() {
        return examChance;
    }

    /**
     * Returns the list instance the setter stored, so a caller's changes to it show up in this
     * object.
     */
    public List<String> getExamTags() {
        return examTags;
    }

    public int getExamineeCount() {
        return examineeCount;
    }

    public String getId() {
        return id;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getNumberLimitType() {
        return numberLimitType;
    }

    public int getOfflineExamType() {
        return offlineExamType;
    }

    public int getPaperLocation() {
        return paperLocation;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public String getRewardTemplateId() {
        return rewardTemplateId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Can return null; check before arithmetic or unboxing.
     */
    public Double getTotalScore() {
        return totalScore;
    }

    public String getType() {
        return type;
    }

    public int getVisibleConfig() {
        return visibleConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOfflineExam() {
        return offlineExam;
    }

    /**
     * The field is named isPeriodic, but the accessor pair is isPeriodic() and
     * setPeriodic(boolean).
     */
    public boolean isPeriodic() {
        return isPeriodic;
    }

    public boolean isRoomIncluded() {
        return roomIncluded;
    }

    /**
     * The same naming as isPeriodic: the isTop field is written by setTop(boolean).
     */
    public boolean isTop() {
        return isTop;
    }

    public void setAffiliatedOrgNode(long affiliatedOrgNode) {
        this.affiliatedOrgNode = affiliatedOrgNode;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCyclicStrategy(int cyclicStrategy) {
        this.cyclicStrategy = cyclicStrategy;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndAnswerTime(int endAnswerTime) {
        this.endAnswerTime = endAnswerTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    /**
     * Stores the reference as given; a null argument makes getExamTags() return null.
     */
    public void setExamTags(List<String> examTags) {
        this.examTags = examTags;
    }

    public void setExamineeCount(int examineeCount) {
        this.examineeCount = examineeCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setNumberLimitType(int numberLimitType) {
        this.numberLimitType = numberLimitType;
    }

    public void setOfflineExam(boolean offlineExam) {
        this.offlineExam = offlineExam;
    }

    public void setOfflineExamType(int offlineExamType) {
        this.offlineExamType = offlineExamType;
    }

    public void setPaperLocation(int paperLocation) {
        this.paperLocation = paperLocation;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setPeriodic(boolean isPeriodic) {
        this.isPeriodic = isPeriodic;
    }

    public void setRewardTemplateId(String rewardTemplateId) {
        this.rewardTemplateId = rewardTemplateId;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomIncluded(boolean roomIncluded) {
        this.roomIncluded = roomIncluded;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Accepts null, which getTotalScore() then returns unchanged.
     */
    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibleConfig(int visibleConfig) {
        this.visibleConfig = visibleConfig;
    }
}
