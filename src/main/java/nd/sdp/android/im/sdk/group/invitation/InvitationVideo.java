/*
 * One video entry of an invitation: a preview image and a video reference, read from the img and
 * video JSON fields.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationVideo implements Serializable {

    @JsonProperty("img")
    private String img;

    @JsonProperty("video")
    private String video;

    @JsonIgnore
    public String getImg() {
        return img;
    }

    @JsonIgnore
    public String getVideo() {
        return video;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
