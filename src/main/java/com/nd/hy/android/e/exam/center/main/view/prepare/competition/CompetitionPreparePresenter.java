/*
 * Sets the response button for a competition exam from the loaded status, and otherwise relies on
 * BasePreparePresenter. Statuses 4, 32, 8 and 112 are handled here; every other status goes to the
 * base class.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CompetitionPreparePresenter extends BasePreparePresenter {

    public CompetitionPreparePresenter(DataLayer.ExamCenterService examCenterService,
        BasePrepareContract.View view, String examId) {
        super(examCenterService, view, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getEnrollModelType() {
        // An appointment exam uses enroll model type 1; every other zone type uses 0.
        return mExamTimeZoneType == ExamTimeZoneType.APPOINT ? 1 : 0;
    }

    @Override
    protected void setResponseAppointStatue() {
        // In the appointment state the button shows the appointment text and is disabled.
        mView.setResponseBtnContent(R.string.hyeec_dispense_appoint, false);
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 4:
            case 32:
                // The chance count is read from the stored mExamDetail. A null count counts as
                // unlimited, so only an explicit value of 0 or less disables joining.
                Integer examChance = mExamDetail.getExamChance();
                if (examChance != null && examChance <= 0) {
                    mView.setResponseBtnContent(R.string.hyeec_competition_chance_none, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_join, true);
                }
                break;
            case 8:
                // The user's finish time is parsed to milliseconds. If it is positive and already
                // past on the server clock, the attempt is over; a zero or future value still
                // allows continuing.
                long finishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_current_join_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_competition_continue, true);
                }
                break;
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_join, true);
                break;
            default:
                // Unhandled statuses keep the base presenter's button behavior.
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }
}
