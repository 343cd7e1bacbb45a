/*
 * Maps the group detail JSON onto typed fields by the key names in the FIELD_ constants and skips
 * unknown keys. Equality uses only ownerUri, createTime, groupId, groupNumber, conversationId,
 * memberCount, groupName and introduction. Two objects that differ only in notice, policies, tag,
 * message policy or sequencers therefore compare equal. hashCode reads the same eight fields,
 * which keeps equal objects hashing alike.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群详细信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupDetail {

    public static final String FIELD_CONVERSATION_ID = "convid";
    public static final String FIELD_CREATE_TIME = "create_time";
    public static final String FIELD_FULL_SEQUENCER = "full_sequencer";
    public static final String FIELD_GROUP_ID = "gid";
    public static final String FIELD_GROUP_NAME = "gname";
    public static final String FIELD_GROUP_NO = "gno";
    public static final String FIELD_INTRODUCTION = "introduction";
    public static final String FIELD_INVITE_POLICY = "invite_policy";
    public static final String FIELD_MEMBER_COUNT = "member_num";
    public static final String FIELD_MESSAGE_CONFIG = "message_config";
    public static final String FIELD_NOTICE = "notice";
    public static final String FIELD_OWNER_URI = "owner_uri";
    public static final String FIELD_MESSAGE_POLICY = "msg_policy";
    public static final String FIELD_REQUEST_POLICY = "request_policy";
    public static final String FIELD_SEQUENCER = "simple_sequencer";
    public static final String FIELD_TAG = "tag";

    /**
     * The fields have no setters and are filled by Jackson; a key absent from the JSON leaves its
     * field at null or 0.
     */
    @JsonProperty(FIELD_CREATE_TIME)
    private String createTime;

    @JsonProperty(FIELD_GROUP_ID)
    private long groupId;

    @JsonProperty(FIELD_GROUP_NO)
    private long groupNumber;

    @JsonProperty(FIELD_MESSAGE_POLICY)
    private int msgPolicy;

    @JsonProperty(FIELD_GROUP_NAME)
    private String groupName;

    @JsonProperty(FIELD_CONVERSATION_ID)
    private String conversationId;

    @JsonProperty(FIELD_OWNER_URI)
    private long ownerUri;

    @JsonProperty(FIELD_INTRODUCTION)
    private String introduction;

    @JsonProperty(FIELD_NOTICE)
    private String notice;

    @JsonProperty(FIELD_REQUEST_POLICY)
    private String requestPolicy;

    @JsonProperty(FIELD_INVITE_POLICY)
    private String invitePolicy;

    @JsonProperty(FIELD_TAG)
    private int tag;

    /**
     * member_num is read into memberCount, which takes part in equals, so a changed member count
     * makes two otherwise identical details unequal.
     */
    @JsonProperty(FIELD_MEMBER_COUNT)
    private int memberCount;

    /**
     * fullSequencer and sequencer keep the full_sequencer and simple_sequencer values as raw
     * strings.
     */
    @JsonProperty(FIELD_FULL_SEQUENCER)
    private String fullSequencer;

    @JsonProperty(FIELD_SEQUENCER)
    private String sequencer;

    public static final int INVITE_POLICY_ALL = 1;
    public static final int INVITE_POLICY_ONLY_OWNER = 0;

    public static final int REQUEST_POLICY_AGREE = 1;
    public static final int REQUEST_POLICY_MANUAL = 2;
    public static final int REQUEST_POLICY_REJECT = 3;

    public GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The getClass test means an instance of a subclass never equals a plain GroupDetail.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        GroupDetail that = (GroupDetail) obj;

        // The primitive owner check runs first and returns early on a mismatch, before any string
        // comparison.
        if (ownerUri != that.ownerUri) return false;
        // The string fields are compared null-safely, so a parsed object missing any of them
        // is still comparable.
        return eq(createTime, that.createTime) && (groupId == that.groupId) && (groupNumber == that.groupNumber) && eq(conversationId, that.conversationId) && (memberCount == that.memberCount) && eq(groupName, that.groupName) && eq(introduction, that.introduction);
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getCreateTime() {
        return createTime;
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

    public long getGroupNumber() {
        return groupNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInvitePolicy() {
        return invitePolicy;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMsgPolicy() {
        return msgPolicy;
    }

    public String getNotice() {
        return notice;
    }

    public long getOwnerUri() {
        return ownerUri;
    }

    public String getRequestPolicy() {
        return requestPolicy;
    }

    public String getSequencer() {
        return sequencer;
    }

    public int getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // A long is folded to 32 bits by XORing its high half into its low half: ownerUri
        // 4294967301 (2^32 + 5) gives 2^32 + 4, and the int cast keeps 4.
        int result = (int) (ownerUri ^ (ownerUri >>> 32));
        // Each step multiplies the running result by 31 and adds the next field's hash, using 0
        // for a null string, over the same fields that equals checks.
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + (int) (groupNumber ^ (groupNumber >>> 32));
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + memberCount;
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        return result;
    }

    /**
     * Null matches only null; otherwise String.equals decides, so "" and null differ.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
