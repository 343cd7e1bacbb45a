/*
 * Table row of an inbox id that has been received, written by ackAndAddToInbox with the message
 * time and the reason for the ack.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * An inbox id that has been received, with the high part of its message time.
 */
@Table(name = "InboxItem")
public class InboxItem {
    /**
     * The id is supplied, not generated, so saving an inbox id already stored updates that row
     * instead of adding one.
     */
    @Id(column = "inboxId")
    @NoAutoIncrement
    private long inboxId;
    /**
     * Holds the message time shifted right by 32 bits; a time of 0x500000007 stores 5.
     */
    @Column(column = "msgTime")
    private long msgTime;
    @Column(column = "tag")
    private String tag;

    public InboxItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getInboxId() {
        return inboxId;
    }

    public void setInboxId(long inboxId) {
        this.inboxId = inboxId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
