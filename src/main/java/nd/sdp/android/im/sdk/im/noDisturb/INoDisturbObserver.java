/*
 * Callback that receives a conversation id together with its new no-disturb flag.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

public interface INoDisturbObserver {
    void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb);
}
