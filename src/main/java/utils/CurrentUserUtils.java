/*
 * Returns the current user's MAC key from UCManager, or an empty string when there is no user,
 * token or key.
 */
package utils;

import com.nd.smartcan.accountclient.UCManager;

public class CurrentUserUtils {

    public static String getMacKey(){
        String macKey = null;
        if(UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getMacToken() != null){
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        }
        return macKey == null? "" : macKey;
    }

}
