/*
 * Sets the open chat's title to the name carried by the account detail, reaching the title view
 * through the observer's presenter.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Shows the new name of the official account whose chat is open, on the main thread.
 */
class PspInfoUpdateRunnable implements Runnable {

    final PspAccountStatusObserver observer;
    final OfficialAccountDetail detail;

    PspInfoUpdateRunnable(PspAccountStatusObserver observer, OfficialAccountDetail detail) {
        this.observer = observer;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Nothing changes when the chat view is already gone or the name is null or empty, so an
        // old title is never blanked.
        if (observer.presenter.pspView == null || TextUtils.isEmpty(detail.getPsp_name())) {
            return;
        }
        TextView title = observer.presenter.pspView.getTvTitle();
        // The view may not have its title yet; then the name is dropped.
        if (title != null) {
            title.setText(detail.getPsp_name());
        }
    }
}
