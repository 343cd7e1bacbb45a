/*
 * Base class for notifications that report the outcome of a message this process sent earlier. The
 * notification bundle carries a BaseSdpMessage under "MSG". getOriginMessage uses its local
 * message id to look up the original IMessage in the ICacheOperator. onMessageSendResult then
 * applies the resulting status, persists it, notifies listeners and, on success, marks the
 * conversation read. Every subclass shown deletes the cache entry after handling it.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息处理的基类
 *
 */
public abstract class BaseMessageNotificationProcessor extends BaseNotificationProcessor {
    public static final String TAG = "BaseMessageNotificationProcessor";
    /**
     * Cache of outgoing messages, looked up by local message id; the constructor rejects null, so
     * later lookups need no null check.
     */
    protected ICacheOperator mCache = null;

    public BaseMessageNotificationProcessor(Context context, ICacheOperator cache, int processId) {
        super(context, processId);
        if (cache == null)
            throw new IllegalArgumentException("Message Cache can not be null");
        mCache = cache;
    }

    private BaseSdpMessage getSdpMessageFromBundle(Bundle data){
        if (data == null)
            return null;
        return (BaseSdpMessage)data.getParcelable("MSG");
    }


    /**
     * 根据传入的响应bundle将缓存的消息给找出来
     *
     * @return IMessage 如果没有找到，则返回null
     */
    public IMessage getOriginMessage(Bundle data){
        BaseSdpMessage sdpMsg = getSdpMessageFromBundle(data);
        if (sdpMsg == null)
        {
            return null;
        }
        // A missing entry is logged remotely through UploadLogE and yields null, and every
        // subclass shown then skips processing.
        IMessage baseMsg = mCache.getCacheMessage(sdpMsg.getLocalMsgID());
        if (baseMsg == null)
        {
            TransportLogUtils.UploadLogE(TAG, "Warnning!!! Can not find Origin Message, LocalMsgID:" + sdpMsg.getLocalMsgID());
           //如果没有找到，那么直接返回null
            return null;
        }

        return baseMsg;
    }

    /**
     * 处理消息发送结果
     */
    protected void onMessageSendResult(IMessage baseMsg, MessageStatus status)
    {
        //判断消息状态，如果不是SDPMessageImpl，那么不应该有这个流程
        if (baseMsg instanceof SDPMessageImpl && !(baseMsg instanceof SyncMessageImpl) && !(baseMsg instanceof TelMessageImpl))
        {
            // SyncMessageImpl and TelMessageImpl subclasses are excluded by the check above, and
            // any IMessage that is not an SDPMessageImpl, including null, is ignored.
            SDPMessageImpl sdpMessageImpl = (SDPMessageImpl)baseMsg;
            sdpMessageImpl.setStatus(status);
            // The status is saved to the database before listeners are told, so a listener reading
            // the database sees the new status.
            MessageDbOperator.saveOrUpdate(sdpMessageImpl);
            // The conversation is looked up by the message's id and passed along with the message
            // to setStatusAndNotify.
            ConversationImpl conversationImpl = (ConversationImpl) _IMManager.instance.getConversation(sdpMessageImpl.getConversationId());
            /*发送消息发送状态回调给上层*/
            IMSDKMessageUtils.setStatusAndNotify(status, sdpMessageImpl, conversationImpl);
            //发送成功之后刷新会话表，并清理未读标记
            if (sdpMessageImpl.getStatus() == MessageStatus.SEND_SUCCESS && sdpMessageImpl.isSaveDb())
            {
                // Only successful sends of messages flagged for database storage mark the
                // conversation read; failures and forbidden sends leave read state untouched,
                // though all of them were saved above.
                _IMManager.instance.getCoreOperator().markReadConvMessage(sdpMessageImpl);
            }

        }
    }


}
