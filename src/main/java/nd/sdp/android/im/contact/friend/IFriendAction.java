package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.Friend;

public interface IFriendAction {
    void onAddFriend(Friend arg0);
    void onRemoveFriend(String arg0);
    void onEditFriend(Friend arg0);
    void onEditFriendGroup(FriendGroup arg0);
    void onRemoveFriendGroup(long arg0);
    void onAddFriendGroup(FriendGroup arg0);
    void onRemoveBlacklist(String arg0);
    void onAddBlacklist(String arg0);
    void onAddConcern(Concern arg0);
    void onDeleteConcern(String arg0);
    void onAddFriend(String uid);
    void onFriendRequestRemove(String uid);
    void onFriendRequestStateChanged(FriendRequest friendRequest);
    void onReceiveFriendRequest(FriendRequest friendRequest);
    boolean removeFriendRequest(String uid) throws DaoException;
}
