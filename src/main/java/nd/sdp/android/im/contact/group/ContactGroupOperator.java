package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

public class ContactGroupOperator {

    public ContactGroupOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
