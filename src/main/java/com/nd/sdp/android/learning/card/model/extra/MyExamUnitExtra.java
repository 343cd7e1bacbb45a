/*
 * Builds the TempD card view model for a learning unit from two extras: a record parsed into
 * ExtraData (best score, last status, pass status, remaining chances) and exam data in
 * ExamUnitExtra.ExtraData. bind must run first. It creates the extra from the unit's first two
 * extra strings and stores it on the unit. genViewModel reads that stored extra back by cast
 * rather than using this. It fills the builder in a fixed order: title, cover, user count and
 * duration, then a score from the pass status, then a status label and one time line chosen from
 * the unit status, and last the click and long-click commands.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.TempDViewBuilder;
import com.nd.sdp.android.view.template.vm.TempDModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 我的考试
 */
public class MyExamUnitExtra extends LearningJsonExtra<MyExamUnitExtra.ExtraData, ExamUnitExtra.ExtraData> {

    /**
     * Takes both extras as raw strings in the same order as the typed constructor: the record
     * first, the ExamUnitExtra data second, which is how bind passes the unit's extra entries 0
     * and 1.
     */
    public MyExamUnitExtra(String myExamExtraData, String examExtraData) {
        super(myExamExtraData, examExtraData);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyExamUnitExtra(ExtraData myExamExtraData, ExamUnitExtra.ExtraData examExtraData) {
        super(myExamExtraData, examExtraData);
    }

    /**
     * Works on the extra stored on the unit, not on this, so the unit must hold a MyExamUnitExtra
     * (as bind leaves it) or the cast throws ClassCastException. getData is the record and
     * getSecondData the exam data.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        MyExamUnitExtra extraData = (MyExamUnitExtra) learningUnit.getExtraData();
        TempDModel.Builder builder = new TempDModel.Builder()
                .setTitle(learningUnit.getTitle())
                .setCover(learningUnit.getCover())
                .setUserCount(context.getString(R.string.ele_lc_people, extraData.getSecondData().getUserCount()));
        if (!isEmpty(extraData.getSecondData().getDuration())) {
            // Duration is read as seconds and shown in whole minutes; toMinutes truncates, so
            // "5400" gives 90 and "119" gives 1. A value that is not a whole number makes
            // Long.valueOf throw NumberFormatException.
            builder.setDuration(context.getString(R.string.ele_lc_duration,
                    TimeUnit.SECONDS.toMinutes(Long.valueOf(extraData.getSecondData().getDuration()))));
        }

        // 设置成绩
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            // Only pass status "1" (green) and "-1" (red) set a score here; any other value leaves
            // the score unset unless code 32 below sets it.
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_pass_score,
                    R.color.ele_vt_green, extraData.getData().getBestScores()));
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_not_pass_score,
                    R.color.ele_vt_red, extraData.getData().getBestScores()));
        }

        // 设置考试状态
        if (learningUnit.getStatus() == LearningUnit.STATUS_WAITING) {
            // Each unit status sets a status label and at most one time line through
            // setBuilderTime; waiting and pending audit show the begin time, finished shows the
            // end time.
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
            setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
        } else if (learningUnit.getStatus() == LearningUnit.STATUS_FINISHED) {
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
            setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
        } else if (learningUnit.getStatus() == LearningUnit.STATUS_PENDING_AUDIT) {
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
            setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
        } else if (learningUnit.getStatus() == LearningUnit.STATUS_LEARNING) {
            // While learning, the label depends on the numeric last status; Integer.valueOf throws
            // NumberFormatException when it is null or not an integer. Codes without a case reach
            // default and leave both status and time unset.
            switch (Integer.valueOf(extraData.getData().getLastStatus())) {
                case -1:
                case 4:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_start_exam, R.color.ele_vt_primary));
                    setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
                    break;
                // Only -1, 4, 1 and -128 show the begin time; 8, 112, 0, 32, 64 and the 16/80/101
                // group all show the end time.
                case 8:
                case 112:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_continue_exam, R.color.ele_vt_primary));
                    setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                    break;
                case 0:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_disable, R.color.ele_vt_gray999));
                    setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                    break;
                case 1:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                    setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
                    break;
                case 32:
                    // Remaining chances are parsed as an int: "2" gives the exam-again label, "0"
                    // or a negative value the run-out label, and a null or non-numeric value
                    // throws NumberFormatException.
                    if (Integer.valueOf(extraData.getData().getRemainChance()) > 0) {
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_again, R.color.ele_vt_primary));
                    } else {
                        builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_run_out, R.color.ele_vt_gray999));
                    }

                    // 如果用户已经考过试，显示分数
                    if (!isEmpty(extraData.getData().getBestScores()) && !isEmpty(extraData.getSecondData().getPassScore())) {
                        // Compares as floats, so "72.5" against a pass score of "60" is green and
                        // "59.5" is red; an equal score is green because of >=. This is a second
                        // setScore call after the pass-status branch above, and non-numeric
                        // strings throw NumberFormatException.
                        if (Float.valueOf(extraData.getData().getBestScores()) >= Float.valueOf(extraData.getSecondData().getPassScore())) {
                            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_pass_score, R.color.ele_vt_green, extraData.getData().getBestScores()));
                        } else {
                            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_exam_not_pass_score, R.color.ele_vt_red, extraData.getData().getBestScores()));
                        }
                    }
                    setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                    break;
                case 64:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
                    setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                    break;
                // -128 sets an empty status text rather than leaving it unset, yet still shows the
                // begin time.
                case -128:
                    builder.setStatus("");
                    setBuilderTime(context, builder, R.string.ele_lc_begin_time, extraData.getSecondData().getBeginTime());
                    break;
                case 16:
                case 80:
                case 101:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_to_judge, R.color.ele_vt_gray999));
                    setBuilderTime(context, builder, R.string.ele_lc_end_time, extraData.getSecondData().getEndTime());
                    break;
                default:
                    break;
            }
        }
        //点击item 命令意义
        if (learningUnit.getCmd() != null && learningUnit.getCmd().size() >= 1) {
            // The first command is the click command; with a single command no long-click command
            // is set.
            String clickCmd = learningUnit.getCmd().get(0);
            builder.setItemClickCmd(clickCmd);
        }
        //长按item 命令意义
        if (learningUnit.getCmd() != null && learningUnit.getCmd().size() >= 2) {
            // The long-click command is the last entry, not the second: with three commands index
            // 2 is used and index 1 is skipped.
            String longClickCmd = learningUnit.getCmd().get(learningUnit.getCmd().size() - 1);
            builder.setItemLongClickCmd(longClickCmd);
        }
        return builder.create();
    }

    /**
     * Returns the view type constant from TempDViewBuilder, matching the TempDModel that
     * genViewModel builds.
     */
    @Override
    protected int genViewType() {
        return TempDViewBuilder.VIEW_TYPE_TEMP_D;
    }

    /**
     * Builds the extra from the first two entries of getExtra(), both Strings, and attaches
     * it to the unit so that genViewModel can read it back. The list needs at least two entries,
     * or get(1) throws.
     */
    @NonNull
    public static MyExamUnitExtra bind(LearningUnit learningUnit) {
        MyExamUnitExtra extra = new MyExamUnitExtra(learningUnit.getExtra().get(0),
                learningUnit.getExtra().get(1));
        learningUnit.setExtraData(extra);
        return extra;
    }

    /**
     * Always writes into the builder's end-time slot whatever the label, so begin and end times
     * share one slot and the text resource decides how it reads. An empty time leaves the slot
     * untouched; otherwise the time is formatted by TimeUtils.formatToYMDHM before it goes into
     * the text.
     */
    void setBuilderTime(Context context, TempDModel.Builder builder, @StringRes int text, String time) {
        if (!isEmpty(time)) {
            builder.setEndTime(context.getString(text, TimeUtils.formatToYMDHM(time)));
        }
    }

    /**
     * Record fields map to the JSON keys in the annotations and are all kept as strings.
     * genViewModel parses last status and remaining chances as int and best score as float. The
     * setters return this so calls can be chained.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty("best_scores")
        private String bestScores;
        @JsonProperty("last_status")
        private String lastStatus;
        @JsonProperty("pass_status")
        private String passStatus;
        @JsonProperty("remain_chance")
        private String remainChance;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBestScores() {
            return bestScores;
        }

        public String getLastStatus() {
            return lastStatus;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public String getRemainChance() {
            return remainChance;
        }

        public ExtraData setBestScores(String bestScores) {
            this.bestScores = bestScores;
            return this;
        }

        public ExtraData setLastStatus(String lastStatus) {
            this.lastStatus = lastStatus;
            return this;
        }

        public ExtraData setPassStatus(String passStatus) {
            this.passStatus = passStatus;
            return this;
        }

        public ExtraData setRemainChance(String remainChance) {
            this.remainChance = remainChance;
            return this;
        }
    }
}
