/*
 * Holds a single public string, to_convid, which starts null until set.
 */
package nd.sdp.android.im.core.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

public class ForwardMessageCopy {
    public String to_convid;


    public ForwardMessageCopy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
