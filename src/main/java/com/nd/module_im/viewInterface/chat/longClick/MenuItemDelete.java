/*
 * Deletes a chat message chosen from the long-press menu and tidies up after it. onClick reports
 * an event and removes the message from its conversation through the IM manager. It stops playback
 * if the deleted message is the audio item now playing, and for group file messages it drops the
 * matching entry from the chat file list cache. All these steps share one try block, so a failure
 * is only logged and the steps after it are skipped.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.ChatFileInfo;
import com.nd.module_im.common.helper.AudioItem;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemDelete implements IChatListLongClickMenu {

    public MenuItemDelete() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_delete;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        try {
            // Reported before the deletion, so the event is raised even when the deletion then
            // fails.
            EventAspect.triggerEvent("IM_talk_news", "\u5220\u9664");
            // 删除消息
            (_IMManager.instance.getConversation(message.getConversationId()))
                    .deleteMessage(message);
            if (message instanceof IAudioMessage) {
                String audioPath = ((IAudioMessage) message).getAudioFile().getPath();
                // The playing item is identified by the local message ID plus the audio file path.
                // Only when both match the current item is the shared player stopped.
                if (AudioPlayManager.isCurrent(new AudioItem(message.getLocalMsgID(), audioPath))) {
                    // 如果本地语音正在播放,则关闭该语音。
                    AudioRecordPlayer.stop();
                }
            }
            // 如果是群聊并且是文件消息，去掉文件缓存
            if (message instanceof IFileMessage && MessageUtils.isGroupMessage(message)) {
                String localMessageId = message.getLocalMsgID();
                // Cache entries are looked up by local message ID, so a message without one leaves
                // the cache unchanged. A lookup that finds no entry is also ignored.
                if (!TextUtils.isEmpty(localMessageId)) {
                    ChatFileInfo fileInfo = ChatFileListManager.getInstance().getFileList(
                            2).getCache().findByLocalMsgId(localMessageId);
                    if (fileInfo != null) {
                        ChatFileListManager.getInstance().getFileList(2).getCache().remove(
                                fileInfo);
                    }
                }
            }

        } catch (Exception e) {
            Logger.e("MenuItemDelete", " delete error " + e.toString());
        }
    }

    /**
     * Every MenuItemDelete instance equals every other one, and hashCode comes from the class name
     * so equal items hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MenuItemDelete) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

}
