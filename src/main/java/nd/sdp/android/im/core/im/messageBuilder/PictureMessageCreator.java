/*
 * Supplies picture messages to the shared creator flow. Each from method sets mMessage from
 * picture info or from a URI or file path, then returns this for chaining the flags and create.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

public class PictureMessageCreator extends AbstractMessageCreator {

    public PictureMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromFileInfo(MessagePictureInfo fileInfo) throws IMException {
        mMessage = PictureMessageImpl.newInstanceByFileInfo(fileInfo);
        return this;
    }

    /**
     * isOriginal is passed straight to the picture factory together with the path. What it changes
     * is decided inside PictureMessageImpl.
     */
    public IMessageCreator fromPath(String uriOrFilePath, boolean isOriginal) throws IMException {
        mMessage = PictureMessageImpl.newInstance(uriOrFilePath, isOriginal);
        return this;
    }

}
