/*
 * Shows praise data on the detail screen. It reads the total from the last list entry and passes
 * it to showPraiseCount, then removes that entry and passes the remaining users to
 * showPraiseUsers. Failures show an error with a praise-specific default text.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class PraiseSubscriber2 extends Subscriber<List<UserInfo>> {
    final DetailPresenter presenter;
    PraiseSubscriber2(DetailPresenter presenter) {

        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        //ignore
    }

    @Override
    public void onError(Throwable e) {
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_portrait_love_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(List<UserInfo> userInfos) {
        onPraisesLoaded(userInfos);
    }

    public void onPraisesLoaded(List<UserInfo> data) {
        // the last entry carries the total count in its uid
        if (data != null && data.size()>0) {
            // The uid goes through a string and is parsed as an int, so a list of 4 ending in uid
            // 25 shows a count of 25 and 3 users.
            int size = Integer.parseInt(data.get(data.size() - 1).getmUid()+"");
            presenter.view.showPraiseCount(size);
            data.remove(data.size() - 1);
        }
        // The null emitted for no praises reaches showPraiseUsers unchanged, and showPraiseCount
        // is not called in that case.
        presenter.view.showPraiseUsers(data);
    }
}
