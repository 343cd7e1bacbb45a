/*
 * Holds one related group in memory: its id, conversation, name, two sequencer strings, flag,
 * status, tag, latest operator, synced message id and note. The static getRelatedGroup overloads
 * build it from explicit values, from an AidGroupDB or RelatedGroupDB row, or from a JSON
 * notification plus the next flag and status. The rows and the JSON store flag, status and tag as
 * ints, which are turned into enums with getByValue. It also crosses Android components as a
 * Parcelable, where the enums travel by ordinal. equals and hashCode both cover all eleven fields.
 */
package nd.sdp.android.im.contact.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import org.json.JSONObject;

public class RelatedGroup implements Parcelable {

    /**
     * Keys of the JSON notification read by getRelatedGroup(JSONObject). The operator sits at the
     * top level, and the group fields live inside the nested info object.
     */
    public static final String JSON_PROPERTY_OPERATOR = "operator";
    public static final String JSON_PROPERTY_INFO = "info";

    /**
     * Message id used when a source carries none. The nine-argument factory, the RelatedGroupDB
     * row and the JSON notification all set this value.
     */
    public static final long DEFAULT_MESSAGE_ID = 0;

    private long groupId;
    /**
     * 相关群最新操作者
     */
    private String operator;
    private String conversationId;
    private String groupName;
    private String fullSequencer;
    private String simpleSequencer;
    /**
     * The three enums are held as enum values here. They are stored as getValue ints in the tables
     * but as ordinals in a Parcel, so the two encodings are independent of each other.
     */
    private RelatedGroupFlag relatedGroupFlag;
    private RelatedGroupStatus relatedGroupStatus;
    private GroupTag tag;
    /**
     * 与相关保持同步的MessageId
     */
    private long messageId;
    private String note;

    public RelatedGroup() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RelatedGroup getRelatedGroup(String operatorId,
                                               GroupTag tag,
                                               RelatedGroupFlag relatedGroupFlag,
                                               RelatedGroupStatus relatedGroupStatus,
                                               long groupId,
                                               String conversationId,
                                               String groupName,
                                               String fullSequencer,
                                               String simpleSequencer) {
        // Delegates to the ten-argument overload with DEFAULT_MESSAGE_ID. The note stays null,
        // because neither overload sets it.
        return getRelatedGroup(operatorId, tag, relatedGroupFlag, relatedGroupStatus, groupId, conversationId, groupName, fullSequencer, simpleSequencer, DEFAULT_MESSAGE_ID);
    }


    public static RelatedGroup getRelatedGroup(String operatorId,
                                               GroupTag tag,
                                               RelatedGroupFlag relatedGroupFlag,
                                               RelatedGroupStatus relatedGroupStatus,
                                               long groupId,
                                               String conversationId,
                                               String groupName,
                                               String fullSequencer,
                                               String simpleSequencer,
                                               long messageId) {
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setOperator(operatorId);
        relatedGroup.setTag(tag);
        relatedGroup.setRelatedGroupFlag(relatedGroupFlag);
        relatedGroup.setRelatedGroupStatus(relatedGroupStatus);
        relatedGroup.setGroupId(groupId);
        relatedGroup.setConversationId(conversationId);
        relatedGroup.setGroupName(groupName);
        relatedGroup.setFullSequencer(fullSequencer);
        relatedGroup.setSimpleSequencer(simpleSequencer);
        relatedGroup.setMessageId(messageId);
        return relatedGroup;
    }


    /**
     * Copies every field of the AidGroupDB row, including its own messageId and note. The int
     * flag, status and tag are turned into enums through getByValue.
     */
    public static RelatedGroup getRelatedGroup(AidGroupDB aidGroupDB) {
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setGroupId(aidGroupDB.groupId);
        relatedGroup.setOperator(aidGroupDB.operator);
        relatedGroup.setConversationId(aidGroupDB.conversationId);
        relatedGroup.setGroupName(aidGroupDB.groupName);
        relatedGroup.setFullSequencer(aidGroupDB.fullSequencer);
        relatedGroup.setSimpleSequencer(aidGroupDB.simpleSequencer);
        relatedGroup.setNote(aidGroupDB.note);
        relatedGroup.setRelatedGroupFlag(RelatedGroupFlag.getByValue(aidGroupDB.flag));
        relatedGroup.setRelatedGroupStatus(RelatedGroupStatus.getByValue(aidGroupDB.status));
        relatedGroup.setTag(GroupTag.getByValue(aidGroupDB.tag));
        relatedGroup.setMessageId(aidGroupDB.messageId);
        return relatedGroup;
    }


