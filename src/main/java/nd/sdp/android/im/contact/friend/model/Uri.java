/*
 * Wraps a single uri string in a public field and does nothing more.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class Uri {
    public String uri;


    public Uri() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
