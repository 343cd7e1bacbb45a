package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

public interface IFriendGroupChangedObserver {
    void onAddFriendGroup(FriendGroup arg0);
    void onRenameFriendGroup(FriendGroup arg0);
    void onRemoveFriendGroup(long arg0);
    void onInitFriendGroup();
}
