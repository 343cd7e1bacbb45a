/*
 * Keeps the base address that every request URL is built on, and hands out operator objects.
 * getPspOperator builds a new OfficialAccountOperatorImpl on each call instead of reusing one.
 */
package nd.sdp.android.im.contact.psp.core;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号模块创建工厂类
 */
public final class OAComFactory {

    /**
     * One value is shared by all callers. OfficialAccountHttpCom reads it each time it builds a
     * URL, so a change made through setBaseUrl applies to every request built afterwards.
     */
    private static String baseUrl = "http://official-account.service.example/";

    public OAComFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取公众号操作对象
     *
     * @param context
     * @param orgCode 组织机构编号
     * @return OfficialAccountOperator对象
     */
    public static OfficialAccountOperator getPspOperator(Context context,
                                                         String orgCode) {
        return new OfficialAccountOperatorImpl(context, orgCode);
    }

    public static String getmBaseUrl() {
        return baseUrl;
    }

    /**
     * 设置baseUrl
     * @param baseUrl
     */
    public static void setBaseUrl(String baseUrl) {
        OAComFactory.baseUrl = baseUrl;
    }
}
