/*
 * Emits the follow information held on one OfficialAccountDetail and then completes.
 * PspDetailPresenter.fetchFollowInfo subscribes to it on the io scheduler and routes the value to
 * FollowInfoAction.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

import rx.Observable;
import rx.Subscriber;

class FollowInfoOnSubscribe implements Observable.OnSubscribe {
    final PspDetailPresenter presenter;
    final OfficialAccountDetail detail;

    FollowInfoOnSubscribe(PspDetailPresenter presenter, OfficialAccountDetail detail) {
        this.presenter = presenter;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
		emitFollowInfo((Subscriber<? super OfficialAccountFollowInfo>) o);
	}

    public void emitFollowInfo(Subscriber<? super OfficialAccountFollowInfo> subscriber) {
        // getFollowInfo is read when the stream runs, not when this object is built, and a null
        // value is passed on as it is.
        subscriber.onNext(detail.getFollowInfo());
        subscriber.onCompleted();
    }
}
