/*
 * Fetches one page of recommended official accounts on the subscribing thread and emits it, or
 * emits an error whose message is meant for display. PspSearchPresenter.loadRecommendList runs it
 * on the io scheduler with RecommendResultSubscriber.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Observable;
import rx.Subscriber;

class RecommendOnSubscribe implements Observable.OnSubscribe<ResultGetRecommendPspList> {

    final PspSearchPresenter presenter;
    final int pageIndex;
    final int pageSize;

    RecommendOnSubscribe(PspSearchPresenter presenter, int pageIndex, int pageSize) {
        this.presenter = presenter;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetRecommendPspList> subscriber) {
        try {
            ResultGetRecommendPspList list = MyOfficialAccounts.INSTANCE.getRecommendPspList(pageIndex, pageSize);

            // A null result, or one without items, is reported as an error with no message rather
            // than as an empty list.
            if(list == null || list.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(list);
            }
        } catch (ResourceException e) {
            // The display text is derived from the ResourceException. When it is empty, the
            // generic search-error string is used instead, so the toast in
            // RecommendResultSubscriber has text.
            String error_msg = ExceptionUtils.getDisplayMessage(presenter.view.getContext(), e);
            if (TextUtils.isEmpty(error_msg)){
                error_msg = presenter.view.getContext().getString(R.string.im_psp_search_error);
            }

            subscriber.onError(new Throwable(error_msg));
            Logger.e(presenter.getClass(), "startSearch exception");
        } finally {
            //finished handle
            subscriber.onCompleted();
        }
    }
}
