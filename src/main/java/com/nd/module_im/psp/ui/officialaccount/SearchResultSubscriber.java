/*
 * Shows a search result page in the view, together with the keyword and refresh flag of the
 * request that produced it. On error it toasts the message and shows a null result for that
 * keyword.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Subscriber;

/**
 * 搜索结果的Subscriber
 *
 */
class SearchResultSubscriber extends Subscriber<ResultGetPspInfoList> {

    final PspSearchPresenter presenter;
    /**
     * The request that started this search; keeping it here ties each result to its own keyword,
     * even when a later search is already running.
     */
    final PspSearchPresenter.SearchRequest request;

    SearchResultSubscriber(PspSearchPresenter presenter, PspSearchPresenter.SearchRequest request) {
        this.presenter = presenter;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        ToastUtils.display(presenter.view.getContext(), e.getMessage());

        presenter.view.showSearchResult(request.keyword, null, request.refresh);
    }

    @Override
    public void onNext(ResultGetPspInfoList resultGetPspInfoList) {
        onSearchResult(resultGetPspInfoList);
    }

    public void onSearchResult(ResultGetPspInfoList results) {


        presenter.view.showSearchResult(request.keyword, results, request.refresh);
    }
}
