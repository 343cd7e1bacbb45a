/*
 * Receives friend group additions, renames, removals by group id, and initialization of the friend
 * group list.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

public interface IFriendGroupChangedObserver {
    void onAddFriendGroup(FriendGroup friendGroup);
    void onRenameFriendGroup(FriendGroup friendGroup);
    void onRemoveFriendGroup(long friendGroupId);
    void onInitFriendGroup();
}
