package nd.sdp.android.im.core.im.imCore.messageParser;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * Parsers by content type. Text bodies are the text itself; a body of an unknown type is kept
 * as it came.
 */
public enum MessageParserFactory {
    instance;

    private final ConcurrentHashMap<String, IMessageParser> mParsers = new ConcurrentHashMap<String, IMessageParser>();

    MessageParserFactory() {
        IMessageParser text = new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return TextMessageImpl.newInstance(content);
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                return ((TextMessageImpl) message).getText();
            }
        };
        mParsers.put(ContentType.TEXT.getStringValue(), text);
        mParsers.put("text-burn/plain", text);
        mParsers.put(ContentType.UNKNOWN.getStringValue(), new IMessageParser() {
            @Override
            public SDPMessageImpl decodeMessage(String content) {
                return CustomMessageImpl.newInstance(content, ContentType.UNKNOWN.getStringValue());
            }

            @Override
            public String encodeMessage(SDPMessageImpl message) {
                return message.getRawMessage();
            }
        });
    }

    public void register(String contentType, IMessageParser parser) {
        mParsers.put(contentType, parser);
    }

    public IMessageParser getParser(String contentType) {
        return contentType == null ? null : mParsers.get(contentType);
    }
}
