package com.nd.social.nnv.library.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.Map;

/**
 * The page parameters the web pages need: the signed-in user, the environment and the language.
 */
public class AuthUtil {

    public AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getParamValue(PageUri pageUri, String key) {
        Map<String, String> param = pageUri == null ? null : pageUri.getParam();
        String value = param == null ? null : param.get(key);
        return value == null ? "" : value;
    }

    public static long getCurrentUid() {
        try {
            return UCManager.getInstance().getCurrentUserId();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Appends uid, env and lang to a page URL that may already hold a query.
     */
    public static void addCommonParam(StringBuilder sb, ProtocolConstant.ENV_TYPE env) {
        int hash = sb.indexOf("#");
        String fragment = "";
        if (hash >= 0) {
            fragment = sb.substring(hash);
            sb.setLength(hash);
        }
        sb.append(sb.indexOf("?") < 0 ? "?" : "&");
        sb.append("uid=").append(getCurrentUid());
        sb.append("&env=").append(env == null ? "" : env.name());
        sb.append("&lang=").append(Utils.getLanguage());
        sb.append(fragment);
    }
}
