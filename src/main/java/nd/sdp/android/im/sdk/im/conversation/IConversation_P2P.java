/*
 * One-to-one conversation that gives the server-side conversation id and hands out an
 * IMessageBurner. It also streams read receipts as IConversationExt_Receipt and the peer's online
 * status as IMOnlineInfo through rx Observables.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import java.util.List;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IConversation_P2P extends IConversation {
    Observable<IConversationExt_Receipt> getReceiptObservable();

    String getServerConversationId();

    Observable<IMOnlineInfo> getQueryOnlineStatusObservable();

    IMessageBurner getMessageBurner();
}
