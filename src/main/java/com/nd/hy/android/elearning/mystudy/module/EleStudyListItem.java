/*
 * Describes one entry of a study list as read from JSON by Jackson, with each field bound to a
 * snake_case key through its JsonProperty annotation. Most numeric fields are wrapper types and
 * stay null when their key is absent, while period and hadPeriod are primitive doubles that
 * default to 0.0. Three getters replace a missing value with a default and store it back in the
 * field, so reading changes the object. The nested ListConverter lets a whole list of these items
 * be kept in one TEXT column of the learninglist table and rebuilt from it.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class EleStudyListItem {
    public EleStudyListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty(value = "amount")
    private Integer amount;

    @JsonProperty(value = "apply_end_time")
    private String applyEndTime;

    @JsonProperty(value = "apply_time")
    private String applyTime;

    @JsonProperty(value = "avg_score")
    private Float avg_score; //平均分

    @JsonProperty(value = "course_count")
    private Integer courseCount; //课程数目

    @JsonProperty(value = "cover_url")
    private String coverUrl;

    @JsonProperty(value = "effective_resource_count")
    private Integer effectiveResourceCount;

    @JsonProperty(value = "effective_score")
    private Float effectiveScore;

    @JsonProperty(value = "effective_star")
    private Integer effectiveStar;

    @JsonProperty(value = "end_time")
    private String endTime;

    @JsonProperty(value = "exam_count")
    private Integer examCount;

    @JsonProperty(value = "exam_result")
    private Integer examResult;

    @JsonProperty(value = "finish_resource_count")
    private Integer finishResourceCount;

    /**
     * As a primitive, hadPeriod cannot be null, so to callers an absent key and a value of zero
     * look the same.
     */
    @JsonProperty(value = "had_period")
    private double hadPeriod;

    @JsonProperty(value = "last_study_course_id")
    private String lastStudyCourseId;

    @JsonProperty(value = "last_study_course_name")
    private String lastStudyCourseName;

    @JsonProperty(value = "last_study_time")
    private String lastStudyTime;

    @JsonProperty(value = "object_id")
    private String objectId;

    @JsonProperty(value = "object_name")
    private String objectName;

    @JsonProperty(value = "object_type")
    private Integer objectType;

    @JsonProperty(value = "object_type_name")
    private String objectTypeName;

    @JsonProperty(value = "period")
    private double period;

    @JsonProperty(value = "period_unit")
    private String periodUnit;

    @JsonProperty(value = "progress")
    private Integer progress;

    @JsonProperty(value = "project_id")
    private Integer projectId;

    @JsonProperty(value = "resource_total_count")
    private Integer resourceTotalCount;

    /**
     * This per-item status is a nullable Integer held inside the items list. It is separate from
     * the status column that, together with user_id, keys the learninglist rows.
     */
    @JsonProperty(value = "status")
    private Integer status;

    @JsonProperty(value = "tag_names")
    private String[] tagNames;

    @JsonProperty(value = "total_score")
    private Float totalScore;

    @JsonProperty(value = "total_star")
    private Integer totalStar;


    public Integer getAmount() {
        return amount;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    /**
     * The getter and setter keep the field's underscore name, so bean naming also yields
     * avg_score, the same as the JSON key.
     */
    public Float getAvg_score() {
        return avg_score;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public Float getEffectiveScore() {
        return effectiveScore;
    }

    /**
     * Returns int, so a null field is first replaced by 0 and written back. After one call the
     * field stays 0 rather than null, and setEffectiveStar, which takes an int, cannot put null
     * back.
     */
    public int getEffectiveStar() {
        if (effectiveStar == null) {
            effectiveStar = 0;
        }
        return effectiveStar;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public Integer getExamResult() {
        return examResult;
    }

    public Integer getFinishResourceCount() {
        return finishResourceCount;
    }

    public double getHadPeriod() {
        return hadPeriod;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public double getPeriod() {
        return period;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public Integer getProgress() {
        return progress;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public Integer getResourceTotalCount() {
        return resourceTotalCount;
    }

    /**
     * Returns the raw Integer, which may be null, unlike the defaulting star getters.
     */
    public Integer getStatus() {
        return status;
    }

    public String[] getTagNames() {
        // Null and zero-length arrays both become a one-element array holding the empty string,
        // stored back in the field. Callers therefore always get a length of at least 1 and can
        // read index 0 without a check.
        if (tagNames == null || tagNames.length == 0) {
            tagNames = new String[1];//该字段有时未空，故处理
            tagNames[0] = "";
        }
        return tagNames;
    }

    public Float getTotalScore() {
        return totalScore;
    }

    /**
     * Unlike getEffectiveStar this returns Integer, but it never returns null: null becomes 0 and
     * is stored. setTotalStar still accepts null and restores the null state until the next read.
     */
    public Integer getTotalStar() {
        if (totalStar == null) {
            totalStar = 0;
        }
        return totalStar;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAvg_score(Float avg_score) {
        this.avg_score = avg_score;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEffectiveResourceCount(Integer effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    public void setEffectiveScore(Float effectiveScore) {
        this.effectiveScore = effectiveScore;
    }

    /**
     * The int parameter is boxed into the Integer field, so this setter cannot clear the field to
     * null.
     */
    public void setEffectiveStar(int effectiveStar) {
        this.effectiveStar = effectiveStar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    public void setFinishResourceCount(Integer finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public void setHadPeriod(double hadPeriod) {
        this.hadPeriod = hadPeriod;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setResourceTotalCount(Integer resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    public void setTotalScore(Float totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalStar(Integer totalStar) {
        this.totalStar = totalStar;
    }

    /**
     * Converts between a List of items and the String stored in the database, handing both
     * directions to ConvertUtils. EleStudyListInfo_Adapter holds one instance for the items
     * column.
     */
    public static class ListConverter extends TypeConverter<String, List<EleStudyListItem>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleStudyListItem> model) {
            // The adapter calls this only with a non-null list, and binds NULL when it returns
            // null.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleStudyListItem> getModelValue(String data) {
            // Rebuilds the list with EleStudyListItem as the element type. The adapter calls this
            // only when the items column is present and not NULL, and sets items to null
            // otherwise.
            return ConvertUtils.getModelListValue(data, EleStudyListItem.class);


        }
    }
}
