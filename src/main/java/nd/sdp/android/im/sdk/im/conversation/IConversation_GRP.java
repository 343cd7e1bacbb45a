/*
 * Group conversation that adds deleting all messages and the read receipts of its messages.
 * Receipt summaries arrive as GroupReceiptSummary lists, and the per-member detail of one message
 * arrives as ReceiptDetailInfo lists; both come through rx Observables.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscriber;

public interface IConversation_GRP extends IConversation {
    boolean deleteAllMessages();

    Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> messages);

    /**
     * MessageReceiptDetail.fromInfoList maps this list into read and unread uid lists.
     */
    Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(long msgId);

    Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable();

    void queryMessageReceiptSummary(ISDPMessage msg);
}
