/*
 * Holds a single public long, memberRev, which callers read and set directly.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

public class ResultGroupSynInfoRev {
    public long memberRev;


    public ResultGroupSynInfoRev() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
