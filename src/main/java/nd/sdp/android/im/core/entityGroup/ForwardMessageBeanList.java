/*
 * Holds a public list of ForwardMessageBean entries that starts empty, so callers can add to it
 * without a null check.
 */
package nd.sdp.android.im.core.entityGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;


public class ForwardMessageBeanList {
    public List<ForwardMessageBean> messages = new ArrayList<ForwardMessageBean>();


    public ForwardMessageBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
