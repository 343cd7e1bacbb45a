/*
 * Looks up an official account's details from a numeric id string, first in the locally held
 * account list and then from the network. It emits a single pair of (found locally, detail) and
 * then completes. Any failure, including an unknown account or a non-numeric id, ends in onError
 * instead. The lookup runs synchronously on whatever thread subscribes.
 */
package com.nd.module_im.common.utils;

import android.support.v4.util.Pair;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

final class PspFetchOnSubscribe implements Observable.OnSubscribe {

    final String accountId;

    PspFetchOnSubscribe(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void call(Object subscriber) {
        fetchAccount((Subscriber<? super Pair<Boolean, OfficialAccountDetail>>) subscriber);
    }

    public void fetchAccount(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
        try {
            // A non-numeric id such as "abc" throws NumberFormatException, which the catch below
            // turns into onError.
            final long accountIdLong = Long.parseLong(accountId);
            boolean fromCache = true;
            OfficialAccountDetail account = MyOfficialAccounts.INSTANCE.getOfficialAccount(accountIdLong);

            if (account == null) {
                fromCache = false;
                account = OfficialAccountWrapper.getPspInfoFromNet(accountIdLong);
            }

            if (account == null) {
                subscriber.onError(new Exception("psp is not exist"));
                return;
            }

            subscriber.onNext(Pair.create(fromCache, account));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
