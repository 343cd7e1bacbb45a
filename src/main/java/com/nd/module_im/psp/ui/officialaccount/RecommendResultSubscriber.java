/*
 * Delivers a recommendation page to the search view on the main thread. On error it toasts the
 * error message and tells the view to show a null list.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Subscriber;

/**
 * 推荐列表结果的Subscriber
 *
 */
class RecommendResultSubscriber extends Subscriber<ResultGetRecommendPspList> {

    final PspSearchPresenter presenter;
    final boolean refresh;

    RecommendResultSubscriber(PspSearchPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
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

        // A null list with refresh set to false signals the failure to the view, whatever refresh
        // value the request had.
        presenter.view.showRecommendList(null, false);
    }

    @Override
    public void onNext(ResultGetRecommendPspList recommendList) {
        onRecommendResult(recommendList);

    }

    public void onRecommendResult(ResultGetRecommendPspList recommendList) {
        // refresh is the flag that was passed to loadRecommendList.
        presenter.view.showRecommendList(recommendList, refresh);
    }
}
