package utils.wbAtUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One "@name" of a text: the name shown, the user it points at and where it starts.
 */
public class WbAtInfo {
    public String atName;
    public long atUid;
    public int beginIndex;

    public WbAtInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