    /**
     * Builds from a related-group table row. That row has no message id column, so messageId is
     * set to DEFAULT_MESSAGE_ID.
     */
    @NonNull
    public static RelatedGroup getRelatedGroup(RelatedGroupDB relatedGroupDB) {
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setGroupId(relatedGroupDB.groupId);
        relatedGroup.setOperator(relatedGroupDB.operator);
        relatedGroup.setConversationId(relatedGroupDB.conversationId);
        relatedGroup.setGroupName(relatedGroupDB.groupName);
        relatedGroup.setFullSequencer(relatedGroupDB.fullSequencer);
        relatedGroup.setSimpleSequencer(relatedGroupDB.simpleSequencer);

        relatedGroup.setRelatedGroupFlag(RelatedGroupFlag.getByValue(relatedGroupDB.flag));
        relatedGroup.setRelatedGroupStatus(RelatedGroupStatus.getByValue(relatedGroupDB.status));
        relatedGroup.setTag(GroupTag.getByValue(relatedGroupDB.tag));
        relatedGroup.setMessageId(DEFAULT_MESSAGE_ID);
        relatedGroup.setNote(relatedGroupDB.note);
        return relatedGroup;
    }



    /**
     * Builds from a JSON notification; the caller supplies flag and status as the next state. The
     * info object must be present: optJSONObject returns null when it is missing, and the
     * following optInt call then throws NullPointerException. Missing keys inside info fall back
     * to org.json defaults. A missing gid gives 0, missing strings give an empty string, and a
     * missing tag is looked up as 0. The note is not read, and messageId is DEFAULT_MESSAGE_ID.
     */
    public static RelatedGroup getRelatedGroup(JSONObject json,
                                               RelatedGroupFlag nextRelatedGroupFlag,
                                               RelatedGroupStatus nextRelatedGroupStatus) {
        RelatedGroup relatedGroup = new RelatedGroup();
        relatedGroup.setOperator(json.optString(JSON_PROPERTY_OPERATOR));
        relatedGroup.setRelatedGroupFlag(nextRelatedGroupFlag);
        relatedGroup.setRelatedGroupStatus(nextRelatedGroupStatus);
        JSONObject jsonObject = json.optJSONObject(JSON_PROPERTY_INFO);
        relatedGroup.setTag(GroupTag.getByValue(jsonObject.optInt("tag")));
        relatedGroup.setGroupId(jsonObject.optLong("gid"));
        relatedGroup.setConversationId(jsonObject.optString("convid"));
        relatedGroup.setGroupName(jsonObject.optString("gname"));
        relatedGroup.setFullSequencer(jsonObject.optString("full_sequencer"));
        relatedGroup.setSimpleSequencer(jsonObject.optString("simple_sequencer"));
        relatedGroup.setMessageId(DEFAULT_MESSAGE_ID);
        return relatedGroup;
    }
    /**
     * These setters are package-private, so only the factories and other classes in this package
     * can change these fields. Operator, flag and status have public setters further down.
     */
    void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    void setTag(GroupTag tag) {
        this.tag = tag;
    }

    void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    void setFullSequencer(String fullSequencer) {
        this.fullSequencer = fullSequencer;
    }

    void setSimpleSequencer(String simpleSequencer) {
        this.simpleSequencer = simpleSequencer;
    }

    void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing only one side
     * shifts every later value. An enum int of -1 means null, and any other int indexes values().
     * Reordering the constants of RelatedGroupFlag, RelatedGroupStatus or GroupTag therefore
     * changes the meaning of an already written parcel.
     */
    protected RelatedGroup(Parcel in) {
        groupId = in.readLong();
        operator = in.readString();
        conversationId = in.readString();
        groupName = in.readString();
        fullSequencer = in.readString();
        simpleSequencer = in.readString();
        int tmpRelatedGroupFlag = in.readInt();
        relatedGroupFlag = tmpRelatedGroupFlag == -1 ? null : RelatedGroupFlag.values()[tmpRelatedGroupFlag];
        int tmpRelatedGroupStatus = in.readInt();
        relatedGroupStatus = tmpRelatedGroupStatus == -1 ? null : RelatedGroupStatus.values()[tmpRelatedGroupStatus];
        int tmpTag = in.readInt();
        tag = tmpTag == -1 ? null : GroupTag.values()[tmpTag];
        messageId = in.readLong();
        note = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeString(operator);
        dest.writeString(conversationId);
        dest.writeString(groupName);
        dest.writeString(fullSequencer);
        dest.writeString(simpleSequencer);
        // Writes -1 for a null enum so the reader restores null. For example, a null tag is
        // written as -1, and the constructor then leaves tag null instead of indexing values().
        dest.writeInt(relatedGroupFlag == null ? -1 : relatedGroupFlag.ordinal());
        dest.writeInt(relatedGroupStatus == null ? -1 : relatedGroupStatus.ordinal());
        dest.writeInt(tag == null ? -1 : tag.ordinal());
        dest.writeLong(messageId);
        dest.writeString(note);
    }

