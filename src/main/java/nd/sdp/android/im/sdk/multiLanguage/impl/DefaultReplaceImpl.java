package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;

public class DefaultReplaceImpl {

    public DefaultReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
