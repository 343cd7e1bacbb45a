/*
 * Maps a training unit's extra JSON onto ExtraData and renders the unit as a template-B card. bind
 * creates the extra from the unit's first extra entry and attaches it to the unit. genViewModel
 * then fetches that attached extra from the unit, so bind must run before it or the model is null.
 * Unlike the specialty card, the hour slot shows total_period unformatted and carries a drawable
 * icon.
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

public class TrainUnitExtra extends LearningJsonExtra<TrainUnitExtra.ExtraData, Void> {

    public TrainUnitExtra(ExtraData data) {
        super(data);
    }

    public TrainUnitExtra(String json) {
        super(json);
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit item) {
        // The extra is looked up on the item, not taken from this instance. A null result means
        // nothing was bound and no model is built, and a stored extra of another type fails the
        // cast.
        TrainUnitExtra trainUnitExtra = (TrainUnitExtra) item.getExtraData();
        if (trainUnitExtra == null) {
            return null;
        }

        // user_count is formatted through the people string resource, while total_period goes into
        // the hour slot as is, next to the icon. The click command is the item's first command, or
        // null when the command list is null or has size 0.
        return new TempBModel.Builder()
                .setCover(item.getCover())
                .setTitle(item.getTitle())
                .setDescription(item.getDescription())
                .setUserCount(context.getString(R.string.ele_lc_people, trainUnitExtra.getData().getUserCount()))
                .setHour(trainUnitExtra.getData().getTotalPeriod())
                .setHourIcon(R.drawable.ele_vt_ic_res)
                .setItemClickCmd(item.getCmd() == null || item.getCmd().size() < 1 ? null : item.getCmd().get(0))
                .create();
    }

    public static class ExtraData implements Serializable {
        @JsonProperty("enabled")
        private String enabled;
        @JsonProperty("exam_count")
        private String examCount;
        @JsonProperty("experience_type")
        private String experienceType;
        @JsonProperty("option_course_count")
        private String optionCourseCount;
        @JsonProperty("require_course_count")
        private String requireCourseCount;
        @JsonProperty("study_days")
        private String studyDays;
        @JsonProperty("study_end_time")
        private String studyEndTime;
        @JsonProperty("study_start_time")
        private String studyStartTime;
        @JsonProperty("study_time_limit_type")
        private String studyTimeLimitType;
        @JsonProperty("total_period")
        private String totalPeriod;
        @JsonProperty("user_count")
        private String userCount;

        public String getEnabled() {
            return enabled;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getExperienceType() {
            return experienceType;
        }

        public String getOptionCourseCount() {
            return optionCourseCount;
        }

        public String getRequireCourseCount() {
            return requireCourseCount;
        }

        public String getStudyDays() {
            return studyDays;
        }

        public String getStudyEndTime() {
            return studyEndTime;
        }

        public String getStudyStartTime() {
            return studyStartTime;
        }

        public String getStudyTimeLimitType() {
            return studyTimeLimitType;
        }

        public String getTotalPeriod() {
            return totalPeriod;
        }

        public String getUserCount() {
            return userCount;
        }

        /**
         * Setters return this, so several fields can be set in one chained expression, e.g. new
         * ExtraData().setUserCount("3").setTotalPeriod("10").
         */
        public ExtraData setEnabled(String enabled) {
            this.enabled = enabled;
            return this;
        }

        public ExtraData setExamCount(String examCount) {
            this.examCount = examCount;
            return this;
        }

        public ExtraData setExperienceType(String experienceType) {
            this.experienceType = experienceType;
            return this;
        }

        public ExtraData setOptionCourseCount(String optionCourseCount) {
            this.optionCourseCount = optionCourseCount;
            return this;
        }

        public ExtraData setRequireCourseCount(String requireCourseCount) {
            this.requireCourseCount = requireCourseCount;
            return this;
        }

        public ExtraData setStudyDays(String studyDays) {
            this.studyDays = studyDays;
            return this;
        }

        public ExtraData setStudyEndTime(String studyEndTime) {
            this.studyEndTime = studyEndTime;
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

        public ExtraData setTotalPeriod(String totalPeriod) {
            this.totalPeriod = totalPeriod;
            return this;
        }

        public ExtraData setUserCount(String userCount) {
            this.userCount = userCount;
            return this;
        }
    }

    @Override
    protected int genViewType() {
        return TempBViewBuilder.VIEW_TYPE_TEMP_B;
    }

    /**
     * Reads only the first entry of getExtra() and stores the resulting extra on the item, so
     * later getExtraData calls on that item return this same instance.
     */
    public static @NonNull TrainUnitExtra bind(LearningUnit item) {
        TrainUnitExtra extra = new TrainUnitExtra(item.getExtra().get(0));
        item.setExtraData(extra);
        return extra;
    }
}
