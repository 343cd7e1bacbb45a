/*
 * Plain holder of a group message id and its unread count, emitted in lists by
 * IConversation_GRP.getReceiptSummaryObservable.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

public class GroupReceiptSummary {
    public long msgId;
    public long unreadCount;


    public GroupReceiptSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
