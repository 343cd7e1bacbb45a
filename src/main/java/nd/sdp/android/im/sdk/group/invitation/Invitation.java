/*
 * Carries a group invitation's settings as exchanged in JSON: validity days, end and update times,
 * policy, link, text, default image, and lists of images and videos. Both timestamps pass through
 * the ServerTime serializer pair. The policy is held as its string code, and the getter and setter
 * convert it to and from GroupInvitationPolicy. Instances are Serializable, and so are the
 * InvitationVideo entries they hold.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.contact.group.serialize.ServerTimeDeserialize;
import nd.sdp.android.im.contact.group.serialize.ServerTimeSerialize;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {

    /**
     * The custom serializer and deserializer convert between the server's time format and this
     * long in both directions.
     */
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonProperty("end_time")
    private long endTime;

    @JsonProperty("url")
    private String url;

    @JsonProperty("days")
    private int days;

    /**
     * Kept as the server's string code; getPolicy and setPolicy translate through
     * GroupInvitationPolicy.
     */
    @JsonProperty("policy")
    private String policy;

    @JsonProperty("default_img")
    private String defaultImg;

    @JsonProperty("text")
    private String text;

    /**
     * contentAs tells Jackson the element type of the list, which erasure would otherwise hide.
     */
    @JsonProperty("video_list")
    @JsonDeserialize(contentAs = InvitationVideo.class)
    private List<InvitationVideo> videos;

    @JsonProperty("img_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> images;

    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    @JsonProperty("update_time")
    private long updateTime;

    public int getDays() {
        return days;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getImages() {
        return images;
    }

    public GroupInvitationPolicy getPolicy() {
        // Converts the stored code on every call, so the string field stays the only stored form.
        return GroupInvitationPolicy.getByValue(policy);
    }

    public String getText() {
        return text;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public List<InvitationVideo> getVideos() {
        return videos;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setPolicy(GroupInvitationPolicy policy) {
        // Calls getValue on the argument, so passing null throws NullPointerException.
        this.policy = policy.getValue();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideos(List<InvitationVideo> videos) {
        this.videos = videos;
    }

}
