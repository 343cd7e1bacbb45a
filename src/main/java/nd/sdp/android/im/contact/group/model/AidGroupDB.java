/*
 * getAidGroupDB turns the fields of one notice into a row object and stores each enum as its int
 * value. The update time stays 0 until setUpdateTime is called, because the factory doesn't set
 * it.
 */
package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

/**
 * A related-group notice received from the group agent, kept by its message id.
 */
@Table(name = AidGroupDB.TABLE_NAME)
public class AidGroupDB {
    public static final String TABLE_NAME = "contact_sdk_aid_related_group";

    /**
     * The message id is the primary key and is not generated by the database, so each notice has
     * to supply its own. Two notices with the same id map to the same key.
     */
    @Id(column = "_message_id")
    @NoAutoIncrement
    public long messageId;
    @Column(column = "_group_id")
    public long groupId;
    @Column(column = "_operator")
    public String operator;
    @Column(column = "_update_time")
    public int updateTime;
    @Column(column = "_status")
    public int status;
    @Column(column = "_flag")
    public int flag;
    @Column(column = "_tag")
    public int tag;
    @Column(column = "_conversation_id")
    public String conversationId;
    @Column(column = "_group_name")
    public String groupName;
    @Column(column = "_full_sequencer")
    public String fullSequencer;
    @Column(column = "_simple_sequencer")
    public String simpleSequencer;
    @Column(column = "_note")
    public String note;

    public AidGroupDB() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AidGroupDB getAidGroupDB(long messageId, long groupId, String operator, RelatedGroupStatus status,
                                           RelatedGroupFlag flag, GroupTag tag, String conversationId, String groupName,
                                           String fullSequencer, String simpleSequencer, String note) {
        AidGroupDB db = new AidGroupDB();
        db.messageId = messageId;
        db.groupId = groupId;
        db.operator = operator;
        // A null status is stored as UNKNOWN's value, while a null flag or tag is stored as 0. For
        // example, passing null for all three gives status RelatedGroupStatus.UNKNOWN.getValue(),
        // flag 0 and tag 0.
        db.status = status == null ? RelatedGroupStatus.UNKNOWN.getValue() : status.getValue();
        db.flag = flag == null ? 0 : flag.getValue();
        db.tag = tag == null ? 0 : tag.getValue();
        db.conversationId = conversationId;
        db.groupName = groupName;
        db.fullSequencer = fullSequencer;
        db.simpleSequencer = simpleSequencer;
        db.note = note;
        return db;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
