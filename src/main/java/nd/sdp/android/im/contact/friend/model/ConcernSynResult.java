/*
 * A batch of follow-list sync entries with an int end marker, in the same shape as
 * BlackListSynResult.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConcernSynResult {
    public List<ConcernSyn> concernSyns;
    public int end;


    public ConcernSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
