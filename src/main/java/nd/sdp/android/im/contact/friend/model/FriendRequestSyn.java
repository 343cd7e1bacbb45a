/*
 * One friend-request sync entry: the request, an action code and the revision number it carries.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class FriendRequestSyn {
    public FriendRequest info;
    public int action;
    public long rev;


    public FriendRequestSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
