/*
 * Wraps a learning unit's two extra payloads and turns them, with the unit's own fields, into a
 * MyMoocGradecourseModel for a grade-course card. The first payload is this class's ExtraData and
 * the second is the grade-course data. bind must run first: it builds the extra from the unit's
 * first two extra entries and stores it on the unit, and genViewModel later reads it back with
 * getExtraData. Each optional label is set to null when its source value is empty, so an empty
 * field gives a null label rather than a half-filled one. genViewType pairs the model with the
 * matching view builder's type.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.MyMoocGradecourseViewBuilder;
import com.nd.sdp.android.view.template.vm.MyMoocGradecourseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 我的mooc gradecourse模板Extra
 */
public class MyMoocGradecourseUnitExtra extends LearningJsonExtra<MyMoocGradecourseUnitExtra.ExtraData, MoocGradecourseUnitExtra.ExtraData> {
    /**
     * Course type codes kept as strings and matched with equals against the grade-course data's
     * type; genViewModel compares only against CHANNEL_COURSE.
     */
    private static final String OPEN_COURSE = "1";
    /** 专项课程 */
    private static final String SPECIALIZED_COURSE = "2";
    /** 频道 */
    private static final String CHANNEL_COURSE = "3";
    private static final String REPAIRING_COURSE = "4";

    /**
     * The base class takes an array of second payloads, so the single grade-course payload is
     * wrapped in a one-element array.
     */
    public MyMoocGradecourseUnitExtra(ExtraData extra, MoocGradecourseUnitExtra.ExtraData secondData) {
        super(extra, new MoocGradecourseUnitExtra.ExtraData[]{secondData});
    }

    /**
     * The raw payload strings go to the base class, with the second string also wrapped in a
     * one-element array.
     */
    public MyMoocGradecourseUnitExtra(String extra, String secondData) {
        super(extra, new String[]{secondData});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MyMoocGradecourseUnitExtra bind(LearningUnit unit) {
        // Needs at least two entries in unit.getExtra(): index 0 is this class's data and index 1
        // is the grade-course data.
        MyMoocGradecourseUnitExtra extra = new MyMoocGradecourseUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        // Storing the extra on the unit is what lets genViewModel find it later through
        // getExtraData.
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast only works if bind from this class produced the unit's extra data; any other
        // extra type throws ClassCastException here.
        MyMoocGradecourseUnitExtra extra = (MyMoocGradecourseUnitExtra) unit.getExtraData();
        MyMoocGradecourseModel.Builder builder = new MyMoocGradecourseModel.Builder();
        ExtraData extraData = extra.getData();
        MoocGradecourseUnitExtra.ExtraData secondExtraData = extra.getSecondData();
        builder.setCover(unit.getCover())
                .setTitle(unit.getTitle())
                .setDescription(unit.getDescription());
        if (TextUtils.isEmpty(unit.getBeginTime())) {
            builder.setStartTime(null);
        } else {
            // The raw begin time is reformatted by TimeUtils.formatToYMDHM and then placed into
            // the localized "begin time" resource string; the end time below is handled the same
            // way.
            builder.setStartTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(unit.getBeginTime())));
        }
        if (TextUtils.isEmpty(unit.getEndTime())) {
            builder.setEndTime(null);
        } else {
            builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(unit.getEndTime())));
        }

        if (TextUtils.isEmpty(secondExtraData.getTotalCourseScore())) {
            builder.setTotalCourseScore(null);
        } else {
            builder.setTotalCourseScore(context.getString(R.string.ele_lc_mooc_grade_course_totle_course_score, secondExtraData.getTotalCourseScore()));
        }
        String isOpt = secondExtraData.getIsOptional();
        if (TextUtils.isEmpty(isOpt)) {
            builder.setOptional(null);
        } else {
            // Boolean.valueOf(String) is true only for "true" in any letter case, so a value such
            // as "1" or "yes" is shown as compulsory, not optional.
            if (Boolean.valueOf(isOpt)) {
                builder.setOptional(context.getString(R.string.ele_lc_mooc_grade_course_optional));
            } else {
                builder.setOptional(context.getString(R.string.ele_lc_mooc_grade_course_compulsory));
            }
        }
        // Channel courses (type "3") never show a specialization name or grade, even when the data
        // carries them; every other type shows each one only when it is non-empty.
        if (CHANNEL_COURSE.equals(secondExtraData.getType())) {
            builder.setSpecName(null);
            builder.setGrade(null);
        } else {
            if (!TextUtils.isEmpty(secondExtraData.getSpecName())) {
                builder.setSpecName(context.getString(R.string.ele_lc_mooc_grade_course_specname, secondExtraData.getSpecName()));
            } else {
                builder.setSpecName(null);
            }
            if (!TextUtils.isEmpty(secondExtraData.getGrade())) {
                builder.setGrade(context.getString(R.string.ele_lc_mooc_grade_course_grade, secondExtraData.getGrade()));
            } else {
                builder.setGrade(null);
            }
        }
        List<String> cmds = unit.getCmd();
        // Only the first command is used, as the item click; a null or empty list leaves the click
        // command unset.
        if (cmds != null && !cmds.isEmpty()) {
            builder.setItemClickCmd(cmds.get(0));
        }
        return builder.createMyMoocGradecourseModel();
    }

    @Override
    protected int genViewType() {
        return MyMoocGradecourseViewBuilder.VIEW_TYPE_MY_MOOC_GRADER_COURSE;
    }

    /**
     * Holds the user's own study record, filled by Jackson from the snake_case keys named in the
     * annotations.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty("last_study_resource_name")
        private String lastStudyResName;
        @JsonProperty("last_study_resource_id")
        private String lastStudyResId;
        @JsonProperty("last_study_resource_type")
        private String lastStudyResType;
        @JsonProperty("study_time_length")
        private String studyTimeLength;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyResId() {
            return lastStudyResId;
        }

        public String getLastStudyResName() {
            return lastStudyResName;
        }

        public String getLastStudyResType() {
            return lastStudyResType;
        }

        public String getStudyTimeLength() {
            return studyTimeLength;
        }

        public void setLastStudyResId(String lastStudyResId) {
            this.lastStudyResId = lastStudyResId;
        }

        public void setLastStudyResName(String lastStudyResName) {
            this.lastStudyResName = lastStudyResName;
        }

        public void setLastStudyResType(String lastStudyResType) {
            this.lastStudyResType = lastStudyResType;
        }

        public void setStudyTimeLength(String studyTimeLength) {
            this.studyTimeLength = studyTimeLength;
        }
    }
}
