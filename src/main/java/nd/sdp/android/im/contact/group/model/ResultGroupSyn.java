/*
 * Result of a group sync, with public fields for the GroupSyn list and an int end that callers set
 * directly.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultGroupSyn {
    public List<GroupSyn> groupSyns;
    public int end;


    public ResultGroupSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
