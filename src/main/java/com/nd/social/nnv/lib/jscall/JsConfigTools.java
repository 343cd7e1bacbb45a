package com.nd.social.nnv.lib.jscall;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The notice pages' "jsConfigTools": the same as the news library's.
 */
public class JsConfigTools extends com.nd.social.nnv.library.jscall.JsConfigTools {

    public JsConfigTools(String componentId) {
        super(componentId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
