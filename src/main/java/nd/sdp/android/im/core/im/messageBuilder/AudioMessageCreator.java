/*
 * Supplies audio messages to the shared creator flow. Each from method replaces mMessage with an
 * audio message built from existing file info or from a path, and returns this so the flag setters
 * and create can be chained. If the factory throws IMException, the assignment never happens and
 * the earlier message stays.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

public class AudioMessageCreator extends AbstractMessageCreator{


    public AudioMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioMessageCreator fromFileInfo(MessageAudioInfo fileInfo) throws IMException {
        mMessage = AudioMessageImpl.newInstanceByFileInfo(fileInfo);
        return this;
    }

    public AudioMessageCreator fromPath(String path) throws IMException {
        mMessage = AudioMessageImpl.newInstance(path);
        return this;
    }
}
