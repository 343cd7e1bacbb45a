/*
 * Wraps a course unit's extra JSON, parsed into ExtraData, and combines it with the unit's own
 * fields into a TempBModel for the TempB view builder. bind builds an instance from the unit's
 * first extra string and attaches it to the unit. Parsing waits until getData is first called,
 * usually from genViewModel. The second type argument is Void and neither constructor passes a
 * second value, so getSecondData yields null. ExtraData is the Jackson target, mapping snake_case
 * JSON keys to string fields.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.view.TempBViewBuilder;
import com.nd.sdp.android.view.template.vm.TempBModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 里面的 extra-data 封装的是 ExtraData
 * View Builder 是 TempBViewBuilder.VIEW_TYPE_TEMP_B
 */
public class CourseUnitExtra extends LearningJsonExtra<CourseUnitExtra.ExtraData, Void> {

    /**
     * Starts with parsed data; no second data is set.
     */
    public CourseUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Keeps the JSON unparsed until getData is first called.
     */
    public CourseUnitExtra(String json) {
        super(json);
    }

    /**
     * 以 unit 的第一个 extra 创建 CourseUnitExtra, 并设置为 unit 的 extra-data
     * @param unit LearningUnit
     * @return CourseUnitExtra
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static CourseUnitExtra bind(LearningUnit unit) {
        // Requires a non-null, non-empty extra list, since extras.get(0) throws on either; only
        // the first string is used, and any extra-data already on the unit is replaced.
        ArrayList<String> extras = unit.getExtra();
        // extra-data registry
        CourseUnitExtra extraRef = new CourseUnitExtra(extras.get(0));
        unit.setExtraData(extraRef);
        return extraRef;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The unit must hold a CourseUnitExtra or the cast throws; after bind it is this same
        // instance, and when the unit holds none the method returns null.
        CourseUnitExtra extra = ((CourseUnitExtra) unit.getExtraData());

        if (extra != null) {
            // The counts are passed as format arguments to the string resources; for example, a
            // user_count of "120" is formatted into ele_lc_people. The click command is the unit's
            // first cmd, or null when the list is missing or empty.
            return new TempBModel.Builder()
                    .setCover(unit.getCover())
                    .setTitle(unit.getTitle())
                    .setDescription(unit.getDescription())
                    .setUserCount(context.getString(R.string.ele_lc_people, extra.getData().getUserCount()))
                    .setHour(context.getString(R.string.ele_lc_study_unit, extra.getData().getPeriod()))
                    .setItemClickCmd((unit.getCmd() == null || unit.getCmd().size() < 1) ? null : unit.getCmd().get(0))
                    .create();
        }

        return null;
    }

    @Override
    protected int genViewType() {
        // A fixed value, so LearningExtra caches it on the first getViewType call.
        return TempBViewBuilder.VIEW_TYPE_TEMP_B;
    }

    /**
     * Deserialised by the shared mapper, which needs the public no-arg constructor; JSON keys not
     * listed here are ignored.
     */
    public static class ExtraData implements Serializable {
        public static final int EXPERIENCE_NONE = 0;
        public static final int EXPERIENCE_FREE = 1;

        /**
         * Every field, counts included, is kept as the JSON string, so callers parse numbers
         * themselves; a missing key leaves the field null.
         */
        @JsonProperty("study_end_time")
        private String studyEndTime;
        @JsonProperty("experience_type")
        private String experienceType; // 体验模式
        @JsonProperty("study_start_time")
        private String studyStartTime;
        @JsonProperty("video_count")
        private String videoCount;
        @JsonProperty("user_count")
        private String userCount;
        @JsonProperty("document_count")
        private String documentCount;
        @JsonProperty("exercise_count")
        private String exerciseCount;
        @JsonProperty("exam_count")
        private String examCount;
        /**
         * Formatted into ele_lc_study_unit by genViewModel; periodRaw comes from a separate key.
         */
        @JsonProperty("period")
        private String period;
        @JsonProperty("study_limit_day")
        private String studyLimitDay;
        @JsonProperty("total_star")
        private String totalStar;
        @JsonProperty("resource_total_count")
        private String resourceTotalCount;
        @JsonProperty("effective_resource_count")
        private String effectiveResourceCount;
        @JsonProperty("study_time_limit_type")
        private String studyTimeLimitType;
        @JsonProperty("vr_count")
        private String vrCount;
        @JsonProperty("url_count")
        private String urlCount;
        @JsonProperty("period_raw")
        private String periodRaw;
        @JsonProperty("status")
        private String status;

