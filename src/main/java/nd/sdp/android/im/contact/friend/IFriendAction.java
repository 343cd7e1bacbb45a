/*
 * One method for each change to friend data: friends, friend groups, the black list, followed
 * users and friend requests. Users are passed by uid or by full object, and groups by object or by
 * id. removeFriendRequest is the only method that returns a value, and it may throw a
 * DaoException.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.Friend;

public interface IFriendAction {
    void onAddFriend(Friend friend);
    void onRemoveFriend(String uid);
    void onEditFriend(Friend friend);
    void onEditFriendGroup(FriendGroup friendGroup);
    void onRemoveFriendGroup(long friendGroupId);
    void onAddFriendGroup(FriendGroup friendGroup);
    void onRemoveBlacklist(String uid);
    void onAddBlacklist(String uid);
    void onAddConcern(Concern concern);
    void onDeleteConcern(String uid);
    /**
     * A uid-only overload of onAddFriend(Friend).
     */
    void onAddFriend(String uid);
    void onFriendRequestRemove(String uid);
    void onFriendRequestStateChanged(FriendRequest friendRequest);
    void onReceiveFriendRequest(FriendRequest friendRequest);
    boolean removeFriendRequest(String uid) throws DaoException;
}
