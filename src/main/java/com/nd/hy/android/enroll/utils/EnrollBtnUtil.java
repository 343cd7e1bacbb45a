/*
 * Maps each entrance status to a label and to whether the button is enabled. Only statuses that
 * let the user act (not logged in, can enrol, need to pay, form pending) are enabled, and they get
 * a listener that opens the enrolment page with is-just-show false. Every other status gets its
 * label and a null listener, so a reused button keeps no stale click.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Sets the enrol button of a unit from its entrance info: the text of the status, and a click
 * that opens the enrolment page where the user can act.
 */
public class EnrollBtnUtil {

    public EnrollBtnUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void refreshBtn(final Fragment fragment, EnrollEntranceInfo info, final String unitId, final int type,
                                  Button button) {
        // A null button or null info leaves the button exactly as it was.
        if (button == null || info == null) {
            return;
        }
        int textRes;
        boolean actionable = false;
        switch (info.getStatus()) {
            case EnrollEntranceInfo.STATUS_UNLOGIN:
            case EnrollEntranceInfo.STATUS_CAN_ENROLL:
                textRes = R.string.e_enroll_btn_enroll;
                actionable = true;
                break;
            case EnrollEntranceInfo.STATUS_ALEADY_ENROLLED:
                textRes = R.string.e_enroll_btn_enrolled;
                break;
            case EnrollEntranceInfo.STATUS_NOT_START:
                textRes = R.string.e_enroll_btn_not_start;
                break;
            case EnrollEntranceInfo.STATUS_ENROLL_IS_END:
                textRes = R.string.e_enroll_btn_end;
                break;
            case EnrollEntranceInfo.STATUS_PENDING_AUDIT:
                textRes = R.string.e_enroll_btn_pending_audit;
                break;
            case EnrollEntranceInfo.STATUS_NEED_PAY:
                textRes = R.string.e_enroll_btn_need_pay;
                actionable = true;
                break;
            case EnrollEntranceInfo.STATUS_QUOTA_IS_FULL:
                textRes = R.string.e_enroll_btn_full;
                break;
            case EnrollEntranceInfo.STATUS_PENDING_ENROLL_FORM:
                textRes = R.string.e_enroll_btn_fill_form;
                actionable = true;
                break;
            // An unknown status shows the enrol label but stays disabled, unlike
            // STATUS_CAN_ENROLL.
            default:
                textRes = R.string.e_enroll_btn_enroll;
                break;
        }
        button.setText(textRes);
        button.setEnabled(actionable);
        button.setOnClickListener(!actionable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may be detached when the click arrives; getActivity() is then null,
                // and nothing opens.
                if (fragment.getActivity() != null) {
                    EnrollLaunchUtil.startEnrollActivity(fragment.getActivity(), unitId, false, type);
                }
            }
        });
    }
}
