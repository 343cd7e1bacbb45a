/*
 * One page of friend requests with a total count, kept in public fields with no logic of their
 * own.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendRequestResult {
    public List<FriendRequest> items;
    public int total;


    public FriendRequestResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
