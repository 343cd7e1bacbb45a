/*
 * Builds the card view model for an exercise unit, using the same model class and view type as
 * MyMoocExamUnitExtra. Two extras feed it: a result record in ExtraData and exercise data in
 * MoocExerciseUnitExtra.ExtraData. bind stores the extra on the unit. genViewModel reads it back
 * by cast and sets the title with subject, a score label, begin and end times and the click
 * command; unlike the exam card it sets no type or room.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.MyMoocExamExerciseViewBuilder;
import com.nd.sdp.android.view.template.vm.MyMoocExamExerciseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MyMoocExerciseUnitExtra extends LearningJsonExtra<MyMoocExerciseUnitExtra.ExtraData, MoocExerciseUnitExtra.ExtraData> {
    public MyMoocExerciseUnitExtra(String myMoocExerciseExtraData, String myMoocExerciseExtraData1) {
        super(myMoocExerciseExtraData, myMoocExerciseExtraData1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyMoocExerciseUnitExtra(ExtraData myMoocExerciseExtraData, MoocExerciseUnitExtra.ExtraData moocExerciseExtraData) {
        super(myMoocExerciseExtraData, moocExerciseExtraData);
    }

    /**
     * "0" gives the not-exam text, "1" or "2" with a non-empty score give the green or red score,
     * and everything else, including a null status, gives the score-invisible text.
     */
    private void setScore(Context context, MyMoocExamExerciseModel.Builder builder, String score, String passStatus) {
        if ("0".equals(passStatus)) {
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_not_exam_score,
                    R.color.ele_vt_gray999));
        } else if ("1".equals(passStatus) && !TextUtils.isEmpty(score)) {/*通过*/
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_pass_score,
                    R.color.ele_vt_green, score));
        } else if ("2".equals(passStatus) && !TextUtils.isEmpty(score)) {/*不通过*/
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_not_pass_score,
                    R.color.ele_vt_red, score));
        } else {//隐藏成绩
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_score_invisible, R.color.ele_vt_gray999));
        }
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        // Reads the extra stored on the unit by cast, so bind must have run on this unit or a
        // ClassCastException follows.
        MyMoocExerciseUnitExtra extraData = (MyMoocExerciseUnitExtra) learningUnit.getExtraData();
        MyMoocExamExerciseModel.Builder builder = new MyMoocExamExerciseModel.Builder();
        ExtraData myData = extraData.getData();
        MoocExerciseUnitExtra.ExtraData data = extraData.getSecondData();
        //设置标题
        String subjectName = data.getSubjectName();
        // An empty subject makes the title end in brackets holding two U+2015 characters; a null
        // unit title makes new StringBuffer throw NullPointerException.
        builder.setTitle(new StringBuffer(learningUnit.getTitle()).append("(")
                .append(TextUtils.isEmpty(subjectName) ? "\u2015\u2015" : subjectName)/*处理subjectName为空的情况*/
                .append(")").toString());
        //成绩
        setScore(context, builder, myData.getScore(), myData.getPassStatus());
        //设置开始时间
        if (TextUtils.isEmpty(learningUnit.getBeginTime())) {
            // Times come from the unit, not from the extras; an empty value passes null and a set
            // one is formatted by TimeUtils.formatToYMDHM.
            builder.setStartTime(null);
        } else {
            builder.setStartTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(learningUnit.getBeginTime())));
        }
        //设置结束时间
        if (TextUtils.isEmpty(learningUnit.getEndTime())) {
            builder.setEndTime(null);
        } else {
            builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(learningUnit.getEndTime())));
        }
        //点击命令
        List<String> cmd = learningUnit.getCmd();
        // Only the first command is used, as the click command; no long-click command is set here.
        if (null != cmd && !cmd.isEmpty()) {
            builder.setItemClickCmd(cmd.get(0));
        }
        return builder.create();
    }

    /**
     * Returns the same view type constant as MyMoocExamUnitExtra, matching the shared
     * MyMoocExamExerciseModel.
     */
    @Override
    public int getViewType() {
        return MyMoocExamExerciseViewBuilder.VIEW_TYPE_MY_MOOC_EXAM_EXERCISE;
    }

    /**
     * Result record mapped from the JSON keys pass_status, score and submit_time, all kept as
     * strings; genViewModel hands pass status and score to setScore.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty("pass_status")
        private String passStatus;
        @JsonProperty("score")
        private String score;
        @JsonProperty("submit_time")
        private String submitTime;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getPassStatus() {
            return passStatus;
        }

        public String getScore() {
            return score;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setPassStatus(String passStatus) {
            this.passStatus = passStatus;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }
    }

    @NonNull
    public static MyMoocExerciseUnitExtra bind(LearningUnit learningUnit) {
        // The unit's extra list needs at least two entries or get(1) throws; the extra is stored
        // on the unit so genViewModel can read it back.
        MyMoocExerciseUnitExtra extra = new MyMoocExerciseUnitExtra(learningUnit.getExtra().get(0),
                learningUnit.getExtra().get(1));
        learningUnit.setExtraData(extra);
        return extra;
    }
}
