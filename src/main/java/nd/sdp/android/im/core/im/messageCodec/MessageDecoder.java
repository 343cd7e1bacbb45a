/*
 * Turns a raw incoming chat string into an SDPMessageImpl. parseChatContent splits the optional
 * header block from the body and reads the content type, encoding, receivers, platform and
 * dispatch headers. It drops messages that are not meant for this client. A message with a
 * dispatch header becomes a DispatchMessageImpl, carrying its headers re-encoded as JSON by
 * mapToJson. Any other message is decoded by a parser chosen from MessageParserFactory by content
 * type, falling back to the UNKNOWN parser. applyMessageFields then copies the transport metadata
 * onto the result.
 */
package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentEncoding;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

/**
 * 原始消息转化为本地消息
 * <p>
 * 以第一个"\r\n\r\n"分隔消息头与消息体；没有消息头时整体作为TEXT类型的消息体。
 * Content-Type为空时取TEXT，Content-Encoding为空时取IDENTITY。
 */
public final class MessageDecoder {
    /**
     * CONTENT_ENCODING, CONTENT_TYPE and CONTENT_RECEIVERS are looked up in the map that
     * IMSDKMessageUtils.getHeaderMap builds from the text before the blank line.
     */
    public static final String CONTENT_ENCODING = "Content-Encoding";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_RECEIVERS = "Content-Receivers";

    /**
     * 扩展支持的平台
     */
    public static final String SUPPORT_PLATFORM = "Support-Platform";

	public final static String CONTENT_AT = "Content-At";

