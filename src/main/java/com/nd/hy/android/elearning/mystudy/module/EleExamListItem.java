/*
 * Holds one exam entry read from JSON: Jackson binds each private field to the snake_case key in
 * its @JsonProperty, and the getters and setters pass values through unchanged, except
 * getLastStatus, which replaces a missing value. Every field uses a boxed or String type, so a key
 * absent from the payload leaves its field null. The nested ListConverter lets DBFlow keep a whole
 * List of these items in one String column, handing both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class EleExamListItem {
    /**
     * Begin and end times stay as the raw strings from the payload; nothing in this class parses
     * or compares them.
     */
    @JsonProperty(value = "begin_time")
    private String beginTime;
    @JsonProperty(value = "best_pass_status")
    private Integer bestPassStatus;
    /**
     * Scores are held as Double, so a fractional best or passing score such as 87.5 keeps its
     * fraction, whereas total_score is an Integer.
     */
    @JsonProperty(value = "best_scores")
    private Double bestScores;
    @JsonProperty(value = "best_status")
    private Integer bestStatus;
    @JsonProperty(value = "candicate_count")
    private Integer candicateCount;
    /**
     * current_status arrives as text, unlike the Integer status fields around it, so comparisons
     * against it need string equality.
     */
    @JsonProperty(value = "current_status")
    private String currentStatus;
    @JsonProperty(value = "custom_id")
    private String customId;
    @JsonProperty(value = "custom_name")
    private String customName;
    @JsonProperty(value = "custom_type")
    private String customType;
    @JsonProperty(value = "duration")
    private Integer duration;
    @JsonProperty(value = "end_time")
    private String endTime;
    @JsonProperty(value = "exam_chance")
    private Integer examChance;
    @JsonProperty(value = "exam_id")
    private String examId;
    @JsonProperty(value = "exam_times")
    private Integer examTimes;
    @JsonProperty(value = "last_status")
    private Integer lastStatus;
    @JsonProperty(value = "passing_score")
    private Double passingScore;
    @JsonProperty(value = "remain_chance")
    private Integer remainChance;
    @JsonProperty(value = "title")
    private String title;
    @JsonProperty(value = "total_score")
    private Integer totalScore;

    public EleExamListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Returns null when best_pass_status was absent, so unboxing the result to int throws
     * NullPointerException; the same holds for every Integer and Double getter here except
     * getLastStatus.
     */
    public Integer getBestPassStatus() {
        return bestPassStatus;
    }

    public Double getBestScores() {
        return bestScores;
    }

    public Integer getBestStatus() {
        return bestStatus;
    }

    public Integer getCandicateCount() {
        return candicateCount;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomName() {
        return customName;
    }

    public String getCustomType() {
        return customType;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getExamChance() {
        return examChance;
    }

    public String getExamId() {
        return examId;
    }

    public Integer getExamTimes() {
        return examTimes;
    }

    /**
     * Unlike the other getters this never returns null: setLastStatus(null) or a missing
     * last_status key makes it return -128, while setLastStatus(2) returns 2. Callers can unbox it
     * to int without a null check, but a stored -128 cannot be told apart from a missing value.
     */
    public Integer getLastStatus() {
        // -128 marks an unknown status
        return lastStatus==null?-128:lastStatus;
    }

    public Double getPassingScore() {
        return passingScore;
    }

    public Integer getRemainChance() {
        return remainChance;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBestPassStatus(Integer bestPassStatus) {
        this.bestPassStatus = bestPassStatus;
    }

    public void setBestScores(Double bestScores) {
        this.bestScores = bestScores;
    }

    public void setBestStatus(Integer bestStatus) {
        this.bestStatus = bestStatus;
    }

    public void setCandicateCount(Integer candicateCount) {
        this.candicateCount = candicateCount;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamTimes(Integer examTimes) {
        this.examTimes = examTimes;
    }

    public void setLastStatus(Integer lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setPassingScore(Double passingScore) {
        this.passingScore = passingScore;
    }

    public void setRemainChance(Integer remainChance) {
        this.remainChance = remainChance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * DBFlow converter whose database side is a String and whose model side is a List of exam
     * items, so a field of that list type can be stored in one text column.
     */
    public static class ListConverter extends TypeConverter<String, List<EleExamListItem>>{
        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleExamListItem> model) {
            // Turning the list into a string is left entirely to ConvertUtils.getDBValue; this
            // converter adds no handling of its own for null or empty lists.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleExamListItem> getModelValue(String data) {
            // Reverse of getDBValue: the stored string goes to ConvertUtils.getModelListValue with
            // EleExamListItem.class as the element type, so each element is rebuilt as this class.
            return ConvertUtils.getModelListValue(data, EleExamListItem.class);
        }
    }
}
