package nd.sdp.android.im.core.im.imCore.messageParser;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Turns the body of one content type into its message object and back.
 */
public interface IMessageParser {
    SDPMessageImpl decodeMessage(String content);

    String encodeMessage(SDPMessageImpl message);
}
