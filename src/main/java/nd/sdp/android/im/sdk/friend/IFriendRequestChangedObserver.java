/*
 * Receives incoming friend requests, changes to a request's state, removals by uid, and
 * initialization of the request list.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;

public interface IFriendRequestChangedObserver {
    void onFriendRequestStateChanged(FriendRequest friendRequest);
    void onInitFriendRequest();
    void onReceiveFriendRequest(FriendRequest friendRequest);
    void onRemoveFriendRequest(String uid);
}
