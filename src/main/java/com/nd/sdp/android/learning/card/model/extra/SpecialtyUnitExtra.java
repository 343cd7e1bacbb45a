/*
 * Reads a specialty unit's extra JSON into ExtraData and turns the unit into a template-B card
 * model. bind builds the extra from the unit's first extra entry and stores it on the unit.
 * genViewModel later reads that stored extra back from the unit, not from this instance, so bind
 * (or another setExtraData call) must come first or the model is null. Both the view type and the
 * model come from the template-B family.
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

/**
 * 专业扩展类
 */
public class SpecialtyUnitExtra extends LearningJsonExtra<SpecialtyUnitExtra.ExtraData, Void>{

    /**
     * Only the first entry of getExtra() is used; any further entries are ignored. The new extra
     * is attached to the item, so later getExtraData calls, including the one in genViewModel,
     * return it.
     */
    public static @NonNull SpecialtyUnitExtra bind(LearningUnit item) {
        SpecialtyUnitExtra extra = new SpecialtyUnitExtra(item.getExtra().get(0));
        item.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit item) {
        // The cast assumes that whatever is stored on the item is a SpecialtyUnitExtra, and an
        // extra of another type would fail the cast. Null means nothing was bound, so no card
        // model is built.
        SpecialtyUnitExtra specialtyUnitExtra = (SpecialtyUnitExtra)item.getExtraData();
        if (specialtyUnitExtra == null) {
            return null;
        }

        // User count and hour text are formatted through string resources with the raw strings
        // from ExtraData, so the hour label shows total_course_score. The click command is the
        // item's first command, or null when the list is null or empty; for example, an empty list
        // gives size 0 < 1 and so null.
        return new TempBModel.Builder()
                .setCover(item.getCover())
                .setTitle(item.getTitle())
                .setDescription(item.getDescription())
                .setUserCount(context.getString(R.string.ele_lc_people, specialtyUnitExtra.getData().getUserCount()))
                .setHour(context.getString(R.string.ele_lc_study_unit, specialtyUnitExtra.getData().getTotalCourseScore()))
                .setItemClickCmd(item.getCmd() == null || item.getCmd().size() < 1 ? null : item.getCmd().get(0))
                .create();
    }

    @Override
    protected int genViewType() {
        return TempBViewBuilder.VIEW_TYPE_TEMP_B;
    }

    public SpecialtyUnitExtra(ExtraData data) {
        super(data);
    }

    public SpecialtyUnitExtra(String json) {
        super(json);
    }

    public static class ExtraData {
        @JsonProperty("course_count")
        private String courseCount;
        @JsonProperty("node_id")
        private String nodeId;
        @JsonProperty("pass_score")
        private String passScore;
        @JsonProperty("start_season")
        private String startSeason;
        @JsonProperty("start_year")
        private String startYear;
        @JsonProperty("status")
        private String status;
        @JsonProperty("total_course_score")
        private String totalCourseScore;
        @JsonProperty("user_count")
        private String userCount;

        public String getCourseCount() {
            return courseCount;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getPassScore() {
            return passScore;
        }

        public String getStartSeason() {
            return startSeason;
        }

        public String getStartYear() {
            return startYear;
        }

        public String getStatus() {
            return status;
        }

        public String getTotalCourseScore() {
            return totalCourseScore;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setCourseCount(String courseCount) {
            this.courseCount = courseCount;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setPassScore(String passScore) {
            this.passScore = passScore;
        }

        public void setStartSeason(String startSeason) {
            this.startSeason = startSeason;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalCourseScore(String totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }
}
