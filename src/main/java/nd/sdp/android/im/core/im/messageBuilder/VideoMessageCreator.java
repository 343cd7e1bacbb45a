/*
 * Builds a video message either from existing video and thumbnail file info or from local paths,
 * storing it in the inherited mMessage; both methods return this creator and let IMException from
 * the factory methods pass through.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

public class VideoMessageCreator extends AbstractMessageCreator {

    public VideoMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromFileInfo(MessageVideoInfo videoInfo, MessagePictureInfo thumbInfo) throws IMException {
        mMessage = VideoMessageImpl.newInstanceByFileInfo(videoInfo, thumbInfo);
        return this;
    }

    /** The third argument is passed on as the short-video flag. */
    public IMessageCreator fromPath(String srcPath, String thumbPath, boolean isShort) throws IMException {
        // newInstance takes the thumbnail path before the source path, the reverse of this
        // method's parameters.
        mMessage = VideoMessageImpl.newInstance(thumbPath, srcPath, isShort);
        return this;
    }
}
