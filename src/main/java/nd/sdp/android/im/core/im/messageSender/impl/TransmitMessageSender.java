/*
 * Sends messages carrying a file (BaseTransmitMessageImpl). The picture key is saved first. The
 * message is then sent directly when it has no upload file or its file is already uploaded;
 * otherwise its file is uploaded through the conversation's upload manager, with the message
 * registered as listener. sendMessage announces the resulting status, and getRealStatus reports
 * sending while the file's upload is in progress and otherwise asks the transport layer.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 用于发送含文件消息（文件，语音，图片，视频）， 负责文件的上传，以及获取文件在服务器存储的路径
 */

public class TransmitMessageSender implements IMessageSender {

    @Override
    public MessageStatus getRealStatus(SDPMessageImpl sdpMessage) {
//        获取文件上传状态
//        获取底层消息发送状态
        MessageStatus realStatus = MessageStatus.SEND_FAIL;

        if (sdpMessage instanceof BaseTransmitMessageImpl) {
            SDPFileImpl uploadFile = sdpMessage.getUploadFile();
            CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(sdpMessage.getConversationId());
            if (uploadFile == null) {
                realStatus = MessageStatus.SEND_FAIL;
            } else if (uploadManager.isUploading(uploadFile.getOriginalPath()) || uploadManager.isUploading(uploadFile.getPath())) {
                // The message is registered again with the running upload's manager while its
                // status is being queried.
                uploadManager.addUploadListener((BaseTransmitMessageImpl) sdpMessage);
                realStatus = MessageStatus.SEND_SENDING;
            } else {
                // With no upload running, the outcome comes from the transport layer; for example,
                // code 1 gives SEND_SUCCESS.
                realStatus = MessageSenderUtils.getRealStatusFromTransportLayer(sdpMessage.getLocalMsgID());
            }
        }
        return realStatus;
    }

    @Override
    public void sendMessage(@NonNull SDPMessageImpl message, @NonNull ConversationImpl conversationImpl) {
        Log.d("MessageSendOrderControl",  "TransmitMessageSender:"+message.getMsgId());
        // Packing happens for every message, before the type check below.
        message.packMessage(); //组装底层data

        if (message instanceof BaseTransmitMessageImpl) {
            MessageStatus messageStatus = MessageStatus.SEND_SENDING;
            //为收发端存本地密钥
            PictureKeyTableOperator.savePictureKey(message);

            SDPFileImpl uploadFile = message.getUploadFile();
            if (null == uploadFile) { //没有待上传文件时直接发送
                _IMManager.instance.getCoreOperator().sendMessage(message);
            } else {
                messageStatus = uploadMessage((BaseTransmitMessageImpl) message, conversationImpl, uploadFile);
            }
            // The upload path's result, SEND_SENDING or SEND_FAIL, is announced here; the direct
            // path always announces SEND_SENDING.
            IMSDKMessageUtils.setStatusAndNotify(messageStatus, message, conversationImpl);
        } else {
            Logger.e("TransmitMessageSender", "send a non-transmit message on TransmitMessageSender");
        }
    }

    /**
     * 文件上传
     */
    public MessageStatus uploadMessage(@NonNull BaseTransmitMessageImpl message, @NonNull ConversationImpl conversationImpl, SDPFileImpl uploadFile) {
        MessageStatus messageStatus;
        // Without network nothing is uploaded or sent, and SEND_FAIL is returned.
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            messageStatus = MessageStatus.SEND_FAIL;
        } else {
            uploadFile.setMessage(message);
            // An already uploaded file is not uploaded again; the message goes straight to the
            // core operator.
            if (message.isUploadSuccess()) {
                _IMManager.instance.getCoreOperator().sendMessage(message);
            } else {
                try {
                    CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(conversationImpl.getBean().getConversationId());
                    // The listener is registered before upload() is called.
                    uploadManager.addUploadListener(message);
                    uploadFile.upload();
                } catch (IMException e) {
                    e.printStackTrace();
                    // Returns at once, skipping the SEND_SENDING assignment below.
                    return MessageStatus.SEND_FAIL;
                }
            }
            messageStatus = MessageStatus.SEND_SENDING;
        }
        return messageStatus;
    }

}
