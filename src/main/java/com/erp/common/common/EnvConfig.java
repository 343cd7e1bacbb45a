/*
 * Stores the current environment type and sets BzPost's debug flag from it. FORMAL and FORMAL_B
 * turn debug off; AWS and any other value, null included, turn it on. Each branch writes
 * BzPost.DEBUG and calls setIsDebug with the same value.
 */
package com.erp.common.common;

import com.erp.common.bz.BzPost;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EnvConfig {
    private static ProtocolConstant.ENV_TYPE curEnvType;

    public EnvConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProtocolConstant.ENV_TYPE getCurEnvType() {
        return curEnvType;
    }

    public static void setCurEnvType(ProtocolConstant.ENV_TYPE envType) {
        curEnvType = envType;
        if(envType ==ProtocolConstant.ENV_TYPE.FORMAL ||envType==ProtocolConstant.ENV_TYPE.FORMAL_B){
            BzPost.DEBUG=false;
            BzPost.setIsDebug(BzPost.DEBUG);
        }
        else if (envType ==ProtocolConstant.ENV_TYPE.AWS) {
            BzPost.DEBUG=true;
            BzPost.setIsDebug(BzPost.DEBUG);
        }
        else {
            BzPost.DEBUG=true;
            BzPost.setIsDebug(BzPost.DEBUG);
        }
    }


}
