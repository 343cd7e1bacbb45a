/*
 * Holds one group announcement read from JSON: content, numeric id, add time and poster uri, with
 * unknown keys ignored. The class is Serializable, and equals and hashCode draw on the same four
 * fields, so they stay consistent in hash-based collections.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 群公告
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice implements Serializable{

    /**
     * The fields are package-private and filled by Jackson; only content and release time have
     * setters.
     */
    @JsonProperty("content")
    String content;

    @JsonProperty("id")
    int noticeId;

    @JsonProperty("add_time")
    String releaseTime;

    /**
     * 群公告发布者
     */
    @JsonProperty("poster_uri")
    String posterUri;

    public GroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All four fields are compared; a field left null from JSON equals only another null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupNotice that = (GroupNotice) o;

        // Comparing the int id first returns early on a mismatch before any string comparison.
        if (noticeId != that.noticeId) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (releaseTime != null ? !releaseTime.equals(that.releaseTime) : that.releaseTime != null) return false;
        return posterUri != null ? posterUri.equals(that.posterUri) : that.posterUri == null;
    }

    public String getContent() {
        return content;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    @Override
    public int hashCode() {
        // Starts from the id and folds in each string hash, multiplying by 31 each time; with id 7
        // and all strings null, the result is 7*31*31*31 = 208537.
        int result = noticeId;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (releaseTime != null ? releaseTime.hashCode() : 0);
        result = 31 * result + (posterUri != null ? posterUri.hashCode() : 0);
        return result;
    }

    public void setContent(String pContent) {
        content = pContent;
    }

    public void setReleaseTime(String pReleaseTime) {
        releaseTime = pReleaseTime;
    }
}
