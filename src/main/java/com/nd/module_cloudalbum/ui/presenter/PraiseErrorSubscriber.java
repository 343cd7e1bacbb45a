/*
 * Main-thread subscriber for the paged praise list started by loadPraiseList. Each emitted page is
 * passed to the view's showPraise. On error, the message is computed, but nothing is sent to the
 * view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PraiseErrorSubscriber extends Subscriber<ResultGetPraise> {
    final PraisePresenter presenter;

    PraiseErrorSubscriber(PraisePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * //获取赞成功，显示
     */
    public void handlePraise(ResultGetPraise albumId) {
        presenter.view.showPraise(albumId);
    }

    @Override
    public void onError(Throwable e) {
        ErrorMessageUtils.getErrorMessageOrDefault(e,
                R.string.cloudalbum_portrait_love_failed);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(ResultGetPraise newsAccounts) {
        handlePraise(newsAccounts);
    }
}
