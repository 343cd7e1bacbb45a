/*
 * One black-list sync entry with public fields: the user it concerns, an action code and a
 * revision number.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

public class BlackListSyn {
    public BlackListUser info;
    public int action;
    public long rev;


    public BlackListSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
