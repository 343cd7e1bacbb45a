/*
 * Plain holder of a convid string and a no_disturb integer: public fields, no logic.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.nd.sdp.imapp.fix.Hack;

public class NoDisturbSimple {
    public String convid;
    public int no_disturb;


    public NoDisturbSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
