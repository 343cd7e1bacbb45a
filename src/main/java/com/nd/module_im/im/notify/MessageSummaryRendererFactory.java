/*
 * Maps a message to one of seven renderer instances held by the single enum constant, so every
 * caller shares them. The burn-after-reading flag is checked before the content type, and then the
 * parsed type picks the renderer.
 */
package com.nd.module_im.im.notify;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Picks the summary renderer for a message by its content type.
 */
public enum MessageSummaryRendererFactory {
    INSTANCE;

    private final MessageSummaryRenderer audio = new AudioPreview();
    private final MessageSummaryRenderer burnText = new BurnTextPreview();
    private final MessageSummaryRenderer burnVideo = new BurnVideoPreview();
    private final MessageSummaryRenderer system = new SystemMessageFormatter();
    private final MessageSummaryRenderer associate = new AssociateMessageBuilder();
    private final MessageSummaryRenderer plain = new PlainTextBuilder();
    private final MessageSummaryRenderer unknown = new UnknownMessagePreview();

    public MessageSummaryRenderer getRenderer(ISDPMessage message) {
        // A null message gets no renderer.
        if (message == null) {
            return null;
        }
        ContentType type = ContentType.getTypeByString(message.getContentType());
        // Checked before the null-type test, so a burn message with an unrecognised type still
        // gets burnText; only burn messages of type VIDEO get burnVideo.
        if (message.isBurn()) {
            return type == ContentType.VIDEO ? burnVideo : burnText;
        }
        if (type == null) {
            // A type string that getTypeByString cannot map gives null here and uses the
            // unknown-message renderer, as ContentType.UNKNOWN does.
            return unknown;
        }
        switch (type) {
            case TEXT:
                return burnText;
            case AUDIO:
                return audio;
            case SYSTEM:
            case CONTROL:
                return system;
            case ASSOCIATE:
                return associate;
            case UNKNOWN:
                return unknown;
            default:
                // Every content type not listed shares the plain-text builder.
                return plain;
        }
    }
}
