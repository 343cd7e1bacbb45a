/*
 * Callback from the length filter when the input would pass its limit. It shows a toast with the
 * max-length text, filled in with the limit the filter passes.
 */
package com.nd.module_im.group.verification.activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tells the user that the request message cannot get longer.
 */
class LengthExceededListener implements LengthFilterWithCallback.OnLengthExceededListener {
    final GroupVerificationBaseActivity activity;

    LengthExceededListener(GroupVerificationBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLengthExceeded(int max) {
        // The number comes from the filter's argument, not from a constant here, so the toast
        // follows whatever maximum the filter was built with.
        ToastUtils.display(activity, activity.getString(R.string.im_chat_group_verification_max_length, max));
    }
}
