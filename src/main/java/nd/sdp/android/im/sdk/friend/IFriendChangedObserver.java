package nd.sdp.android.im.sdk.friend;

public interface IFriendChangedObserver {
    void onAddFriend(Friend arg0);
    void onRemoveFriend(String arg0);
    void onFriendInfoChanged(Friend arg0);
    void onFriendDataInit();
}
