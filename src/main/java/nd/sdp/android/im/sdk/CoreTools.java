/*
 * Keeps the app menu service address in a static field. EnvironmentConfig.setEnvinmentConfig sets
 * it from appMenuUrl, and getCoreToolsUrl returns an empty string until then.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class CoreTools {

    private static String coreToolsUrl = "";

    public CoreTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getCoreToolsUrl() {
        return coreToolsUrl;
    }

    public static void setCoreToolsUrl(String coreToolsUrl) {
        CoreTools.coreToolsUrl = coreToolsUrl;
    }
}
