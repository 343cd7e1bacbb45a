/*
 * Receives friend additions, removals by uid, info changes, and friend data initialization.
 */
package nd.sdp.android.im.sdk.friend;

public interface IFriendChangedObserver {
    void onAddFriend(Friend friend);
    void onRemoveFriend(String uid);
    void onFriendInfoChanged(Friend friend);
    void onFriendDataInit();
}
