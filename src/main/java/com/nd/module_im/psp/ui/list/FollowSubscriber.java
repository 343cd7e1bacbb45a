/*
 * Receives the result of a follow request started by PspSearchAdapter.followPsp. Each emitted item
 * shows a follow-success toast, marks the account captured at construction as followed (not the
 * emitted one) and redraws the adapter, so that row drops its follow button. An error shows its
 * message as a toast.
 */
package com.nd.module_im.psp.ui.list;

import android.view.View;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

class FollowSubscriber extends Subscriber {
    final View view;
    final OfficialAccountDetail psp;
    final PspSearchAdapter adapter;
    FollowSubscriber(PspSearchAdapter adapter, View view, OfficialAccountDetail info) {
        this.adapter = adapter;
        this.view = view;
        this.psp = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void onFollowed(OfficialAccountDetail info) {
        ToastUtils.display(view.getContext(), FollowHelper.getFollowResultText(true, psp.getType(), true));
        psp.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onError(Throwable e) {
        ToastUtils.display(view.getContext(), e.getMessage());
    }
    @Override
    public void onNext(Object object) {
        onFollowed((OfficialAccountDetail) object);
    }
    @Override
    public void onCompleted() {
    }
}
