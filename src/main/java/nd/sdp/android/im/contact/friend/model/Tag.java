package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class Tag {

    public Tag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
