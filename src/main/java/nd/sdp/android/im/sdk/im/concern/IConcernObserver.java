/*
 * Receives concern additions, initialization of the concern list, and deletions by uid.
 */
package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;

public interface IConcernObserver {
    void onAddConcern(Concern concern);
    void onInitConcern();
    void onDeleteConcern(String uid);
}
