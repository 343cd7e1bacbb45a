/*
 * Builds one list of transfer tasks from three queryTasks calls on the SDK's transmit manager,
 * emits it once and then completes. The queries share the first argument 1 and differ only in the
 * second argument (3, 1, 0).
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class TransmitListSource implements Observable.OnSubscribe<List<TransmitDentry>> {
    final TransmitLoader presenter;

    TransmitListSource(TransmitLoader pLoader) {
        presenter = pLoader;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void collectTransmits(Subscriber<? super List<TransmitDentry>> subscriber) {
        ArrayList<TransmitDentry> dentries = new ArrayList<>();
        List<TransmitDentry> ingDentries = presenter.sdk.getTransmitManager().queryTasks(1, 3);
        List<TransmitDentry> successDentries = presenter.sdk.getTransmitManager().queryTasks(1, 1);
        List<TransmitDentry> failedDentries = presenter.sdk.getTransmitManager().queryTasks(1, 0);
        // Append order sets list order: the (1, 3) results come first, then (1, 1), then (1, 0).
        // For example, 2, 1 and 0 results give a list of 3 with the (1, 3) tasks at indexes 0 and
        // 1.
        dentries.addAll(ingDentries);
        dentries.addAll(successDentries);
        dentries.addAll(failedDentries);

        subscriber.onNext(dentries);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<TransmitDentry>> pSubscriber) {
        this.collectTransmits(pSubscriber);
    }
}
