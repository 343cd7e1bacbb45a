/*
 * One entry of a group member sync reply: the member info, an action code and the revision it
 * belongs to.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

public class GroupMemberSyn {
    public int action;
    public GroupMember info;
    public long rev;


    public GroupMemberSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
