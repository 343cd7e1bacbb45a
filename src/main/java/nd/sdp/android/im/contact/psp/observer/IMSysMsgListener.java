/*
 * Singleton IM observer that, once registered with _IMManager, checks each received message. When
 * the sender is the public account agent URI, it reloads the user's subscribed official accounts
 * through MyOfficialAccounts. Sent, deleted and recalled messages, connection changes and forced
 * log-off are all ignored.
 */
package nd.sdp.android.im.contact.psp.observer;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * Watches IM traffic for notices of the public account agent and then refreshes the subscribed
 * accounts.
 */
public class IMSysMsgListener implements IIMObserver {
    private static IMSysMsgListener sInstance;

    private IMSysMsgListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized IMSysMsgListener getInstance() {
        if (sInstance == null) {
            sInstance = new IMSysMsgListener();
        }
        return sInstance;
    }

    public void regIMSysMsgObserver() {
        // Removing before adding means repeated calls do not stack registrations of this same
        // observer.
        _IMManager.instance.removeIMObserver(this);
        _IMManager.instance.addIMObserver(this);
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        // The null check comes first, so a null message is skipped without reading a sender.
        if (message != null && MessageEntity.PSP_AGENT_URI.equals(message.getSender())) {
            // The reload, a server fetch followed by a rewrite of the local store, runs
            // synchronously on whatever thread delivers the message.
            MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(IMSDKGlobalVariable.getCurrentUid());
        }
    }

    @Override
    public void onMessageSend(ISDPMessage message) {
    }

    @Override
    public void onMessageDeleted(ISDPMessage message, String conversationId) {
    }

    @Override
    public void onMessageRecalled(ISDPMessage message) {
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }

    @Override
    public void onForceOffLine() {
    }
}
