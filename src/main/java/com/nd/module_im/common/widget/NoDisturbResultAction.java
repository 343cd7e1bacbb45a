/*
 * Main-thread handler for the result of a no-disturb change started by NoDisturbView. It sets the
 * toggle from the outcome, shows a toast on failure, closes the view's progress dialog and enables
 * the view again.
 */
package com.nd.module_im.common.widget;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbResultAction implements Action1<Boolean> {

    final NoDisturbView view;
    final boolean checked;

    NoDisturbResultAction(NoDisturbView view, boolean checked) {
        this.view = view;
        this.checked = checked;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean r) {

        // checked is the state the toggle was put back to when the request began. Success applies
        // the requested value, !checked, and failure leaves checked.
        if (r){
            view.setChecked(!checked);
        }else{
            ToastUtils.display(view.getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
            view.setChecked(checked);
        }
        ActivityUtil.DismissDialog(view.progressDialog, (Activity)view.getContext());
        view.setEnabled(true);
    }
}
