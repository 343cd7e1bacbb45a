/*
 * Applies the outcome of a file download to a file chat item; call forwards the Pair to
 * onDownloadResult. When first is true, the item shows a tap-to-open hint, routes taps on
 * contactLayout to openClickListener and shows its unread tip. Otherwise the item's onComplete
 * runs, and then the message held by itemViewHelper is updated and stored again through its
 * conversation.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.functions.Action1;

class FileDownloadResultAction implements Action1<Pair<Boolean, File>> {

    final ChatItemView_File itemView;

    FileDownloadResultAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onDownloadResult(Pair<Boolean, File> pair) {
        // Only the Boolean is read; the File in the pair is not used by this method.
        if (pair.first) {
            itemView.stateText.setVisibility(View.VISIBLE);
            itemView.stateText.setText(R.string.im_chat_file_click_to_open);
            itemView.contactLayout.setOnClickListener(itemView.openClickListener);
            itemView.showUnreadTip();
        } else {
            itemView.onComplete();

            //将消息状态改回已接收并保存
            itemView.itemViewHelper.getMessage().setStatus(MessageStatus.RECEIVED);
            // The conversation is looked up by the message's conversation id; if it is not found,
            // the status change stays only on the in-memory message.
            IConversation iConversation = _IMManager.instance.getConversation(itemView.itemViewHelper.getMessage().getConversationId());
            if (iConversation != null) {
                iConversation.saveOrUpdateMessage(itemView.itemViewHelper.getMessage());
            }
        }
    }

    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        onDownloadResult(booleanFilePair);
    }
}
