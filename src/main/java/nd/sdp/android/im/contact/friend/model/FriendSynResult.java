/*
 * A batch of FriendSyn entries with an int end field, held as plain public fields with no
 * behaviour.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendSynResult {
    public List<FriendSyn> friendSyns;
    public int end;


    public FriendSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
