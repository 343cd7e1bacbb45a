/*
 * Request body for changing an invitation's days, policy, text, images and videos. Fields map to
 * JSON through their @JsonProperty names, while the getters are marked @JsonIgnore. The policy is
 * stored as a string code and may be set from a GroupInvitationPolicy or directly as a string.
 * Unlike Invitation, it is not Serializable and does not ignore unknown JSON fields.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

public class ModifyInvitationParam {

    /**
     * A primitive, so it is sent as 0 when never set.
     */
    @JsonProperty("days")
    private int days;


    @JsonProperty("policy")
    private String policy;

    @JsonProperty("text")
    private String text;

    @JsonProperty("video_list")
    @JsonDeserialize(contentAs = InvitationVideo.class)
    private List<InvitationVideo> videos;

    @JsonProperty("img_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> images;


    @JsonIgnore
    public int getDays() {
        return days;
    }

    @JsonIgnore
    public GroupInvitationPolicy getPolicy() {
        // Converts the stored string code through GroupInvitationPolicy on every call.
        return GroupInvitationPolicy.getByValue(policy);
    }

    @JsonIgnore
    public String getText() {
        return text;
    }

    @JsonIgnore
    public List<String> getImages() {
        return images;
    }

    @JsonIgnore
    public List<InvitationVideo> getVideos() {
        return videos;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setVideos(List<InvitationVideo> videos) {
        this.videos = videos;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setPolicy(GroupInvitationPolicy policy) {
        // Calls getValue on the argument, so null throws here; the String overload below accepts
        // null.
        this.policy = policy.getValue();
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setText(String text) {
        this.text = text;
    }
}
