/*
 * Builds a card for a VR course, reusing MyCourseUnitExtra's payload types and constructors but
 * producing its own TempAModel. bind creates the extra from the unit's first two extra entries and
 * attaches it for genViewModel to read back. The status label is chosen from pass status or a
 * finished unit. The card runs in task mode, with effective stars counted as completed tasks and
 * the VR count as the total.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的模板VR课程Extra
 */
public class MyVrCourseUnitExtra extends MyCourseUnitExtra {

    public MyVrCourseUnitExtra(MyCourseUnitExtra.ExtraData extraData, CourseUnitExtra.ExtraData unitExtraData) {
        super(extraData, unitExtraData);
    }

    public MyVrCourseUnitExtra(String extraData, String unitExtraData) {
        super(extraData, unitExtraData);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MyVrCourseUnitExtra bind(LearningUnit unit) {
        // Needs at least two extra entries: index 0 is the user's course record, index 1 the
        // course data.
        MyVrCourseUnitExtra extra = new MyVrCourseUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Throws ClassCastException unless this class's bind stored the unit's extra data.
        MyVrCourseUnitExtra extra = (MyVrCourseUnitExtra) unit.getExtraData();
        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(getTag(context, unit));
        builder.setProgress(unit.getProgress());
        // Unlike the other cards, there is no pending-audit branch here: the label stays empty
        // unless the course passed, failed or finished.
        CharSequence status = "";
        if (!isEmpty(extra.getData().getPassStatus())
                && extra.getData().getPassStatus().equals("1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extra.getData().getPassStatus())
                && extra.getData().getPassStatus().equals("-1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (unit.getStatus() == LearningUnit.STATUS_FINISHED) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        }
        builder.setStatus(status);

        // With no status label the card shows effective stars and average score plus a
        // start/continue action; with a label it shows only the VR count.
        if (TextUtils.isEmpty(status)) {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period_2, extra.getData().getEffectiveStar(), extra.getData().getAvgScore()));
            builder.setAction(context.getString(isEmpty(extra.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        } else {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period_2, extra.getSecondData().getVrCount()));
        }
        // Commands map by position: 0 item click, 1 continue button, 2 long click.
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

        // vr课程任务进度：有效星数/VR个数
        builder.setTaskMode(true)
                .setCompletedTask(Integer.valueOf(extra.getData().getEffectiveStar()))
                .setTotalTask(Integer.valueOf(extra.getSecondData().getVrCount()));
        // The task counts above come from Integer.valueOf, so both the effective star value and
        // the VR count must be decimal integer strings; null or text like "2.5" throws
        // NumberFormatException before this return.
        return builder.createTempAModel();
    }

}
