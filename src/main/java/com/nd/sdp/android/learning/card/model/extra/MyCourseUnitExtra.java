/*
 * Turns a user's course unit into a card model for the A template, combining two data sets: this
 * class's own ExtraData, which holds progress and pass status, and CourseUnitExtra.ExtraData,
 * which supplies the total study period. bind builds both from the unit's first two extra entries
 * and stores the instance on the unit. genViewModel reads that stored instance back, so bind must
 * run first. getTag is the hook subclasses override to change the card's tag.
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
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

/**
 * 我的课程
 *
 */
public class MyCourseUnitExtra extends LearningJsonExtra<MyCourseUnitExtra.ExtraData, CourseUnitExtra.ExtraData> {


    /**
     * Entry 0 becomes this class's ExtraData and entry 1 the course data read by getSecondData. A
     * list with fewer than two entries makes get throw.
     */
    @NonNull
    public static MyCourseUnitExtra bind(LearningUnit learningUnit) {

        MyCourseUnitExtra result = new MyCourseUnitExtra(learningUnit.getExtra().get(0), learningUnit.getExtra().get(1));
        learningUnit.setExtraData(result);
        return result;
    }

    public MyCourseUnitExtra(ExtraData learningItemInfo, CourseUnitExtra.ExtraData courseUnitExtra) {
        super(learningItemInfo, courseUnitExtra);
    }

    /**
     * Both strings are handed unchanged to the base class, in the order data and then second data.
     */
    public MyCourseUnitExtra(String serverExtra, String serverLearningCourseUnitExtra) {
        super(serverExtra, serverLearningCourseUnitExtra);
    }

    /**
     * Returns the A template view type, which matches the TempAModel that genViewModel creates.
     */
    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    /**
     * Casts the unit's stored extra data and calls getData on it without a null check, so this
     * method expects bind to have stored an instance first.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        MyCourseUnitExtra extraData = ((MyCourseUnitExtra) learningUnit.getExtraData());

        TempAModel.Builder tempCModelBuiler = new TempAModel.Builder()
                .setTitle(learningUnit.getTitle())
                .setCover(learningUnit.getCover())
                .addTag(getTag(context, learningUnit));
        tempCModelBuiler.setProgress(learningUnit.getProgress());
        // Starts as an empty string so that, when no branch below matches, the status stays empty
        // and the later TextUtils.isEmpty check selects the progress layout.
        CharSequence statusStr = "";
        // Precedence: pass_status "1" gives the pass label, "-1" gives not passed, and only then
        // does the unit status decide between finished and pending audit. Example: pass_status "1"
        // on a FINISHED unit shows pass, not finished. The emptiness test runs before equals.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            statusStr = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            statusStr = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (learningUnit.getStatus() == LearningUnit.STATUS_FINISHED) {
            statusStr = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (learningUnit.getStatus() == LearningUnit.STATUS_PENDING_AUDIT) {
            statusStr = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }
        tempCModelBuiler.setStatus(statusStr);

        // A waiting unit, or any unit that has a status label, shows only the total period.
        // Otherwise it shows hours done against the total, plus an action. Example: pass_status
        // empty and status LEARNING gives an empty status, so the card shows the had-period text
        // and a start or continue button.
        if (learningUnit.getStatus() == LearningUnit.STATUS_WAITING || !TextUtils.isEmpty(statusStr)) {
            tempCModelBuiler.setDescBottom(context.getString(R.string.ele_lc_study_period, extraData.getSecondData().getPeriod()));
        } else {
            tempCModelBuiler.setDescBottom(context.getString(R.string.ele_lc_study_have_period,
                    learningUnit.getHadPeriod(),
                    extraData.getSecondData().getPeriod()));
            // The action reads continue when a last studied resource id exists, and start when it
            // is null or empty.
            tempCModelBuiler.setAction(context.getString(TextUtils.isEmpty(extraData.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        }
        // Command positions have fixed roles: 0 is item click, 1 is continue click, 2 is long
        // click. Any missing position leaves that handler unset.
        if (learningUnit.getCmd() != null) {
            if (learningUnit.getCmd().size() >= 1) {
                tempCModelBuiler.setItemClickCmd(learningUnit.getCmd().get(0));
            }
            if (learningUnit.getCmd().size() >= 2) {
                tempCModelBuiler.setContinueClickCmd(learningUnit.getCmd().get(1));
            }
            if (learningUnit.getCmd().size() >= 3) {
                tempCModelBuiler.setItemLongClickCmd(learningUnit.getCmd().get(2));
            }
        }
        return tempCModelBuiler.createTempAModel();
    }

    /**
     * The default tag is the fixed open-course string; MyBusinessCourseUnitExtra replaces it with
     * the unit's custom type.
     */
    protected String getTag(Context context, LearningUnit learningUnit) {

        return context.getString(com.nd.sdp.android.learning.card.R.string.ele_lc_tag_open_course);
    }

    /**
     * Course progress fields bound to JSON keys; all of them are Strings. pass_status is compared
     * as the text "1" or "-1", and last_study_resource_id chooses between start and continue.
     * Setters return this so calls can be chained.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("avg_score")
        private String avgScore;
        @JsonProperty("effective_star")
        private String effectiveStar;
        @JsonProperty("finish_resource_count")
        private String finishResourceCount;
        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;
        @JsonProperty("pass_status")
        private String passStatus;

        public String getAvgScore() {
            return avgScore;
        }

        public String getEffectiveStar() {
            return effectiveStar;
        }

        public String getFinishResourceCount() {
            return finishResourceCount;
        }

        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public ExtraData setAvgScore(String avgScore) {
            this.avgScore = avgScore;
            return this;
        }

        public ExtraData setEffectiveStar(String effectiveStar) {
            this.effectiveStar = effectiveStar;
            return this;
        }

        public ExtraData setFinishResourceCount(String finishResourceCount) {
            this.finishResourceCount = finishResourceCount;
            return this;
        }

        public ExtraData setLastStudyResourceId(String lastStudyResourceId) {
            this.lastStudyResourceId = lastStudyResourceId;
            return this;
        }

        public ExtraData setLastStudyResourceType(String lastStudyResourceType) {
            this.lastStudyResourceType = lastStudyResourceType;
            return this;
        }

        public ExtraData setPassStatus(String passStatus) {
            this.passStatus = passStatus;
            return this;
        }
    }
}
