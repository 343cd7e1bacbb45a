/*
 * One friend sync entry that pairs a Friend with an action code and a revision, all public fields.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

public class FriendSyn {
    public Friend info;
    public int action;
    public long rev;


    public FriendSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
