/*
 * Holds a public list of ForwardMessage entries from the SDK message package, starting as an empty
 * ArrayList rather than null.
 */
package nd.sdp.android.im.core.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;

public class ForwardMessageList {
    public List<ForwardMessage> messages = new ArrayList<ForwardMessage>();


    public ForwardMessageList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
