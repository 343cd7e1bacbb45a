/*
 * Holds the typed extra data of a course-selection unit, as the class comment says: app id, grade,
 * gradecourse id, optional flag, spec name, total course score and type. It is built from an
 * ExtraData or from a server string handed unchanged to the base class. It produces no view model
 * and keeps the base view type. Because there is no bind helper, attaching it to a unit is left to
 * callers.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

/**
 * 选课
 */
public class MoocGradecourseUnitExtra extends LearningJsonExtra<MoocGradecourseUnitExtra.ExtraData, Void> {

    public MoocGradecourseUnitExtra(ExtraData learningItemInfo) {
        super(learningItemInfo);
    }

    public MoocGradecourseUnitExtra(String serverExtra) {
        super(serverExtra);
    }

    /**
     * Returns null for every unit, whatever its status or data, so this class contributes no card
     * model.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    /**
     * Every field, including is_optional, grade and total_course_score, is held as a String
     * exactly as JSON supplies it, with no conversion to boolean or number. Setters return void.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("grade")
        private String grade;
        /**
         * The JSON key gradecourse_id is written as one word, but the field and its accessors use
         * the split name gradeCourseId.
         */
        @JsonProperty("gradecourse_id")
        private String gradeCourseId;
        @JsonProperty("is_optional")
        private String isOptional;
        @JsonProperty("spec_name")
        private String specName;
        @JsonProperty("total_course_score")
        private String totalCourseScore;
        @JsonProperty("type")
        private String type;

        public String getAppId() {
            return appId;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradeCourseId() {
            return gradeCourseId;
        }

        public String getIsOptional() {
            return isOptional;
        }

        public String getSpecName() {
            return specName;
        }

        public String getTotalCourseScore() {
            return totalCourseScore;
        }

        public String getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGradeCourseId(String gradeCourseId) {
            this.gradeCourseId = gradeCourseId;
        }

        public void setIsOptional(String isOptional) {
            this.isOptional = isOptional;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public void setTotalCourseScore(String totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
