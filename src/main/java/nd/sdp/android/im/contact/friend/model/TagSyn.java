/*
 * One tag sync entry: a FriendGroup, an action code and its revision.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class TagSyn {
    public FriendGroup info;
    public int action;
    public long rev;


    public TagSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
