package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;

import rx.functions.Func1;

/**
 * The receipt of one group message: the members who have read it and those who have not.
 */
public class MessageReceiptDetail {

    private final List<String> readList = new ArrayList<String>();
    private final List<String> unreadList = new ArrayList<String>();

    /**
     * @param infos one entry per member, as the receipt detail query gives them; may be null
     */
    public MessageReceiptDetail(List<ReceiptDetailInfo> infos) {
        if (infos != null) {
            for (ReceiptDetailInfo info : infos) {
                if (info.isRead()) {
                    readList.add(info.getUid());
                } else {
                    unreadList.add(info.getUid());
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Turns the entries of IConversation_GRP.getReceiptDetailObservable into a detail.
     */
    public static Func1<List<ReceiptDetailInfo>, MessageReceiptDetail> fromInfoList() {
        return new Func1<List<ReceiptDetailInfo>, MessageReceiptDetail>() {
            @Override
            public MessageReceiptDetail call(List<ReceiptDetailInfo> infos) {
                return new MessageReceiptDetail(infos);
            }
        };
    }

    public List<String> getReadList() {
        return readList;
    }

    public List<String> getUnreadList() {
        return unreadList;
    }
}
