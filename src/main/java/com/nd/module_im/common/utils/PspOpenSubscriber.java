/*
 * Consumes the pair emitted by PspFetchOnSubscribe. When the detail came from the local list, it
 * opens the account's chat screen; when the detail had to be fetched, it opens the account's info
 * page marked as not followed.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Subscriber;

final class PspOpenSubscriber extends Subscriber {

    final Context context;

    PspOpenSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Every fetch failure, including an account that does not exist, shows the same generic
        // failure toast.
        ToastUtils.display(context, R.string.im_chat_failed);
    }

    @Override
    public void onNext(Object o) {
        openPsp((Pair<Boolean, OfficialAccountDetail>) o);
    }

    public void openPsp(Pair<Boolean, OfficialAccountDetail> result) {
        // result.first is the fromCache flag. For example, a detail fetched from the network gives
        // false and leads to PspInfoActivity.
        if (result.first) {
            OfficialAccountDetail account = result.second;
            Intent intent = ActivityUtil.getChatIntent(context, String.valueOf(account.getUri()),
                    account.getConv_id(), account.getPsp_name(), ChatFragment_Psp.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PspInfoActivity.class);
            intent.putExtra("psp_info_data", result.second);
            intent.putExtra("PSP_HAS_FOLLOWED", false);
            context.startActivity(intent);
        }
    }
}
