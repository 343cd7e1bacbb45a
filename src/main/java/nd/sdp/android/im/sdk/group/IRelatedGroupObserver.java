/*
 * Receives deletion of a related group by id and changes to a related group.
 */
package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

public interface IRelatedGroupObserver {
    void onDelete(Long groupId);
    void onAidRelatedGroupChange(RelatedGroup relatedGroup);
}
