/*
 * One follow-list sync entry: the followed user, an action code and a revision.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class ConcernSyn {
    public Concern info;
    public int action;
    public long rev;


    public ConcernSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
