/*
 * Holds a single public string, rid, which starts null until set.
 */
package nd.sdp.android.im.core.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

public class ForwardMessageResource {
    public String rid;


    public ForwardMessageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
