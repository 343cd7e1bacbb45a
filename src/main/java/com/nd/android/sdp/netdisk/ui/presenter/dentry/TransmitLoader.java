/*
 * Presenter that loads the transfer task list in the background and delivers it to a TransmitView.
 * start() shows progress 1, then subscribes TransmitListSource on the io scheduler with
 * TransmitListObserver on the Android main thread. stop() unsubscribes whatever subscription is
 * still held. The sdk field is filled by the component's inject during construction, before
 * start() can read it.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransmitLoader implements TransmitPresenter {

    TransmitPresenter.TransmitView view;
    /**
     * Shared with TransmitListObserver, which nulls it on completion, so stop() acts only while a
     * load is still held.
     */
    Subscription createSubscription;
    @Inject NetdiskSdk sdk;

    public TransmitLoader(TransmitPresenter.TransmitView pView) {
        this.view = pView;
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Subscription createSubscription() {
        return Observable.create(new TransmitListSource(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TransmitListObserver(this));
    }

    @Override
    public void start() {
        view.showProgress(1);
        createSubscription = createSubscription();
    }

    @Override
    public void stop() {
        if (createSubscription != null) {
            createSubscription.unsubscribe();
            createSubscription = null;
        }
    }
}
