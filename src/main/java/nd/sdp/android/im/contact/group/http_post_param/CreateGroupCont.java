/*
 * Carries the request body for creating a group, which Jackson serializes under the key names held
 * in the constants. Field auto-detection is off, so only fields marked with @JsonProperty are
 * written. The getters carry @JsonIgnore so that the annotated fields supply the written values,
 * and the setters fill the object before it is sent.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;

/**
 * 创建群api请求数据对象
 *
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateGroupCont {
    public static final String GROUP_NAME = "gname";
    public static final String INTRODUCTION = "introduction";
    /**
     * JOIN_POLICY maps to request_policy_param and holds the policy object, while REQUEST_POLICY
     * maps to the separate integer key request_policy.
     */
    public static final String JOIN_POLICY = "request_policy_param";
    public static final String MEMBERS = "members";
    public static final String MSG_POLICY = "msg_policy";
    public static final String REQUEST_POLICY = "request_policy";
    public static final String TAG="tag";

    @JsonProperty(GROUP_NAME)
    private String groupName;

    @JsonProperty(INTRODUCTION)
    private String introduction;

    /**
     * Member entries are deserialized as String values.
     */
    @JsonProperty(MEMBERS)
    @JsonDeserialize(contentAs = String.class)
    private List<String> members;

    /**
     * The int fields start at 0 and hold 0 until their setters are called, so under Jackson's
     * default inclusion an unset msg_policy, request_policy or tag goes out as 0.
     */
    @JsonProperty(MSG_POLICY)
    private int msgPolicy;

    @JsonProperty(REQUEST_POLICY)
    private int requestPolicy;

    @JsonProperty(JOIN_POLICY)
    private ModelModifyGroupJoinPolicyParam joinPolicyParam;

    @JsonProperty(TAG)
    private int tag;

    public CreateGroupCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getGroupName() {
        return groupName;
    }

    @JsonIgnore
    public String getIntroduction() {
        return introduction;
    }

    @JsonIgnore
    public ModelModifyGroupJoinPolicyParam getJoinPolicyParam() {
        return joinPolicyParam;
    }

    @JsonIgnore
    public List<String> getMembers() {
        return members;
    }

    @JsonIgnore
    public int getMsgPolicy() {
        return msgPolicy;
    }

    @JsonIgnore
    public int getRequestPolicy() {
        return requestPolicy;
    }

    @JsonIgnore
    public int getTag() {
        return tag;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Stores the given object itself, so later changes made to that object show up in this
     * request.
     */
    public void setJoinPolicyParam(ModelModifyGroupJoinPolicyParam param) {
        joinPolicyParam = param;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setMsgPolicy(int msgPolicy) {
        this.msgPolicy = msgPolicy;
    }

    public void setRequestPolicy(int requestPolicy) {
        this.requestPolicy = requestPolicy;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
