/*
 * Builds a TempAModel card for a specialty course package from the learning unit, the user's
 * progress payload and the package payload. bind creates the extra from the unit's first two extra
 * entries and attaches it, and genViewModel casts it back from the unit. The status label is
 * chosen by priority: pass_status "1", then "-1", then a finished unit, then one pending audit.
 * Whether a label was chosen, or the unit is waiting, decides if the bottom line shows only the
 * total score or the hours earned plus a start/continue action. The tag text comes from getTag,
 * which a subclass can override.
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
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 我的模板专业课包Extra
 */
public class MySpecialtyUnitExtra extends LearningJsonExtra<MySpecialtyUnitExtra.ExtraData, SpecialtyUnitExtra.ExtraData> {

    /**
     * The single package payload is wrapped in a one-element array because the base class takes an
     * array of second payloads.
     */
    public MySpecialtyUnitExtra(ExtraData extraData, SpecialtyUnitExtra.ExtraData unitExtraData) {
        super(extraData, new SpecialtyUnitExtra.ExtraData[]{unitExtraData});
    }

    /**
     * The raw payload strings go to the base class, with the second wrapped in a one-element
     * array.
     */
    public MySpecialtyUnitExtra(String extraData, String unitExtraData) {
        super(extraData, new String[]{unitExtraData});
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MySpecialtyUnitExtra bind(LearningUnit unit) {
        // Needs at least two extra entries: index 0 is the user's data, index 1 the package data.
        MySpecialtyUnitExtra extra = new MySpecialtyUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Relies on bind having stored a MySpecialtyUnitExtra on this unit; any other type throws
        // ClassCastException.
        MySpecialtyUnitExtra extra = (MySpecialtyUnitExtra) unit.getExtraData();
        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(getTag(context));
        builder.setProgress(unit.getProgress());
        // Starts as an empty string so that TextUtils.isEmpty below can tell whether any status
        // branch matched.
        CharSequence status = "";
        // Pass status wins over the unit status: "1" shows passed even for a finished unit. The
        // isEmpty check comes before equals so a null value falls through to the unit-status
        // checks.
        if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("-1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (unit.getStatus() == LearningUnit.STATUS_FINISHED) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (unit.getStatus() == LearningUnit.STATUS_PENDING_AUDIT) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }
        builder.setStatus(status);
        // Waiting units and any unit with a status label show only the total score. Example:
        // status empty, unit in progress, no last resource id gives "earned of total" plus a
        // "start" action.
        if (unit.getStatus() == LearningUnit.STATUS_WAITING || !TextUtils.isEmpty(status)) {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period_3, extra.getSecondData().getTotalCourseScore()));
        } else {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period_3, unit.getHadPeriod(), extra.getSecondData().getTotalCourseScore()));
            // No last studied resource id means the user has not begun, so the action reads start;
            // otherwise continue.
            builder.setAction(context.getString(isEmpty(extra.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        }
        // Commands are taken by position: 0 is item click, 1 the continue button, 2 long click;
        // entries past the list's size leave that handler unset.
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
     * Protected so a subclass can give the card a different tag while reusing the rest of
     * genViewModel.
     */
    protected String getTag(Context context) {
        return context.getString(R.string.ele_lc_tag_auxo_specialty);
    }

    /**
     * The user's progress record, filled by Jackson; setters return this so calls can be chained.
     */
    public static class ExtraData implements Serializable {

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

        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        public String getPassStatus() {
            return passStatus;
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
