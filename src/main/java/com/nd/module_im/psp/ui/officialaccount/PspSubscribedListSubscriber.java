/*
 * Shows a loaded page of subscribed accounts in PspSubscribedListPresenter's view, passing along
 * the forceRefresh flag. Errors become either an init-unfinished notice or a toast.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;

import rx.Subscriber;

/**
 * 获取已关注列表的 Subscriber
 *
 */
class PspSubscribedListSubscriber extends Subscriber<List<OfficialAccountDetail>> {
    final PspSubscribedListPresenter presenter;
    /**
     * Passed unchanged to showSubscribedList with each list.
     */
    final boolean forceRefresh;

    PspSubscribedListSubscriber(PspSubscribedListPresenter presenter, boolean forceRefresh) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // A PspInitUnFinishException gets its own view callback; any other error shows its message
        // text as a toast on the presenter's context.
        if (e instanceof PspInitUnFinishException)
            presenter.view.onPspInitUnfinished();
        else
            ToastUtils.display(presenter.context, e.getMessage());
    }

    @Override
    public void onNext(List<OfficialAccountDetail> officialAccountDetails) {
        onAccountsLoaded(officialAccountDetails);
    }

    public void onAccountsLoaded(List<OfficialAccountDetail> accounts) {
        presenter.view.showSubscribedList(accounts, forceRefresh);
    }
}
