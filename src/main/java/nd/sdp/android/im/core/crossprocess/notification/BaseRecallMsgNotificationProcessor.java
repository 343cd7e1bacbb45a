/*
 * Base class for notifications that answer a recall request for a message this process sent.
 * onRecallMessageResponse takes the original message and the response's error code and maps the
 * code to a recall flag through getRecallFlag. On success it updates the stored message, deletes
 * its picture keys and removes its upload info. For every outcome it then attaches any recall text
 * as an extension value and tells both the conversation and the global MessageDispatcher. Messages
 * whose conversation cannot be found are ignored entirely.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.core.aidl.IMessage;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

/**
 * 撤回消息通知.
 *
 */
public abstract class BaseRecallMsgNotificationProcessor extends BaseMessageNotificationProcessor {

    public BaseRecallMsgNotificationProcessor(Context context, ICacheOperator cache, int processId) {
        super(context, cache, processId);
    }


    /**
     * Writes the flag onto the message and returns nothing. An empty or null error means success,
     * the timeout code maps to RECALL_TIMEOUT, and the failed code or any other text maps to
     * RECALL_FAILED. For example, "imcore/disp_recall_msg_timeout" also yields RECALL_TIMEOUT
     * because the comparison ignores case.
     */
    protected void getRecallFlag(SDPMessageImpl sdpMessageImpl, String errorMessage)
    {
        if (TextUtils.isEmpty(errorMessage))
        {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:null error message:" + sdpMessageImpl.getMsgId());
            sdpMessageImpl.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
            return;
        }

        //超时
        if (errorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT"))
        {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:" + sdpMessageImpl.getMsgId());
            sdpMessageImpl.setRecallFlag(RecallFlag.RECALL_TIMEOUT.getValue());
        }
        else if (errorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED"))
        {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:" + sdpMessageImpl.getMsgId());
            sdpMessageImpl.setRecallFlag(RecallFlag.RECALL_FAILED.getValue());
        }
        else
        {
            // Unrecognised codes are logged with their text and treated the same as the explicit
            // failure code.
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:" + errorMessage + ":" + sdpMessageImpl.getMsgId());
            sdpMessageImpl.setRecallFlag(RecallFlag.RECALL_FAILED.getValue());
        }
    }

    /**
     * 撤回消息
     */
    protected void onRecallMessageResponse(IMessage baseMsg,String errorCode)
    {
        if(baseMsg == null)
        {
            return;
        }
        if (baseMsg instanceof SDPMessageImpl)
        {
            IConversation conversation = _IMManager.instance.getConversation(baseMsg.getConversationId());
            // Without a conversation nothing is updated, not even the recall flag.
            if (conversation != null)
            {
                SDPMessageImpl sdpMessageImpl = (SDPMessageImpl)baseMsg;

                //得到撤回消息状态
                getRecallFlag(sdpMessageImpl,errorCode);

                // The database and cleanup steps run only on success; a failed or timed-out recall
                // still reaches the notifications below with its flag set.
                if (sdpMessageImpl.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()){
                    //更新数据库消息,这样会话列表和历史消息列表才能更新
                    MessageDbOperator.saveOrUpdate(sdpMessageImpl);
                    //删除所有图片记录
                    PictureKeyTableOperator.deletePictureKey(sdpMessageImpl,sdpMessageImpl.getConversationId(),true);

                    IMSDKMessageUtils.removeUploadInfo(sdpMessageImpl);
                }
                //添加extvalue
                String sendErrorMsg = sdpMessageImpl.getRecallMsg();
                // Non-empty recall text is stored as the "recall" extension value before the
                // conversation and dispatcher are called, so they see it on the message.
                if (!TextUtils.isEmpty(sendErrorMsg))
                {
                    sdpMessageImpl.addExtValue("recall", sendErrorMsg, false);
                }
                //刷新数据库，以及界面显示
                ((ConversationImpl)conversation).onMessageRecalled(sdpMessageImpl);
                //刷新会话列表
                MessageDispatcher.instance.onMessageRecalled(sdpMessageImpl);
            }

        }
    }
}
