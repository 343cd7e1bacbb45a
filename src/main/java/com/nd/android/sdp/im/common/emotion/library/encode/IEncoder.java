package com.nd.android.sdp.im.common.emotion.library.encode;

/**
 * Produces the encoded text for one emotion from its group id and emotion id.
 */
public interface IEncoder {
    String encode(String groupId, String emotionId);
}
