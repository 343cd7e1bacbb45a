/*
 * Turns the extra data of an exam learning unit into a card model for the C template. bind builds
 * an instance from the unit's first extra entry and stores it back on the unit. genViewModel then
 * reads that stored instance from the unit rather than from itself, so bind, or an equivalent
 * setExtraData, must run before a model is asked for. The unit's status picks the status label,
 * its color and which time line appears, while title, cover, user count and click command are
 * filled in for every status. ExtraData holds the exam fields as strings under their JSON keys.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.TempCViewBuilder;
import com.nd.sdp.android.view.template.vm.TempCModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

/**
 * 考试
 *
 */
public class ExamUnitExtra extends LearningJsonExtra<ExamUnitExtra.ExtraData, Void> {

    /**
     * Needs a unit whose extra list has at least one entry, because get(0) on an empty list
     * throws; entries after the first are ignored. Storing the result with setExtraData is the
     * step that lets genViewModel find it later, since that method looks only at the unit's stored
     * extra data.
     */
    @NonNull
    public static ExamUnitExtra bind(LearningUnit learningUnit) {

        ExamUnitExtra result = new ExamUnitExtra(learningUnit.getExtra().get(0));
        learningUnit.setExtraData(result);
        return result;
    }

    public ExamUnitExtra(ExtraData learningItemInfo) {
        super(learningItemInfo);
    }

    /**
     * Called by bind with the unit's first extra entry; the string is passed unchanged to the base
     * class.
     */
    public ExamUnitExtra(String serverExtra) {
        super(serverExtra);
    }

    /**
     * Selects the C template view type, which matches the TempCModel that genViewModel builds, so
     * the two have to be changed together.
     */
    @Override
    protected int genViewType() {
        return TempCViewBuilder.VIEW_TYPE_TEMP_C;
    }


    /**
     * Returns null when the unit has no stored extra data, otherwise a TempCModel. The user count
     * line is formatted through ele_lc_people only when isEmpty reports the count as non-empty;
     * otherwise it is set to null. The click command is the unit's first command, or null when the
     * command list is null or empty.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        TempCModel result = null;
        ExamUnitExtra extraData = ((ExamUnitExtra) learningUnit.getExtraData());

        if (extraData != null) {
            TempCModel.Builder tempCModelBuiler = new TempCModel.Builder()
                    .setTitle(learningUnit.getTitle())
                    .setCover(learningUnit.getCover())
                    .setUserCount(isEmpty(extraData.getData().getUserCount()) ? null : context.getString(R.string.ele_lc_people, extraData.getData().getUserCount()))
                    .setItemClickCmd(learningUnit.getCmd() != null && learningUnit.getCmd().size()>=1 ? learningUnit.getCmd().get(0) : null);


            // Each of the three handled statuses sets a colored status label and at most one time
            // line. Any other status sets neither. Example: a WAITING unit with begin_time set
            // gets the gray ready-to-start label and a begin-time line. A FINISHED unit whose
            // end_time is empty gets only the gray exam-end label.
            switch (learningUnit.getStatus()) {
                case LearningUnit.STATUS_WAITING: {
                    tempCModelBuiler.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                    if (!isEmpty(extraData.getData().getBeginTime())) {
                        // The begin time goes into the model's end-time slot, so the card has a
                        // single time line for every status; only the surrounding string differs.
                        tempCModelBuiler.setEndTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(extraData.getData().getBeginTime())));
                    }
                }
                break;
                case LearningUnit.STATUS_LEARNING: {
                    // Only the in-progress state uses the primary color; the waiting and finished
                    // states both use gray.
                    tempCModelBuiler.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_learning, R.color.ele_vt_primary));
                    if (!isEmpty(extraData.getData().getEndTime())) {
                        tempCModelBuiler.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(extraData.getData().getEndTime())));
                    }
                }
                break;
                case LearningUnit.STATUS_FINISHED: {
                    tempCModelBuiler.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end,
                            R.color.ele_vt_gray999));
                    if (!isEmpty(extraData.getData().getEndTime())) {
                        tempCModelBuiler.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(extraData.getData().getEndTime())));
                    }
                }
                break;
            }
            // create is reached only inside the null check, so a unit without extra data never
            // produces a half-filled model.
            result = tempCModelBuiler.create();
        }

        return result;
    }

    /**
     * Exam fields bound to the server's JSON names through JsonProperty. Every value is held as a
     * String, including scores and counts, so genViewModel tests for emptiness rather than for
     * zero. Setters return this so calls can be chained.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("app_id")
        private String appId;
        /**
         * begin_time is shown only for units in the waiting status.
         */
        @JsonProperty("begin_time")
        private String beginTime;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("custom_id")
        private String customId;
        @JsonProperty("custom_type")
        private String customType;
        @JsonProperty("duration")
        private String duration;
        @JsonProperty("enabled")
        private String enabled;
        @JsonProperty("end_answer_time")
        private String endAnswerTime;
        /**
         * end_time supplies the time line for learning and finished units.
         */
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("exam_chance")
        private String examChance;
        @JsonProperty("offline_exam")
        private String offlineExam;
        @JsonProperty("paper_location")
        private String paperLocation;
        @JsonProperty("pass_score")
        private String passScore;
        @JsonProperty("room_included")
        private String roomIncluded;
        @JsonProperty("sub_type")
        private String subType;
        @JsonProperty("total_score")
        private String totalScore;
        @JsonProperty("type")
        private String type;
        /**
         * user_count is passed as the format argument of the people string, not parsed as a
         * number.
         */
        @JsonProperty("user_count")
        private String userCount;

        public String getAppId() {
            return appId;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomId() {
            return customId;
        }

        public String getCustomType() {
            return customType;
        }

        public String getDuration() {
            return duration;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getEndAnswerTime() {
            return endAnswerTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExamChance() {
            return examChance;
        }

        public String getOfflineExam() {
            return offlineExam;
        }

        public String getPaperLocation() {
            return paperLocation;
        }

        public String getPassScore() {
            return passScore;
        }

        public String getRoomIncluded() {
            return roomIncluded;
        }

        public String getSubType() {
            return subType;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getType() {
            return type;
        }

        public String getUserCount() {
            return userCount;
        }

        public ExtraData setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public ExtraData setBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public ExtraData setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public ExtraData setCustomId(String customId) {
            this.customId = customId;
            return this;
        }

        public ExtraData setCustomType(String customType) {
            this.customType = customType;
            return this;
        }

        public ExtraData setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public ExtraData setEnabled(String enabled) {
            this.enabled = enabled;
            return this;
        }

        public ExtraData setEndAnswerTime(String endAnswerTime) {
            this.endAnswerTime = endAnswerTime;
            return this;
        }

        public ExtraData setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public ExtraData setExamChance(String examChance) {
            this.examChance = examChance;
            return this;
        }

        public ExtraData setOfflineExam(String offlineExam) {
            this.offlineExam = offlineExam;
            return this;
        }

        public ExtraData setPaperLocation(String paperLocation) {
            this.paperLocation = paperLocation;
            return this;
        }

        public ExtraData setPassScore(String passScore) {
            this.passScore = passScore;
            return this;
        }

        public ExtraData setRoomIncluded(String roomIncluded) {
            this.roomIncluded = roomIncluded;
            return this;
        }

        public ExtraData setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public ExtraData setTotalScore(String totalScore) {
            this.totalScore = totalScore;
            return this;
        }

        public ExtraData setType(String type) {
            this.type = type;
            return this;
        }

        public ExtraData setUserCount(String userCount) {
            this.userCount = userCount;
            return this;
        }
    }
}