	private MessageDecoder(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final static String EVENT_DISPATCH = "Event-Dispatch";

    /**
     * Copies every header entry into a new JSONObject and returns its text. On any exception it
     * prints the stack trace and returns null, so the dispatch message then gets null header JSON.
     * It is only reached with the non-null map from which the dispatch header was read.
     */
    private static String mapToJson(Map<String, String> map) {
        try {
            JSONObject headerObj = new JSONObject("{}");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                headerObj.put(entry.getKey(), entry.getValue());
            }
            return headerObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parse a raw message into a message model.
     *
     * @param rawMessage  The raw message, optionally with headers.
     * @param sender      The message sender.
     * @param msgId       The message id.
     * @param time        The message time.
     * @param inBoxMsgId  The inbox message id.
     * @param conversationId The conversation which this message belongs to.
     * @param isReading   The message read flag.
     * @param groupType   The conversation entity type.
     * @return The parsed message model, or null if the message is not accepted.
     */
    public static SDPMessageImpl parseChatContent(String rawMessage, String sender, long msgId,
                                                  long time, long inBoxMsgId, String conversationId, boolean isReading, int groupType) {
        SDPMessageImpl messageModel = null;
        IMessageParser messageParser;
        // content starts as the whole raw message and stays that way when there is no header
        // block.
        String headers = null, contentDisposition = null, contentEncoding = "", content = rawMessage, contentReceivers = null;
        Map<String, String> header = null;
        int index = -1;
        // An empty message or an empty conversation id yields null before any parsing.
        if (TextUtils.isEmpty(rawMessage) || TextUtils.isEmpty(conversationId)){
            return null;
        }
        // These defaults apply when the message has no header block: TEXT type and IDENTITY
        // encoding.
        String contentType = ContentType.TEXT.getStringValue();
        contentEncoding = ContentEncoding.IDENTITY.getValue();

        // Only the first CRLF CRLF splits the message. For example, "Content-Type:
        // x\r\n\r\nhi\r\n\r\nyo" gives headers "Content-Type: x" and the body "hi\r\n\r\nyo".
        if ((index = rawMessage.indexOf("\r\n\r\n")) < 0) {
            // 无消息头，整体作为消息体
        } else {
            headers = rawMessage.substring(0, index);
            // Adding the separator's length, 4, skips the blank line itself.
            content = rawMessage.substring(index + "\r\n\r\n".length(), rawMessage.length());
            header = IMSDKMessageUtils.getHeaderMap(headers);
            contentType = header.get(CONTENT_TYPE);
            // A header block without Content-Type still falls back to TEXT.
            if(TextUtils.isEmpty(contentType)){
                contentType = ContentType.TEXT.getStringValue();
            }
            contentEncoding = header.get(CONTENT_ENCODING);
            if(TextUtils.isEmpty(contentEncoding)){
                contentEncoding = ContentEncoding.IDENTITY.getValue();
            }
            contentReceivers = header.get(CONTENT_RECEIVERS);

            // An Event-Dispatch value, when present, later sends the message to
            // DispatchMessageImpl instead of a content parser.
            contentDisposition = header.get(EVENT_DISPATCH);
        }
        // Messages of type remote/xml, compared ignoring case, are rejected.
        if(contentType == null || contentType.equalsIgnoreCase("remote/xml")) return null;

        // 判断我是否在接收列表中
        if (!TextUtils.isEmpty(contentReceivers)) {
            // Commas are wrapped around both the receiver list and the current uri, so only whole
            // entries match. With receivers "a,ab" and uri "b", ",a,ab," does not contain ",b,",
            // so the message is dropped.
            if (!("," + contentReceivers + ",").contains("," + IMSDKGlobalVariable.getCurrentUri() + ",")) {
                Log.d("chatLog", "received a message but current user is not in the receivers：" + rawMessage);
                return null;
            }
        }
        // Support-Platform only filters when a header block exists. A value without "android" in
        // any letter case drops the message: "iOS,Web" is rejected and "Android,iOS" is accepted.
        if(header != null){
            String platformString = header.get(SUPPORT_PLATFORM);
            if (!TextUtils.isEmpty(platformString)) {
                if (!platformString.toLowerCase().contains("android")) {
                    Log.d("chatLog", "received a message but not support android:" + rawMessage);
                    return null;
                }
            }
        }

        // Dispatch takes precedence over the content type. The body is passed on unparsed,
        // together with the headers as JSON.
        if (!TextUtils.isEmpty(contentDisposition)) {
            String headerJson = mapToJson(header);
            messageModel = new DispatchMessageImpl(contentDisposition, headerJson, content);
        } else {
            // The parser is looked up by the content type string from the header, or by the TEXT
            // default.
            messageParser = MessageParserFactory.instance.getParser(contentType);
            if(messageParser != null){
                messageModel = messageParser.decodeMessage(content);
            }else{
                //not support message type
                messageParser = MessageParserFactory.instance.getParser(ContentType.UNKNOWN.getStringValue());
                if(messageParser != null){
                    messageModel = messageParser.decodeMessage(content);
                }else{
                    Logger.d("chatLog", "received a unknown message:" + rawMessage);
                    return null;
                }
            }
        }
        // decodeMessage may return null, in which case null is returned and no metadata is set.
        if (null != messageModel) {
            messageModel.setContentType(contentType);
            // headers is the raw header text, or null when the message had none.
            messageModel.setHeader(headers);
            messageModel.setMessageEncoding(contentEncoding);
            // The body without headers is passed as the rawMessage argument, so setRawMessage
            // stores content rather than the full incoming string.
            applyMessageFields(messageModel, content, sender, msgId, time, EntityGroupType.getType(groupType), conversationId, inBoxMsgId, isReading);
        }

        return messageModel;
    }

    /**
     * 设置消息字段值
     * @param message       消息体
     * @param rawMessage    内容
     * @param sender        消息的发送者
     * @param msgId         消息的ID
     * @param time          消息的时间
     * @param groupType     消息的群组类型
     * @param conversationId   消息所属的会话ID
     * @param inBoxMsgId    消息的在box库的ID
     * @param isReading     是否已读
     */
    private static void applyMessageFields(SDPMessageImpl message, String rawMessage,
                                           String sender, long msgId, long time, EntityGroupType groupType,
                                           String conversationId, long inBoxMsgId, boolean isReading) {
        // A null message is ignored; parseChatContent already checks for null before calling.
        if (null == message) {
            return;
        }
		message.setRawMessage(rawMessage);
        message.setEntityGroupType(groupType);
        message.setConversationId(conversationId);
        message.setSender(sender);
        message.setTime(time);
        message.setInBoxMsgId(inBoxMsgId);
        message.setRead(isReading);
        message.setMsgId(msgId);

    }
}
