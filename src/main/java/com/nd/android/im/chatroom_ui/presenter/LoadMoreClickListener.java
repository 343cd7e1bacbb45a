/*
 * Loads earlier chat-room history when the adapter's load-more item is clicked. It checks
 * connectivity first. It then requests up to 100 history messages around a pivot id taken from the
 * presenter's message list, and HistorySubscriber receives the result on the main thread.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoadMoreClickListener implements View.OnClickListener {

    final ChatRoomPresenter presenter;

    LoadMoreClickListener(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (!NetWorkUtils.isNetworkAvaiable(v.getContext())) {
            // Without a network an error is shown and no request is made.
            presenter.view.showErrorMessage(R.string.im_chat_connect_failuer_toast);
            return;
        }
        EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");

        long pivot;

        if (ArrayUtils.isEmpty(presenter.mSdpMessages)) {
            // With no messages loaded, Long.MAX_VALUE is the pivot.
            pivot = Long.MAX_VALUE;
        } else {
            // Otherwise the pivot is the id of the first message in the presenter's list.
            ISDPMessage pivotMsg = presenter.mSdpMessages.get(0);
            pivot = pivotMsg.getMsgId();
        }

        presenter.mConversation.getHistoryMessages(pivot, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistorySubscriber(this));
    }
}