    /**
     * Required by the Parcelable contract to rebuild instances, and arrays of them, from a Parcel
     * through the protected constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RelatedGroup> CREATOR = new Parcelable.Creator<RelatedGroup>() {
        @Override
        public RelatedGroup createFromParcel(Parcel in) {
            return new RelatedGroup(in);
        }

        @Override
        public RelatedGroup[] newArray(int size) {
            return new RelatedGroup[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Compares all eleven fields. Strings are compared null-safely, and enums by identity,
        // since each enum constant exists only once.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        RelatedGroup that = (RelatedGroup) obj;

        if (groupId != that.groupId) return false;
        if (messageId != that.messageId) return false;
        if (operator != null ? !operator.equals(that.operator) : that.operator != null) return false;
        if (conversationId != null ? !conversationId.equals(that.conversationId) : that.conversationId != null)
            return false;
        if (groupName != null ? !groupName.equals(that.groupName) : that.groupName != null) return false;
        if (fullSequencer != null ? !fullSequencer.equals(that.fullSequencer) : that.fullSequencer != null)
            return false;
        if (simpleSequencer != null ? !simpleSequencer.equals(that.simpleSequencer) : that.simpleSequencer != null)
            return false;
        if (relatedGroupFlag != that.relatedGroupFlag) return false;
        if (relatedGroupStatus != that.relatedGroupStatus) return false;
        if (tag != that.tag) return false;
        return note != null ? note.equals(that.note) : that.note == null;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getNote() {
        return note;
    }

    public String getOperator() {
        return operator;
    }

    public RelatedGroupFlag getRelatedGroupFlag() {
        return relatedGroupFlag;
    }

    public RelatedGroupStatus getRelatedGroupStatus() {
        return relatedGroupStatus;
    }

    public String getSimpleSequencer() {
        return simpleSequencer;
    }

    public GroupTag getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into an int by XORing its high half into its low half. For example,
        // groupId 0x100000005 gives 0x100000005 ^ 0x1 = 0x100000004, which casts to int 4. Each
        // later field is mixed in with factor 31, using 0 for nulls. The fields are the same ones
        // equals uses, so equal objects hash alike.
        int result = (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (fullSequencer != null ? fullSequencer.hashCode() : 0);
        result = 31 * result + (simpleSequencer != null ? simpleSequencer.hashCode() : 0);
        result = 31 * result + (relatedGroupFlag != null ? relatedGroupFlag.hashCode() : 0);
        result = 31 * result + (relatedGroupStatus != null ? relatedGroupStatus.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (int) (messageId ^ (messageId >>> 32));
        result = 31 * result + (note != null ? note.hashCode() : 0);
        return result;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRelatedGroupFlag(RelatedGroupFlag relatedGroupFlag) {
        this.relatedGroupFlag = relatedGroupFlag;
    }

    public void setRelatedGroupStatus(RelatedGroupStatus relatedGroupStatus) {
        this.relatedGroupStatus = relatedGroupStatus;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names, so search log output
        // by these labels.
        return "RelatedGroup{" +
                "mGroupId=" + groupId +
                ", mOperator='" + operator + '\'' +
                ", mConversationId='" + conversationId + '\'' +
                ", mGroupName='" + groupName + '\'' +
                ", mFullSequencer='" + fullSequencer + '\'' +
                ", mSimpleSequencer='" + simpleSequencer + '\'' +
                ", mRelatedGroupFlag=" + relatedGroupFlag +
                ", mRelatedGroupStatus=" + relatedGroupStatus +
                ", mTag=" + tag +
                ", mMessageId=" + messageId +
                ", mNote='" + note + '\'' +
                '}';
    }
}
