package nd.sdp.android.im.core.im.bean;

import com.nd.sdp.imapp.fix.Hack;

public class HistoryMsgUserInfo {

    public HistoryMsgUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
