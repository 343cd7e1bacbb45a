/*
 * Read-only holder for a session record that Jackson fills from the role, session, path and
 * expire_at fields, skipping unknown fields; with no setters, values come only from
 * deserialization.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {

    @JsonProperty("role")
    private String role;
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;
    /**
     * A primitive long, so an absent expire_at reads as 0.
     */
    @JsonProperty("expire_at")
    private long expireAt;


    public long getExpireAt() {
        return expireAt;
    }

    public String getPath() {
        return path;
    }

    public String getRole() {
        return role;
    }

    public String getSession() {
        return session;
    }
}
