/*
 * Holds only the uri of a black-listed user, as nested in BlackListSyn.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class BlackListUser {
    public String uri;


    public BlackListUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
