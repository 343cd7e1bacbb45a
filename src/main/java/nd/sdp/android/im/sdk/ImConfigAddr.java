/*
 * Stores the IM config query base address in a static field. The field stays null until setService
 * runs, which EnvironmentConfig.setEnvinmentConfig does on every call.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM系统的一些关键配置的查询服务地址，包括白名单、版本兼容性等配置
 * 使用 setService 配置入口地址
 * 使用 getService 获取具体的 url
 */
public final class ImConfigAddr {
    /**
     * imconfig的基地址
     */
    private static String service;

    public ImConfigAddr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getService() {
        return service;
    }

    public static void setService(String service) {
        ImConfigAddr.service = service;
    }
}
