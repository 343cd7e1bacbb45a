/*
 * Looks up the sender that delivers a message by a string key and falls back to one shared
 * DefaultMessageSender for any key not in the map, including null. The single enum constant builds
 * the table once: media and file types share one TransmitMessageSender, merged forwards get a
 * MultiForwardMessageSender, and typing, shaking and upload responses share one
 * NoNeedFeedBackMessageSender.
 */
package nd.sdp.android.im.core.im.messageSender;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.NoNeedFeedBackMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * The sender for each sender type (the content type; for control messages the content type and
 * the control type joined by "_"). Types not listed use the default sender.
 */
public enum MessageSenderFactory {
    INSTANCE;

    /**
     * A ConcurrentHashMap lets register and lookups run on different threads; it rejects null
     * keys, which is why getMessageSender checks for null before calling get.
     */
    private final ConcurrentHashMap<String, IMessageSender> mSenders = new ConcurrentHashMap<String, IMessageSender>();
    private final IMessageSender mDefault = new DefaultMessageSender();

    MessageSenderFactory() {
        IMessageSender transmit = new TransmitMessageSender();
        for (String type : new String[]{ContentType.AUDIO.getStringValue(), ContentType.VIDEO.getStringValue(),
                ContentType.FILE.getStringValue(), ContentType.PICTURE.getStringValue(), "audio-burn/xml",
                "video-burnAfterRead/xml", "folder/xml"}) {
            mSenders.put(type, transmit);
        }
        mSenders.put(ContentType.ASSOCIATE.getStringValue(), new MultiForwardMessageSender());
        // Control keys are the control content type, "_", and the control type's string form, as
        // built by concatenating ControlType constants below.
        String ctl = ContentType.CONTROL.getStringValue() + "_";
        IMessageSender noFeedBack = new NoNeedFeedBackMessageSender();
        mSenders.put(ctl + ControlType.TYPING, noFeedBack);
        mSenders.put(ctl + ControlType.SHAKING, noFeedBack);
        mSenders.put(ctl + ControlType.UPLOAD_TO_SERVER_RESPOND, noFeedBack);
        mSenders.put(ctl + ControlType.UPLOAD_TO_SERVER, new UploadToServerMessageSender());
    }

    /**
     * Replaces whatever sender the key already had, including the built-in ones.
     */
    public void register(String senderType, IMessageSender sender) {
        mSenders.put(senderType, sender);
    }

    public IMessageSender getMessageSender(String senderType) {
        IMessageSender sender = senderType == null ? null : mSenders.get(senderType);
        return sender == null ? mDefault : sender;
    }
}
