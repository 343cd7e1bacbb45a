/*
 * Handles one kind of system notification: decides from its JSON whether it appears in the UI, and
 * does its business work.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import org.json.JSONObject;

public interface IBusinessProcessor {
    boolean isNeedShowInUI(SystemNotify systemNotify, JSONObject jsonObject);

    void processBusiness(SystemMessageImpl systemMessageImpl);
}
