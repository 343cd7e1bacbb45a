/*
 * Receives the combined transfer list from TransmitListSource and updates the loader's view. A
 * non-empty list is shown and then followed by showProgress(4). An empty list gives
 * showProgress(3), and an error gives showError and then showProgress(2).
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observer;

class TransmitListObserver implements Observer<List<TransmitDentry>> {

    final TransmitLoader loader;

    TransmitListObserver(TransmitLoader pLoader) {
        loader = pLoader;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleResult(List<TransmitDentry> pDentries) {
        if (pDentries.size() > 0) {
            loader.view.showDentries(pDentries);
            loader.view.showProgress(4);
        } else {
            loader.view.showProgress(3);
        }
    }

    @Override
    public void onCompleted() {
        // Only onCompleted clears the field. After onError it stays set until
        // TransmitLoader.stop() unsubscribes and clears it.
        loader.createSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        loader.view.showError(e);
        loader.view.showProgress(2);
    }

    @Override
    public void onNext(List<TransmitDentry> pTransmitDentries) {
        handleResult(pTransmitDentries);
    }
}
