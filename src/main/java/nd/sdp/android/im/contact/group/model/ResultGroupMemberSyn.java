/*
 * Result of a group member sync, with public fields for the GroupMemberSyn list and an int end
 * that callers set and read directly.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultGroupMemberSyn {
    public List<GroupMemberSyn> groupMemberSyns;
    public int end;


    public ResultGroupMemberSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
