/*
 * An organisation's friend policy as a string name plus an int value, in public fields only.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class OrgFriendPolicy {
    public String policy;
    public int policy_value;


    public OrgFriendPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
