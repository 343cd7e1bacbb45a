/*
 * Receives group additions, removals by gid, info changes with the changed key-value pairs,
 * accepted joins, creations, and the group list's initialization or its failure.
 */
package nd.sdp.android.im.sdk.group;

import java.util.Map;

public interface IGroupChangedObserver {
    void onAddGroup(Group group);

    void onRemoveGroup(long gid);

    void onGroupInfoChange(Group group, Map<String, Object> keyValue);

    void onJoinGroupAccept(Group group);

    void onCreateGroup(Group group);

    void onGroupListInit();

    void onGroupInitFailed(Throwable throwable);
}
