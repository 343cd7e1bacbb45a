/*
 * Supplies file messages to the shared creator flow. Each from method replaces mMessage with a
 * file message built from file info or a path, and any IMException propagates before mMessage
 * changes.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class FileMessageCreator extends AbstractMessageCreator {


    public FileMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public IMessageCreator fromFileInfo(MessageFileInfo fileInfo) throws IMException {
        mMessage = FileMessageImpl.newInstanceByFileInfo(fileInfo);
        return this;
    }

    /**
     * Returns the interface type, so after this call only IMessageCreator methods can be chained,
     * unlike the audio creator's own-type returns.
     */
    public IMessageCreator fromPath(String path) throws IMException {
        mMessage = FileMessageImpl.newInstance(path);
        return this;
    }
}
