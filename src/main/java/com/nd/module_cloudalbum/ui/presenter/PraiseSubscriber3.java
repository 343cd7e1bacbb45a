/*
 * Main-thread subscriber for the first praise page started by loadPraise. The result goes to the
 * view's showPraise, and an error becomes a tip shown with showError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.ui.util.ErrorMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PraiseSubscriber3 extends Subscriber<ResultGetPraise> {
    final PraisePresenter presenter;

    PraiseSubscriber3(PraisePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * //显示赞
     */
    public void showPraise(ResultGetPraise newsAccounts) {
        presenter.view.showPraise(newsAccounts);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The praise-failure string is passed as the default message for this error.
        String tips = ErrorMessageUtils.getErrorMessageOrDefault(e,
                R.string.cloudalbum_portrait_love_failed);
        presenter.view.showError(tips);
    }

    @Override
    public void onNext(ResultGetPraise newsAccounts) {
        showPraise(newsAccounts);
    }
}
