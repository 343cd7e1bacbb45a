/*
 * Loads a page of an official account's group messages. loadMessages checks the network, then
 * fetches through MyOfficialAccounts. The result is mapped with PspGroupMsgMapper on the io
 * scheduler and handed to GroupMessagesSubscriber on the main thread. The subscription field
 * doubles as a busy flag, which the subscriber clears.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.psp.ui.presenter.IPspGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspGroupMessagePresenter implements IPspGroupMessagePresenter
{
    IPspGroupMessagePresenter.IView view;
    /**
     * Non-null while a load is running; GroupMessagesSubscriber resets it on completion or error.
     */
    Subscription subscription;

    public PspGroupMessagePresenter(IPspGroupMessagePresenter.IView v)
    {
        view = v;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release()
    {
        if (null != subscription)
        {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadMessages(long messageId, int messageCount) {
        // A call made while a load is running is dropped rather than queued.
        if(null == subscription) {
            if(!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
                view.onLoadError(new Exception("net work unavaiable"));
                return;
            }
            // The message id is passed as its decimal string.
            subscription = MyOfficialAccounts.INSTANCE.getPspGroupMsgsObservable(view.getPspId(), String.valueOf(messageId), messageCount)
                    .map(new PspGroupMsgMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupMessagesSubscriber(this));
        }
    }
}
