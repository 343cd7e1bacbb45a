/*
 * Receives a uid added to or removed from the blacklist, and the blacklist's initialization.
 */
package nd.sdp.android.im.sdk.friend;

public interface IBlackListChangedObserver {
    void onAddBlackList(String uid);
    void onRemoveBlackList(String uid);
    void onInited();
}
