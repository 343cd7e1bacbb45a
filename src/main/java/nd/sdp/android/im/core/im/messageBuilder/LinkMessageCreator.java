/*
 * Builder step that replaces mMessage with a link message carrying a title, description, picture,
 * URL and two more strings, and returns this creator.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class LinkMessageCreator extends AbstractMessageCreator {

    public LinkMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** jsonData goes in as the PC link, want as the source. */
    public IMessageCreator from(String title, String description, IPictureFile picture, String url, String jsonData,
                                String want) {
        // The URL is the first argument of newInstance, and the title and description come after
        // the picture.
        mMessage = LinkMessageImpl.newInstance(url, jsonData, picture, title, description, want);
        return this;
    }
}
