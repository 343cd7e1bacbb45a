package nd.sdp.android.im.core.im.imUtils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfoDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Steps on single messages shared by the senders, receivers and notification processors.
 */
public class IMSDKMessageUtils {
    private static final String TAG = "IMSDKMessageUtils";

    public IMSDKMessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Sets the status, stores it, and lets the conversation and the observers know. */
    public static void setStatusAndNotify(MessageStatus status, SDPMessageImpl message, ConversationImpl conversation) {
        if (message == null) {
            return;
        }
        message.setStatus(status);
        if (message.isSaveDb()) {
            MessageDbOperator.saveOrUpdate(message);
        }
        if (conversation != null) {
            MessageDispatcher.instance.onMessageSend(message, conversation);
        }
    }

    /** Acknowledges the message to the server and records its inbox id; log says why. */
    public static void ackAndAddToInbox(SDPMessageImpl message, String log) {
        Log.d(TAG, "ack " + message.getInboxMsgId() + ": " + log);
        IMAckPoster.INSTANCE.ackMessage(message);
        if (message.getInboxMsgId() > 0) {
            InboxItem item = new InboxItem();
            item.setInboxId(message.getInboxMsgId());
            item.setMsgTime(message.getTime() >> 32);
            item.setTag(log);
            try {
                IMDbUtils.createDefaultIM().saveOrUpdate(item);
            } catch (DbException e) {
                Log.e(TAG, "save inbox item", e);
            }
        }
    }

    /** Hands a decoded incoming message to the receiver of its entity group. */
    public static void onMessageReceived(SDPMessageImpl message) {
        if (message != null) {
            IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory()
                    .getMessageReceiver(message.getEntityGroupType()).onReceiveMessage(message);
        }
    }

    /** The message as the class of its content type, carrying all fields of the given one. */
    public static SDPMessageImpl getConcreteMessage(SDPMessageImpl message) {
        if (message == null) {
            return null;
        }
        IMessageParser parser = MessageParserFactory.instance.getParser(message.getContentType());
        if (parser == null) {
            return message;
        }
        SDPMessageImpl concrete = parser.decodeMessage(message.getRawMessage());
        if (concrete == null) {
            return message;
        }
        concrete.unpackMessage(message);
        return concrete;
    }

    /** Parses "Name: value" lines, one per line, into a map. */
    public static Map<String, String> getHeaderMap(String header) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(header)) {
            return map;
        }
        for (String line : header.split("\r?\n")) {
            int index = line.indexOf(':');
            if (index > 0) {
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        }
        return map;
    }

    /** Drops the upload records of a transmit message, as when it is recalled. */
    public static void removeUploadInfo(SDPMessageImpl message) {
        String path = message.getFilePath();
        if (!TextUtils.isEmpty(path)) {
            UploadInfo info = UploadInfoDbOperator.getUploadInfoByPath(message.getConversationId(), path);
            if (info != null) {
                UploadInfoDbOperator.delete(info);
            }
        }
    }
}
