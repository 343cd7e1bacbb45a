package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The sender's "user_info" of a history message; no field of it is read, so all are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {

    public HistoryMsgUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
