/*
 * Holds the SDK's server settings in static fields shared by the whole process: a main base URL, a
 * separate flower base URL, the chosen Environment and an optional version suffix. The setters
 * write these fields, and the DAOs read them back through getEnvironmentUrl and
 * getFlowerEnvironmentUrl when they build request URIs; some DAOs cache the result on first use.
 * It also passes two logging options on to SdkLog.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.android.backpacksystem.sdk.util.SdkLog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 虚拟产品sdk全局设置
 */
public class BackpackSdkConfig {

    public BackpackSdkConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 虚拟产品sdk服务器环境.
     *
     * <p>修改SDK部署的环境，末尾的"/"会被去掉。</p>
     *
     * @param u 服务器地址
     */
    public static void setEnvironment(String u) {

        // u must not be null. Only one trailing slash is removed, so "x//" becomes "x/". The
        // environment field is not touched here, so getEnvironment keeps reporting the last enum
        // set.
        if (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        BackpackSdkConfig.environmentUrl = u;
    }

    /**
     * 獻花服务器地址
     * @param u
     */
    public static void setFlowerEnvironmentUrl(String u) {

        // Same slash rule, but for the flower base URL only; it does not depend on Environment or
        // version.
        if (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        BackpackSdkConfig.flowerEnvironmentUrl = u;
    }

    @Deprecated
    public static void setEnvironment(Environment environment, String version) {
        // version is set before the URL is read because getUrl appends it. It also stays in effect
        // for later getUrl and toString calls on every Environment constant.
        BackpackSdkConfig.version = version;
        BackpackSdkConfig.environment = environment;

        // environmentUrl is a snapshot, so a later change to version does not update it. The
        // flower URL is left unchanged.
        BackpackSdkConfig.environmentUrl = environment.getUrl();
    }

    @Deprecated
    public static void setEnvironment(Environment environment) {
        version = null;
        BackpackSdkConfig.environment = environment;

        BackpackSdkConfig.environmentUrl = environment.getUrl();
    }

    public static Environment getEnvironment() {
        return BackpackSdkConfig.environment;
    }

    public static String getEnvironmentUrl() {
        return BackpackSdkConfig.environmentUrl;
    }

    public static String getFlowerEnvironmentUrl() {
        return flowerEnvironmentUrl;
    }

    public enum Environment {
        DEBUG("http://pack.debug.backpack.example"),
        DEV("http://pack.dev.backpack.example"),
        PRODUCT("http://pack.backpack.example"),
        AWS("http://pack.aws.backpack.example"),
        PRE_PRODUCT("http://pack.beta.backpack.example");
        private String env;

        Environment(String u) {
            this.env = u;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getUrl() {

            // A null or blank version gives the bare base URL; version "v1" gives base + "/v1".
            if (version != null && !"".equals(version.trim())) {
                return env + "/" + version;
            }
            return env;
        }

        @Override
        public String toString() {
            return getUrl();
        }
    }

    /**
     * 设置日志最小时间，只有超过这个时间的方法执行日志，才会被log
     *
     * @param minTime 执行时间，单位ms
     */
    public static void setSdkExcuteTimeLogFilter(int minTime) {
        SdkLog.setMinTime(minTime);
    }

    /**
     * 设置日志开关，是否打日志
     *
     * @param enableLog 日志开关，true 打，false 不打
     */
    public static void setSdkExcuteTimeLoggable(boolean enableLog) {
        SdkLog.setEnableLog(enableLog);
    }

    private static String version = null;
    /**
     * Both URLs start as the PRODUCT base with no suffix, because version is still null when these
     * initialisers run.
     */
    private static String environmentUrl = Environment.PRODUCT.getUrl();
    private static String flowerEnvironmentUrl = Environment.PRODUCT.getUrl();

    private static Environment environment = Environment.PRODUCT;
}
