/*
 * A batch of black-list sync entries plus an end marker held as an int.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BlackListSynResult {
    public List<BlackListSyn> blackListSyns;
    public int end;


    public BlackListSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
