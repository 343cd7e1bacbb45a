/*
 * One group sync entry: the user's group node, an action code and its revision.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

public class GroupSyn {
    public GroupNode info;
    public int action;
    public long rev;


    public GroupSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
