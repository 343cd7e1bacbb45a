/*
 * Builds a TempAModel card for a training class from the learning unit, the user's progress
 * payload and the class payload. bind creates the extra from the unit's first two extra entries
 * and attaches it, and genViewModel reads it back by casting getExtraData. genViewModel walks one
 * ordered branch chain: passed, not passed, finished and pending audit each set an orange status
 * label and the total-hours line. A waiting unit gets only the total-hours line, and any other
 * unit shows earned over total hours, the last course studied and a start/continue action.
 * Commands from the unit are then mapped by position to click, continue and long-click handlers.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 我的模板培训班Extra
 */
public class MyTrainUnitExtra extends LearningJsonExtra<MyTrainUnitExtra.ExtraData, TrainUnitExtra.ExtraData> {

    /**
     * The single class payload is wrapped in a one-element array because the base class takes an
     * array of second payloads.
     */
    public MyTrainUnitExtra(ExtraData extraData, TrainUnitExtra.ExtraData unitExtraData) {
        super(extraData, new TrainUnitExtra.ExtraData[]{unitExtraData});
    }

    /**
     * The raw payload strings go to the base class, with the second wrapped in a one-element
     * array.
     */
    public MyTrainUnitExtra(String extraData, String unitExtraData) {
        super(extraData, new String[]{unitExtraData});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MyTrainUnitExtra bind(LearningUnit unit) {
        // Needs at least two extra entries: index 0 is the user's record, index 1 the training
        // class data.
        MyTrainUnitExtra extra = new MyTrainUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        // Attaching the extra to the unit is what genViewModel depends on when it casts
        // getExtraData.
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Throws ClassCastException if the unit's extra data was not produced by this class's
        // bind.
        MyTrainUnitExtra extra = (MyTrainUnitExtra) unit.getExtraData();
        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(context.getString(R.string.ele_lc_tag_auxo_train));
        builder.setProgress(unit.getProgress());

        // Pass status is tested before any unit status, so a pass_status of "1" shows passed even
        // for a finished unit; the isEmpty guard keeps a null value from reaching equals.
        if (!isEmpty(extra.getData().getPassStatus())
                && extra.getData().getPassStatus().equals("1")) {
            builder.setStatus(TextStyleUtils.getColorfulText(context,
                    R.string.ele_lc_status_pass, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                    extra.getSecondData().getTotalPeriod()));
        } else if (!isEmpty(extra.getData().getPassStatus())
                && extra.getData().getPassStatus().equals("-1")) {
            builder.setStatus(TextStyleUtils.getColorfulText(context,
                    R.string.ele_lc_status_not_pass, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                    extra.getSecondData().getTotalPeriod()));
        } else if (unit.getStatus() == LearningUnit.STATUS_FINISHED) {
            builder.setStatus(TextStyleUtils.getColorfulText(context,
                    R.string.ele_lc_status_finished, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                    extra.getSecondData().getTotalPeriod()));
        } else if (unit.getStatus() == LearningUnit.STATUS_PENDING_AUDIT) {
            builder.setStatus(TextStyleUtils.getColorfulText(context,
                    R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                    extra.getSecondData().getTotalPeriod()));
        } else if (unit.getStatus() == LearningUnit.STATUS_WAITING) {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                    extra.getSecondData().getTotalPeriod()));
        } else {
            // The fallback covers units in progress: earned hours over total, e.g. 3 of 10. The
            // "last study" title is added only when a last course name exists.
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period,
                    unit.getHadPeriod(), extra.getSecondData().getTotalPeriod()));
            if (!isEmpty(extra.getData().getLastStudyCourseName())) {
                builder.setActionTitle(context.getString(R.string.ele_lc_last_study, extra.getData().getLastStudyCourseName()));
            }
            // An empty last resource id means nothing has been opened yet, so the action reads
            // start instead of continue.
            builder.setAction(context.getString(isEmpty(extra.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        }
        // Commands map by position: 0 item click, 1 continue button, 2 long click; a shorter list
        // leaves the later handlers unset.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1) {
                builder.setItemClickCmd(unit.getCmd().get(0));
            }
            if (unit.getCmd().size() >= 2) {
                builder.setContinueClickCmd(unit.getCmd().get(1));
            }
            if (unit.getCmd().size() >= 3) {
                builder.setItemLongClickCmd(unit.getCmd().get(2));
            }
        }
        return builder.createTempAModel();
    }

    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    /**
     * The user's progress in the class, filled by Jackson from the annotated snake_case keys;
     * setters return this for chaining.
     */
    public static class ExtraData implements Serializable {

        @JsonProperty("last_study_course_id")
        private String lastStudyCourseId;

        @JsonProperty("last_study_course_name")
        private String lastStudyCourseName;

        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;
        
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;

        @JsonProperty("pass_status")
        private String passStatus;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyCourseId() {
            return lastStudyCourseId;
        }

        public String getLastStudyCourseName() {
            return lastStudyCourseName;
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

        public ExtraData setLastStudyCourseId(String lastStudyCourseId) {
            this.lastStudyCourseId = lastStudyCourseId;
            return this;
        }

        public ExtraData setLastStudyCourseName(String lastStudyCourseName) {
            this.lastStudyCourseName = lastStudyCourseName;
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
