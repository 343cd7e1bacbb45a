/*
 * Loads an official account by uri for PspDetailPresenter.fetchByUri and emits
 * OfficialAccountDetail values. Without fetchFromNet it emits the locally held account, or
 * AccountNotFoundException if there is none. With fetchFromNet it first emits the local value,
 * even when null, then refreshes from the network and emits the refreshed detail if one comes
 * back.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class UriDetailOnSubscribe implements Observable.OnSubscribe {
    final PspDetailPresenter presenter;
    final String uri;
    final boolean fetchFromNet;

    UriDetailOnSubscribe(PspDetailPresenter presenter, String uri, boolean fetchFromNet) {
        this.presenter = presenter;
        this.uri = uri;
        this.fetchFromNet = fetchFromNet;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
		emitDetailByUri((Subscriber<? super OfficialAccountDetail>) o);
	}

    public void emitDetailByUri(Subscriber<? super OfficialAccountDetail> subscriber) {
        OfficialAccountDetail detail;
        try {
            detail = OfficialAccountWrapper.getOfficialAccountByUri(uri);
            if (fetchFromNet) {
                // Emitted before the network call so the view can draw at once; DetailSubscriber
                // accepts null here and shows it as not followed.
                subscriber.onNext(detail);
                if (detail != null) {
                    // Set before the refresh so that OAStatusObserver swallows the change
                    // notification the refresh triggers instead of reloading a second time.
                    presenter.skipNextChange = true;
                    detail = OfficialAccountWrapper.updatePspInfoFromNet(detail.getPsp_id());
                }
                // If the refresh yields null, the second emit is skipped and the first value stays
                // on screen.
                if (detail != null) {
                    subscriber.onNext(detail);
                }
            } else {
                if (detail == null) {
                    subscriber.onError(new PspDetailPresenter.AccountNotFoundException());
                } else {
                    subscriber.onNext(detail);
                }
            }
        } catch (ResourceException e) {
            // A ResourceException is only printed, and the subscriber receives just the
            // onCompleted from finally, with no error.
            e.printStackTrace();
        } finally {
            subscriber.onCompleted();
        }
    }
}
