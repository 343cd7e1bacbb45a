/*
 * A batch of friend-request sync entries plus an int end field, held in public fields without any
 * logic.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendRequestSynResult {
    public List<FriendRequestSyn> requestSyns;
    public int end;


    public FriendRequestSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
