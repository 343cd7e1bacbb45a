/*
 * Sends a multi-forward message (AssociateMessageImpl) in two rounds. While the message has no
 * rid, the forwarded list must first become a server resource: the message's file is uploaded if
 * it has one, or else the resource is created on an IO thread, where processResource stores the
 * returned rid and re-enters sendMessage so the message reaches the core operator. Messages in
 * this pre-send stage are kept in pendingMessages, which notifySendStatus updates and
 * getRealStatus consults first.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 用于发送多向转发消息，先提交多向转发数据到服务器，然后将成功后的结果rid传输至对方
 */

public class MultiForwardMessageSender implements IMessageSender {

    /**
     * Holds messages whose upload or resource creation is still under way; a message leaves only
     * when a notification reports failure or the message reports a successful upload.
     */
    private SyncArrayList<SDPMessageImpl> pendingMessages = new SyncArrayList<>(); //正在发送或上传中的消息

    /**
     * Adds at most once, so repeated sending notifications leave a single entry; null is ignored.
     */
    private void trackPending(SDPMessageImpl message) {
        if(message != null) {
            if (!pendingMessages.contains(message)) {
                pendingMessages.add(message);
            }
        }
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {

        if (message instanceof AssociateMessageImpl) {
            message.packMessage(); //组装底层data

            MessageStatus messageStatus = MessageStatus.SEND_SENDING;
            // Without network the message fails at once, and nothing is uploaded, created or sent.
            if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
                messageStatus = MessageStatus.SEND_FAIL;
            } else if (TextUtils.isEmpty(((AssociateMessageImpl) message).getRid())) {
                SDPFileImpl vfsFile = message.getUploadFile();
                if (null != vfsFile) {
                    messageStatus = uploadMessage(vfsFile, message, conversationImpl);
                } else {
                    // Runs asynchronously, so the SEND_SENDING notification below is issued right
                    // away and puts the message in pendingMessages while the resource is created.
                    createMultiForwardMessageResource(message, conversationImpl);
                }
            } else {
                // A non-empty rid means the resource already exists, so the message goes straight
                // to the core operator.
                _IMManager.instance.getCoreOperator().sendMessage(message);
            }
            notifySendStatus(messageStatus, message, conversationImpl);
        } else {
            Logger.e("chat", "send a non-associate message by MultiForwardMessageSender");
        }

    }

    private void untrackPending(SDPMessageImpl message) {
        if(message != null) {
            pendingMessages.remove(message);
        }
    }

    /**
     * 同步方式通知发送状态，同时跟踪正在发送中的消息
     */
    final void notifySendStatus(MessageStatus messageStatus, @NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        // Failure or a finished upload ends tracking; any other status (re)adds the message, so
        // getRealStatus keeps answering SEND_SENDING for it.
        if (messageStatus == MessageStatus.SEND_FAIL || message.isUploadSuccess()) {
            untrackPending(message);
        } else {
            trackPending(message);
        }

        IMSDKMessageUtils.setStatusAndNotify(messageStatus, message, conversationImpl);
    }

    protected void createMultiForwardMessageResource(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {

                ForwardMessageBeanList messageBeanList = new ForwardMessageBeanList();
                // The cast holds when called from sendMessage, which only gets here after its
                // instanceof check.
                messageBeanList.messages.addAll(((AssociateMessageImpl) message).getMessageList().messages);
                try {
                    ForwardMessageResource forwardMessageResource = EntityGroupCom.createMultiForwardMessageResource(messageBeanList);
                    processResource(forwardMessageResource, message, conversationImpl);

                } catch (ResourceException e) {
                    e.printStackTrace();
                    // Only ResourceException is caught here; it marks the message failed, which
                    // also removes it from pendingMessages.
                    notifySendStatus(MessageStatus.SEND_FAIL, message, conversationImpl);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public MessageStatus getRealStatus(@NonNull SDPMessageImpl message) {
        // Tracked messages report SEND_SENDING whatever the transport layer says; all others use
        // the transport-layer code.
        return pendingMessages.contains(message) ? MessageStatus.SEND_SENDING : MessageSenderUtils.getRealStatusFromTransportLayer(message.getLocalMsgID());
    }

    protected void processResource(ForwardMessageResource resource, @NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        // A null resource means creation produced nothing usable, so the message fails.
        if (resource != null) {
            ((AssociateMessageImpl) message).setRid(resource.rid);
            /**
             * 记录上传状态，以确定某些情况下是否需要重新上传
             */
            message.addExtValue("upload", "true", false);//此处无论是否成功，均保存发送状态
            // With the rid now set, this second call skips resource creation and sends through the
            // core operator.
            sendMessage(message, conversationImpl);
        } else {
            notifySendStatus(MessageStatus.SEND_FAIL, message, conversationImpl);
        }
    }

    protected MessageStatus uploadMessage(@NonNull SDPFileImpl file, @NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        MessageStatus messageStatus;
        file.setMessage(message);
        try {
            file.upload();
            // The listener is registered with this conversation's upload manager only after
            // upload() returns; an IMException from upload() skips registration and yields
            // SEND_FAIL.
            UploadManagerFactory.INSTANCE.getUploadManager(conversationImpl.getBean().getConversationId())
                    .addUploadListener((AssociateMessageImpl) message);
            messageStatus = MessageStatus.SEND_SENDING;
        } catch (IMException e) {
            e.printStackTrace();
            messageStatus = MessageStatus.SEND_FAIL;
        }
        return messageStatus;
    }


}
