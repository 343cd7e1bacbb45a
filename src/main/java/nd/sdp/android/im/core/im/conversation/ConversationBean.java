/*
 * ORM entity for the "conversation" table, keyed by localConversationId, which is built from the
 * entity group type value and the contact id. An index on local_conversationId is created with the
 * table. equals and hashCode use only that key, so beans for the same type and contact match even
 * if other fields differ. The unread count is persisted and also pushed to observers through a
 * PublishSubject on every change.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKConst;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 会话的ORM的数据实体
 */
@Table(name = ConversationBean.TABLE_NAME,
        execAfterTableCreated = "CREATE INDEX index_name ON conversation (local_conversationId)")
public class ConversationBean {
    /**
     * Column names shared with ConversationDbOperator's queries and raw SQL, so renaming one
     * changes both the schema and those queries.
     */
    public static final String COLUMN_CONTACT_ID = "contactId";
    public static final String COLUMN_CONTACT_TYPE = "contactType";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_ENTITY_GROUP_ID = "entityGroupId";
    public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
    public static final String COLUMN_LAST_MSG_ID = "lastMsgId";
    public static final String COLUMN_LOCAL_CONVERSATION_ID = "local_conversationId";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_UNREAD_COUNT = "unReadCount";
    public static final String TABLE_NAME = "conversation";
    /**
     * 联系人id
     */
    @Column(column = COLUMN_CONTACT_ID)
    @NotNull
    private String contactId;
    /**
     * 联系人类型
     */
    @Column(column = COLUMN_CONTACT_TYPE)
    private int contactType;
    /**
     * 会话ID
     */
    @Column(column = COLUMN_CONVERSATION_ID)
    private String conversationId;
    /**
     * 对方的的uid
     */
    @Column(column = COLUMN_ENTITY_GROUP_ID)
    private String entityGroupId;
    /**
     * 对方的类型（p2p，群）
     */
    @Column(column = COLUMN_ENTITY_GROUP_TYPE)
    private int entityGroupType;
    /**
     * 最后的一条的消息的id
     */
    @Column(column = COLUMN_LAST_MSG_ID)
    private String lastMsgId;
    /**
     * 本地的会话ID，由会话类型和联系人id组成（类型_联系人id）
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_LOCAL_CONVERSATION_ID)
    private String localConversationId;
    /**
     * 最后一条消息的时间
     */
    @Column(column = COLUMN_TIME)
    private long lastMsgTime = 0L;
    /**
     * 未读消息数
     */
    @Column(column = COLUMN_UNREAD_COUNT)
    private int unreadCount = 0;

    private PublishSubject<Integer> unreadCountSubject = PublishSubject.create();

    /**
     * Leaves every field at its default (unreadCount 0, lastMsgTime 0, key null); this class has
     * no setter for localConversationId.
     */
    public ConversationBean() {

    }

    /**
     * 构造方法
     *
     * @param conversationId 会话ID
     * @param contactId 联系人ID
     * @param entityGroupType 会话类型
     */
    public ConversationBean(String conversationId, @NonNull String contactId, @NonNull EntityGroupType entityGroupType) {
        // @NonNull is not checked at run time, so the nulls are rejected here.
        if (contactId == null || entityGroupType == null) {
            throw new IllegalArgumentException("contactId or entityGroupType can't be null");
        }
        this.conversationId = conversationId;
        this.contactId = contactId;
        this.entityGroupType = entityGroupType.getValue();
        // Example: if getValue() gives 1 and contactId is "1001", the key is "1_1001";
        // conversationId is not part of it and may be null.
        this.localConversationId = this.entityGroupType + "_" + this.contactId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No bounds check, so a negative count lowers the total; from 3, addUnreadCount(2) stores and
     * emits 5.
     */
    public void addUnreadCount(int count) {
        this.unreadCount += count;
        unreadCountSubject.onNext(this.unreadCount);
    }

    /**
     * Equality uses only the local key, and ignores conversationId, times and counts.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ConversationBean)) {
            return false;
        } else {
            return this.localConversationId.equals(((ConversationBean) o).getLocalConversationId());
        }
    }

    public String getContactId() {
        return contactId;
    }

    public int getContactType() {
        return contactType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getEntityGroupValue() {
        return entityGroupType;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public String getLocalConversationId() {
        return localConversationId;
    }

    /**
     * The current value is captured when this method is called, not when a subscriber subscribes;
     * later changes follow from the subject.
     */
    public Observable<Integer> getUnreadCoundObservable() {
        return Observable.merge(Observable.just(unreadCount), unreadCountSubject.asObservable());
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public int hashCode() {
        // A bean with no key falls back to identity hashing.
        if (localConversationId == null) {
            return super.hashCode();
        }
        // Equal keys give equal hashes, matching equals.
        return localConversationId.hashCode() * IMSDKConst.HASH_CODE_FACTOR;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEntityGroupId(String entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Emits even when the new value equals the old one.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        unreadCountSubject.onNext(unreadCount);
    }

    /**
     * Lists every stored column except contactType.
     */
    @Override
    public String toString() {
        return (new StringBuilder("[ConversationBean:")).append("contactId=").append(contactId).append(",conversationId=").append(conversationId).append(",entityGroupId=")
                .append(entityGroupId).append(",entityGroupType=").append(entityGroupType).append(",lastMsgId=")
                .append(lastMsgId).append(",").append("local_conversationId=").append(localConversationId)
                .append(",time=").append(lastMsgTime).append(",unReadCount=").append(unreadCount).append("]")
                .toString();
    }

}
