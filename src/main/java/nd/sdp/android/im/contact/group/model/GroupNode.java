/*
 * Wraps one group entry from JSON: the Group under group_info, plus the member_grade and
 * cfg_mobile values, with unknown keys ignored. Jackson fills the package-private fields; the
 * getters only read them, and there are no setters.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组节点，包含群组信息和群组的一些状态参数
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNode {

    @JsonProperty("group_info")
    @JsonDeserialize(contentAs = Group.class)
    Group groupInfo;

    @JsonProperty("member_grade")
    int memberGrade;

    /**
     * The cfg_mobile value is kept as a plain int.
     */
    @JsonProperty("cfg_mobile")
    @JsonDeserialize(contentAs = GroupMessageConfig.class)
    int groupMessageConfig;

    public GroupNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getGroupMessageConfig() {
        return groupMessageConfig;
    }

    public Group getGroup_info() {
        return groupInfo;
    }

    public int getMember_grade() {
        return memberGrade;
    }
}
