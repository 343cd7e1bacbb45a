/*
 * Looks up an official account by numeric id for PspDetailPresenter.fetchById and emits it as a
 * DetailResult. The local MyOfficialAccounts store is tried first, and the network is asked only
 * when the store has nothing and fetchFromNet is set. A miss ends in AccountNotFoundException and
 * a network failure ends in the ResourceException; DetailResultSubscriber handles both.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class IdDetailOnSubscribe implements Observable.OnSubscribe {
    final PspDetailPresenter presenter;
    final long accountId;
    final boolean fetchFromNet;

    IdDetailOnSubscribe(PspDetailPresenter presenter, long accountId, boolean fetchFromNet) {
        this.presenter = presenter;
        this.accountId = accountId;
        this.fetchFromNet = fetchFromNet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
		emitDetailById((Subscriber<? super PspDetailPresenter.DetailResult>) o);
	}

    public void emitDetailById(Subscriber<? super PspDetailPresenter.DetailResult> subscriber) {
        OfficialAccountDetail localDetail;
        try {
            localDetail = MyOfficialAccounts.INSTANCE.getOfficialAccount(accountId);
            if (localDetail != null) {
                // A stored account takes its follow state from isFollowing. For example, type SUB
                // gives true, while type ENT with is_visible 0 gives false.
                subscriber.onNext(
                        new PspDetailPresenter.DetailResult(presenter.isFollowing(localDetail),
                                localDetail));
            } else {
                if (fetchFromNet) {
                    OfficialAccountDetail detail =
                            OfficialAccountWrapper.getPspInfoFromNet(accountId);
                    if (detail != null) {
                        // An account found only on the network is reported as not followed.
                        subscriber.onNext(new PspDetailPresenter.DetailResult(false, detail));
                    } else {
                        subscriber.onError(new PspDetailPresenter.AccountNotFoundException());
                    }
                } else {
                    // When network fetching is not allowed, a miss in the local store is final.
                    subscriber.onError(new PspDetailPresenter.AccountNotFoundException());
                }
            }
        } catch (ResourceException e) {
            // A network failure is logged and passed on to the view as an error.
            e.printStackTrace();
            // The network failure reaches DetailResultSubscriber, which shows it as a toast
            // through ExceptionUtils.
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
