package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class SmileyMessageCreator extends AbstractMessageCreator {

    public SmileyMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A smiley of a package: the thumbnail and the video are its two sources; the content id is the summary. */
    public IMessageCreator fromSrc(String contentId, String packageId, String packageMd5, String thumbnailUrl,
                                   String videoUrl, int width, int height, boolean isCustom) throws IMException {
        mMessage = SmileyMessageImpl.newInstance(thumbnailUrl, videoUrl, "image/gif", "video/mp4", contentId,
                width, height, !isCustom);
        return this;
    }
}
