/*
 * Runs one keyword search for a SearchRequest on the subscribing thread and emits the result page,
 * or emits an error whose message is ready for a toast. doSearch runs it on the io scheduler and
 * pairs it with a SearchResultSubscriber for the same request.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Observable;
import rx.Subscriber;

/**
 * 搜索结果的OnSubscribe
 *
 */
class SearchOnSubscribe implements Observable.OnSubscribe<ResultGetPspInfoList> {

    final PspSearchPresenter presenter;
    final PspSearchPresenter.SearchRequest request;

    SearchOnSubscribe(PspSearchPresenter presenter, PspSearchPresenter.SearchRequest request) {
        this.presenter = presenter;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetPspInfoList> subscriber) {
        try {
            // Keyword, page index and page size come straight from the debounced request.
            ResultGetPspInfoList list = MyOfficialAccounts.INSTANCE.searchPublicSrvByKeyword(request.keyword, request.pageIndex, request.pageSize);

            // A missing result or missing items become an error without a message, so the view
            // gets no partial list.
            if(list == null || list.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(list);
            }
        } catch (ResourceException e) {
            String error_msg = ExceptionUtils.getDisplayMessage(presenter.view.getContext(), e);
            // Falls back to the generic search-error string when the exception yields no display
            // text.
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
