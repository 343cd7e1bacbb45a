package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;

public interface IFriendRequestChangedObserver {
    void onFriendRequestStateChanged(FriendRequest arg0);
    void onInitFriendRequest();
    void onReceiveFriendRequest(FriendRequest arg0);
    void onRemoveFriendRequest(String arg0);
}
