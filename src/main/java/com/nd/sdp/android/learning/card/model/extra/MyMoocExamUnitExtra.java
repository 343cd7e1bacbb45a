/*
 * Builds the card view model for an exam unit from two extras: a result record in ExtraData (pass
 * status, score, submit time) and exam data in MoocExamUnitExtra.ExtraData. bind creates the extra
 * from the unit's first two extra strings and stores it on the unit. genViewModel reads that extra
 * back by cast and fills a MyMoocExamExerciseModel builder with the title and subject, exam type,
 * room, begin and end times, a score label and the click command. getExamType and setScore turn
 * codes from the two extras into localized text.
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

public class MyMoocExamUnitExtra extends LearningJsonExtra<MyMoocExamUnitExtra.ExtraData, MoocExamUnitExtra.ExtraData> {
    public MyMoocExamUnitExtra(String myMoocExamExtraData, String myMoocExamExtraData1) {
        super(myMoocExamExtraData, myMoocExamExtraData1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyMoocExamUnitExtra(ExtraData myMoocExamExtraData, MoocExamUnitExtra.ExtraData moocExamExtraData) {
        super(myMoocExamExtraData, moocExamExtraData);
    }

    /**
     * Maps the type code to its text resource; codes without their own case, such as 3 or 7, fall
     * back to the type-10 text. Integer.valueOf throws NumberFormatException on a null or
     * non-numeric type.
     */
    private String getExamType(Context context, String type) {
        int typeRes;
        switch (Integer.valueOf(type)) {
            case 12:
                typeRes = R.string.ele_lc_mooc_exam_type_12;
                break;
            case 10:
                typeRes = R.string.ele_lc_mooc_exam_type_10;
                break;
            case 6:
                typeRes = R.string.ele_lc_mooc_exam_type_6;
                break;
            case 5:
                typeRes = R.string.ele_lc_mooc_exam_type_5;
                break;
            case 4:
                typeRes = R.string.ele_lc_mooc_exam_type_4;
                break;
            case 2:
                typeRes = R.string.ele_lc_mooc_exam_type_2;
                break;
            case 1:
                typeRes = R.string.ele_lc_mooc_exam_type_1;
                break;
            case 0:
                typeRes = R.string.ele_lc_mooc_exam_type_0;
                break;
            default:
                typeRes = R.string.ele_lc_mooc_exam_type_10;
                break;
        }
        return context.getString(typeRes);
    }

    /**
     * "0" shows the not-exam text with no score; "1" and "2" show the score in green or red, but
     * only when the score is non-empty. Anything else, including a null status or "1" with an
     * empty score, shows the score-invisible text. equals is called on the literal, so a null
     * status does not throw.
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
        MyMoocExamUnitExtra extraData = (MyMoocExamUnitExtra) learningUnit.getExtraData();
        MyMoocExamExerciseModel.Builder builder = new MyMoocExamExerciseModel.Builder();
        ExtraData myData = extraData.getData();
        MoocExamUnitExtra.ExtraData data = extraData.getSecondData();
        //设置标题
        String subjectName = data.getSubjectName();
        // The title reads "title(subject)", with two U+2015 characters in the brackets when the
        // subject is empty; new StringBuffer throws NullPointerException if the unit title is
        // null.
        builder.setTitle(new StringBuffer(learningUnit.getTitle()).append("(")
                .append(TextUtils.isEmpty(subjectName) ? "\u2015\u2015" : subjectName).append(")")
                .toString()).setType(getExamType(context, data.getType()));
        //设置考场
        if (TextUtils.isEmpty(data.getRoom())) {
            // Room and both times pass null when empty, otherwise formatted text; the times come
            // from the unit itself, not from either extra, and go through TimeUtils.formatToYMDHM.
            builder.setRoom(null);
        } else {
            builder.setRoom(context.getString(R.string.ele_lc_mooc_exam_room, data.getRoom()));
        }
        //设置开始时间
        if (TextUtils.isEmpty(learningUnit.getBeginTime())) {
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
        //成绩
        setScore(context, builder, myData.getScore(), myData.getPassStatus());
        //点击命令
        List<String> cmd = learningUnit.getCmd();
        // Only a click command is set, from the first entry; a null or empty list leaves it unset.
        if (null != cmd && !cmd.isEmpty()) {
            builder.setItemClickCmd(cmd.get(0));
        }
        return builder.create();
    }

    /**
     * Returns the same view type constant as MyMoocExerciseUnitExtra, matching the shared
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
    public static MyMoocExamUnitExtra bind(LearningUnit learningUnit) {
        // The unit's extra list needs at least two entries or get(1) throws; the extra is stored
        // on the unit so genViewModel can read it back.
        MyMoocExamUnitExtra extra = new MyMoocExamUnitExtra(learningUnit.getExtra().get(0),
                learningUnit.getExtra().get(1));
        learningUnit.setExtraData(extra);
        return extra;
    }
}
