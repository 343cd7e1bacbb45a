/*
 * Plain holder of a list of NoDisturbSimple entries and a long updateTime, as public fields
 * without logic.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NoDisturbSimpleList {
    public List<NoDisturbSimple> entities;
    public long updateTime;


    public NoDisturbSimpleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
