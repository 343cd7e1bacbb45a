/*
 * Sends a text-only join request off the main thread. submit shows progress and subscribes a
 * GroupJoinOnSubscribe source on an io thread. Results are delivered on the main thread to a
 * RequestResultSubscriber. Both objects are built with this requester.
 */
package com.nd.module_im.group.verification.join;

import com.nd.module_im.group.verification.contract.GroupJoinContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a join request that carries only the text of the screen.
 */
public class GroupJoinRequester implements GroupJoinContract {
    final GroupJoinContract.VerificationMsgView activity;
    /**
     * Set by submit. While it is non-null, submit does nothing, so whatever ends the request must
     * reset it before another submit can work.
     */
    Subscription subscription;

    public GroupJoinRequester(GroupJoinContract.VerificationMsgView activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A request still under way is not sent twice.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void submit() {
        if (subscription != null) {
            return;
        }
        activity.showProgressDialog();
        subscription = Observable.create(new GroupJoinOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestResultSubscriber(this));
    }
}