        /**
         * Left empty so Jackson can create the object and then fill the annotated private fields
         * through reflection.
         */
        public ExtraData() {
        }

        public String getDocumentCount() {
            return documentCount;
        }

        public String getEffectiveResourceCount() {
            return effectiveResourceCount;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getExerciseCount() {
            return exerciseCount;
        }

        public String getExperienceType() {
            return experienceType;
        }

        public String getPeriod() {
            return period;
        }

        public String getPeriodRaw() {
            return periodRaw;
        }

        public String getResourceTotalCount() {
            return resourceTotalCount;
        }

        public String getStatus() {
            return status;
        }

        public String getStudyEndTime() {
            return studyEndTime;
        }

        public String getStudyLimitDay() {
            return studyLimitDay;
        }

        public String getStudyStartTime() {
            return studyStartTime;
        }

        public String getStudyTimeLimitType() {
            return studyTimeLimitType;
        }

        public String getTotalStar() {
            return totalStar;
        }

        public String getUrlCount() {
            return urlCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public String getVrCount() {
            return vrCount;
        }

        /**
         * Each setter returns this, so ExtraData can be built by hand in one chain and handed to
         * the object constructor.
         */
        public ExtraData setDocumentCount(String documentCount) {
            this.documentCount = documentCount;
            return this;
        }

        public ExtraData setEffectiveResourceCount(String effectiveResourceCount) {
            this.effectiveResourceCount = effectiveResourceCount;
            return this;
        }

        public ExtraData setExamCount(String examCount) {
            this.examCount = examCount;
            return this;
        }

        public ExtraData setExerciseCount(String exerciseCount) {
            this.exerciseCount = exerciseCount;
            return this;
        }

        public ExtraData setExperienceType(String experienceType) {
            this.experienceType = experienceType;
            return this;
        }

        public ExtraData setPeriod(String period) {
            this.period = period;
            return this;
        }

        public ExtraData setPeriodRaw(String periodRaw) {
            this.periodRaw = periodRaw;
            return this;
        }

        public ExtraData setResourceTotalCount(String resourceTotalCount) {
            this.resourceTotalCount = resourceTotalCount;
            return this;
        }

        public ExtraData setStatus(String status) {
            this.status = status;
            return this;
        }

        public ExtraData setStudyEndTime(String studyEndTime) {
            this.studyEndTime = studyEndTime;
            return this;
        }

        public ExtraData setStudyLimitDay(String studyLimitDay) {
            this.studyLimitDay = studyLimitDay;
            return this;
        }

        public ExtraData setStudyStartTime(String studyStartTime) {
            this.studyStartTime = studyStartTime;
            return this;
        }

        public ExtraData setStudyTimeLimitType(String studyTimeLimitType) {
            this.studyTimeLimitType = studyTimeLimitType;
            return this;
        }

        public ExtraData setTotalStar(String totalStar) {
            this.totalStar = totalStar;
            return this;
        }

        public ExtraData setUrlCount(String urlCount) {
            this.urlCount = urlCount;
            return this;
        }

        public ExtraData setUserCount(String userCount) {
            this.userCount = userCount;
            return this;
        }

        public ExtraData setVideoCount(String videoCount) {
            this.videoCount = videoCount;
            return this;
        }

        public ExtraData setVrCount(String vrCount) {
            this.vrCount = vrCount;
            return this;
        }
    }
}
