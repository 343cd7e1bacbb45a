package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;

public class DefaultParamReplaceImpl {

    public DefaultParamReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
