/*
 * Declares a start/stop presenter whose view receives an int progress value, errors and a list of
 * TransmitDentry items.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;

import java.util.List;

public interface TransmitPresenter {
    void stop();
    void start();

    interface TransmitView {
        void showProgress(int progress);

        void showError(Throwable throwable);

        void showDentries(List<TransmitDentry> dentries);
    }
}
