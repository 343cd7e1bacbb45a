/*
 * Names the two invitation policies by their string values and turns such a string back into a
 * policy.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群邀请策略
 * <pre>
 * 用于控制普通邀请时邀请策略
 * </pre>
 */
public enum GroupInvitationPolicy {
    /**
     * 允许任何邀请
     */
    ALLOW_ALL_INVITEE("ALLOW_ALL_INVITEE"),
    /**
     * 需要请求同意
     */
    BY_REQUEST("BY_REQUEST");

    private String value;

    GroupInvitationPolicy(final String val) {
        this.value = val;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupInvitationPolicy getByValue(final String val) {
        GroupInvitationPolicy[] tl = GroupInvitationPolicy.values();

        for (GroupInvitationPolicy t : tl) {
            if (t.getValue().equals(val)) {
                return t;
            }
        }

        // A string matching no constant, or null, falls back to ALLOW_ALL_INVITEE; equals is
        // case-sensitive, so "by_request" in lower case also falls back.
        return ALLOW_ALL_INVITEE;
    }

    public String getValue() {
        return this.value;
    }

}
