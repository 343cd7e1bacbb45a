package com.nd.module_im.psp.ui.officialaccount;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the official accounts the user follows and loads them again whenever one of them changes,
 * until release.
 */
public class PspSubscribedListPresenter {

    public interface IView {
        void showSubscribedList(List<OfficialAccountDetail> accounts, boolean forceRefresh);

        /**
         * The account list of the SDK is not ready yet.
         */
        void onPspInitUnfinished();
    }

    final Context context;
    final IView view;
    private final IOAStatusObserver mObserver;
    private Subscription mSubscription;

    public PspSubscribedListPresenter(Context context, IView view) {
        this.context = context;
        this.view = view;
        mObserver = new PspAccountChangeObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(mObserver);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param type the kind of accounts; the store lists all kinds of followed accounts
     */
    public void loadSubscribedList(OfficialAccountType type, int offset, int limit, boolean forceRefresh) {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new PspSubscribedListOnSubscribe(this, offset, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PspSubscribedListSubscriber(this, forceRefresh));
    }

    public void release() {
        OAObserverManager.getInstance().removeOAStatusObserver(mObserver);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
