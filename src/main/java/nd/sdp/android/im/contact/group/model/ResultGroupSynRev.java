/*
 * Holds a single public long, groupRev, which callers read and set directly.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

public class ResultGroupSynRev {
    public long groupRev;


    public ResultGroupSynRev() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
