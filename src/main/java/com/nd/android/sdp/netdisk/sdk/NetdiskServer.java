/*
 * Holds the net-disk service base URL for the process in a single enum constant. NetdiskComponent
 * first offers a configured URL through loadFromConfig and calls setEnvironment only if the URL is
 * still empty.
 */
package com.nd.android.sdp.netdisk.sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public enum  NetdiskServer {
    INSTANCE;
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    NetdiskServer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads NETDISK_ENVKEY from the service config. An empty or missing value leaves the current
     * baseUrl unchanged.
     */
    public void loadFromConfig(IConfigBean configBean) {
        String netdiskUrl = null;
        netdiskUrl = configBean.getProperty("NETDISK_ENVKEY", null);
        if(!TextUtils.isEmpty(netdiskUrl)) {
            baseUrl = netdiskUrl;
        }
    }

    public void setEnvironment(ProtocolConstant.ENV_TYPE environment) {
        // Each listed environment maps to its own host with the same version path. Any other
        // environment sets an empty string, and a null environment throws when switched on.
        switch (environment) {
            case DEV:
                baseUrl = "https://disk-dev.example/v0.1";
                break;
            case TEST:
                baseUrl ="https://disk-debug.example/v0.1";
                break;
            case PRESSUER_TEST:
                baseUrl = "https://disk-qa.example/v0.1";
                break;
            case PRE_FORMAL:
                baseUrl = "https://disk-beta.example/v0.1";
                break;
            case FORMAL:
                baseUrl = "https://disk-prod.example/v0.1";
                break;
            case AWS:
                baseUrl = "https://disk-aws.example/v0.1";
                break;
            default:
                baseUrl = "";
                break;
        }
    }

}
