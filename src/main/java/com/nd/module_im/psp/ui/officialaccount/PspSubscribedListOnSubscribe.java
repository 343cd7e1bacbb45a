/*
 * Emits one page of subscribed official accounts of all types, read from MyOfficialAccounts with
 * the stored offset and limit, then completes.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取已关注列表的 OnSubscribe
 *
 */
class PspSubscribedListOnSubscribe implements Observable.OnSubscribe<List<OfficialAccountDetail>> {

    final PspSubscribedListPresenter presenter;
    /**
     * Start position and page size of the requested slice, fixed for each instance.
     */
    final int offset;
    final int limit;

    PspSubscribedListOnSubscribe(PspSubscribedListPresenter presenter, int offset, int limit) {
        this.presenter = presenter;
        this.offset = offset;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
        // Nothing is caught here; RxJava routes an exception thrown by the fetch to the
        // subscriber's onError.
        subscriber.onNext(MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, offset, limit));
        subscriber.onCompleted();
    }
}
