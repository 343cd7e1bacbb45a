/*
 * Toasts only the number of entries in the Boolean list that a kick request returns; the
 * individual values are never inspected.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

class KickSuccessAction implements Action1<List<Boolean>> {
    final KickClickListener owner;
    KickSuccessAction(KickClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(List<Boolean> result){
        // For example, a list of two entries shows "get result:2".
        ToastUtils.display(owner.activity, "get result:"+result.size());
    }


    @Override
    public void call(List<Boolean> aBoolean) {
        onSuccess(aBoolean);
    }
}
