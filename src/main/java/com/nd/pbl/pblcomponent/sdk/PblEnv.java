/*
 * Holds the component's user, guard and H5 host URLs and its environment number, starting from
 * built-in defaults that are overridden once from the app's service config for the component.
 * getInstance creates the single shared instance lazily and runs init on it, so later readers such
 * as URLParam get the configured hosts. The setters change the shared values for every caller
 * after them.
 */
package com.nd.pbl.pblcomponent.sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class PblEnv {
    private static PblEnv sInstance;
    private int envInt = 5;
    private String userHost = "http://pbl4user.beta.example";
    private String guardHost = "http://pbl4guard.beta.example";
    private String h5Host = "http://pbl-h5-page.beta.example";

    private interface KEY {
        String COMPONENT_NAME = "com.nd.pbl.pblcomponent";
        String USER_HOST = "userHost";
        String GUARD_HOST = "guardHost";
        String ENV_INT = "envInt";
        String H5_HOST = "h5Host";
    }

    private PblEnv() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PblEnv getInstance() {
        if (sInstance == null) {
            synchronized (PblEnv.class) {
                if (sInstance == null) {
                    sInstance = new PblEnv();
                    // Config values are read only here, once, right after construction; later
                    // config changes reach this object only through the setters.
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }


    private void init() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean(KEY.COMPONENT_NAME);
        // If no bean is registered under the component name, all four defaults stay as they are.
        // Each lookup passes the current field as its fallback, so a key missing from the bean
        // keeps its default.
        if (null != configBean) {
            userHost = configBean.getProperty(KEY.USER_HOST, userHost);
            guardHost = configBean.getProperty(KEY.GUARD_HOST, guardHost);
            envInt = configBean.getPropertyInt(KEY.ENV_INT, envInt);
            h5Host = configBean.getProperty(KEY.H5_HOST, h5Host);
        }
    }

    public int getEnvInt() {
        return envInt;
    }

    public void setEnvInt(int envInt) {
        this.envInt = envInt;
    }

    public String getGuardHost() {
        return guardHost;
    }

    public void setGuardHost(String guardHost) {
        this.guardHost = guardHost;
    }

    public String getUserHost() {
        return userHost;
    }

    public void setUserHost(String userHost) {
        this.userHost = userHost;
    }

    public String getH5Host() {
        return h5Host;
    }

    public void setH5Host(String h5Host) {
        this.h5Host = h5Host;
    }
}
