package nd.sdp.android.im.contact.group.model;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** 相关群组数据表
 *
 */
@Table(name = RelatedGroupDB.TABLE_NAME)
public class RelatedGroupDB {

    /**
     * The field annotations below take their table and column names from these constants, so
     * renaming one here changes the stored schema.
     */
    public static final String TABLE_NAME = "contact_sdk_related_group";
    public static final String COLUMN_GROUP_ID = "_group_id";
    public static final String COLUMN_OPERATOR = "_operator";
    public static final String COLUMN_UPDATE_TIME = "_update_time";
    public static final String COLUMN_STATUS = "_status";
    public static final String COLUMN_FLAG = "_flag";
    public static final String COLUMN_TAG = "_tag";
    public static final String COLUMN_CONVERSATION_ID = "_conversation_id";
    public static final String COLUMN_GROUP_NAME = "_group_name";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    public static final String COLUMN_NOTE = "_note";

    /** groupId */
    @Id(column = COLUMN_GROUP_ID)
    @NoAutoIncrement
    long groupId;
    /** operator*/
    @Column(column = COLUMN_OPERATOR)
    String operator;
    /** 与相关群组状态(对应RelatedGroupStatus)*/
    @Column(column = COLUMN_STATUS)
    int status;
    /** flag (对应RelatedGroupFlag)*/
    @Column(column = COLUMN_FLAG)
    int flag;
    /** tag (对应GroupTag)*/
    @Column(column = COLUMN_TAG)
    int tag;
    /** conversationId */
    @Column(column = COLUMN_CONVERSATION_ID)
    String conversationId;
    /** groupName */
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;
    /** fullSequencer */
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;
    /** simpleSequencer */
    @Column(column = COLUMN_SIMPLE_SEQUENCER)
    String simpleSequencer;
    /** 更新时间*/
    @Column(column = COLUMN_UPDATE_TIME)
    int updateTime;
    /** note */
    @Column(column = COLUMN_NOTE)
    String note;

    public RelatedGroupDB() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty row: numeric fields are 0 and strings are null.
     */
    public static RelatedGroupDB getNewInstance() {
        return new RelatedGroupDB();
    }

    /**
     * 将RelatedGroup中信息拷贝到RelatedGroupDB中
     *
     * @param relatedGroup relatedGroup
     * @return the RelatedGroupDB
     */
    public static RelatedGroupDB getRelatedGroupDB(RelatedGroup relatedGroup) {
        // The relatedGroup must be non-null, and so must its status, flag and tag, since getValue
        // is called on each. Its note and messageId are not copied, and updateTime stays 0 until
        // setUpdateTime is called.
        RelatedGroupDB relatedGroupDB = new RelatedGroupDB();
        relatedGroupDB.groupId = relatedGroup.getGroupId();
        relatedGroupDB.operator = relatedGroup.getOperator();
        relatedGroupDB.status = relatedGroup.getRelatedGroupStatus().getValue();
        relatedGroupDB.flag = relatedGroup.getRelatedGroupFlag().getValue();
        relatedGroupDB.tag = relatedGroup.getTag().getValue();
        relatedGroupDB.conversationId = relatedGroup.getConversationId();
        relatedGroupDB.groupName = relatedGroup.getGroupName();
        relatedGroupDB.fullSequencer = relatedGroup.getFullSequencer();
        relatedGroupDB.simpleSequencer = relatedGroup.getSimpleSequencer();
        return relatedGroupDB;
    }

    @NonNull
    public static RelatedGroupDB getRelatedGroupDB(SRelatedGroup sRelatedGroup) {
        // Reads the group fields from sRelatedGroup.getGroup(), which must be non-null. The tag
        // arrives as a raw int and is stored as is, while status and flag are converted with
        // getValue. The simple sequencer column is filled from getSequencer.
        RelatedGroupDB relatedGroupDB = new RelatedGroupDB();
        relatedGroupDB.groupId = sRelatedGroup.getGroup().getGid();
        relatedGroupDB.operator = sRelatedGroup.getOperator();
        relatedGroupDB.status = sRelatedGroup.getRelatedGroupStatus().getValue();
        relatedGroupDB.flag = sRelatedGroup.getRelatedGroupFlag().getValue();
        relatedGroupDB.tag = sRelatedGroup.getGroup().getTag();
        relatedGroupDB.conversationId = sRelatedGroup.getGroup().getConvid();
        relatedGroupDB.groupName = sRelatedGroup.getGroup().getGroupName();
        relatedGroupDB.fullSequencer = sRelatedGroup.getGroup().getFullSequencer();
        relatedGroupDB.simpleSequencer = sRelatedGroup.getGroup().getSequencer();
        return relatedGroupDB;
    }

    /**
     * The only setter on this row. Both factories leave updateTime at 0.
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "RelatedGroupDB{" +
                "mGroupId=" + groupId +
                ", mOperator='" + operator + '\'' +
                ", mIntStatus=" + status +
                ", mIntFlag=" + flag +
                ", mIntTag=" + tag +
                ", mConversationId='" + conversationId + '\'' +
                ", mGroupName='" + groupName + '\'' +
                ", mFullSequencer='" + fullSequencer + '\'' +
                ", mSimpleSequencer='" + simpleSequencer + '\'' +
                ", mUpdateTime=" + updateTime +
                ", mNote='" + note + '\'' +
                '}';
    }
}
