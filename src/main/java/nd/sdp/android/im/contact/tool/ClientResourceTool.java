package nd.sdp.android.im.contact.tool;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Headers every request of the contact services (friends, groups, public accounts) carries.
 */
public class ClientResourceTool {

    public ClientResourceTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void addContactHeader(ClientResource resource) {
        resource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
