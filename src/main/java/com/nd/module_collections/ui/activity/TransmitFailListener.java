/*
 * Handles a failed file download for the file detail screen. The activity is told first, then the
 * exception is passed to ErrorHandler2 together with the application context taken from
 * AppFactory, not the activity itself.
 */
package com.nd.module_collections.ui.activity;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.Transmit.DownloadTransmiter;
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class TransmitFailListener implements DownloadTransmiter.TransmitListener {
    final CollectionsFileDetailActivity activity;

    @Override
    public void onTransmitFailed(Favorite favorite, Exception exp) {
        this.activity.onDownloadFailed(favorite, exp);
        ErrorHandler2.handleException(AppFactory.instance().getApplicationContext(), exp);
    }

    TransmitFailListener(final CollectionsFileDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
