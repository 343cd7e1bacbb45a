/*
 * Holds the session token, path, role and expiry time that Jackson reads from the keys expire_at,
 * path, role and session, and exposes path and session through ISession. The fields are
 * independent of each other, and setSession is the only method that changes a value before storing
 * it.
 */
package nd.sdp.android.im.contact.group.groupFile;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

public class GroupFileSession implements ISession {

    @JsonProperty("expire_at")
    private long expires;

    @JsonProperty("path")
    private String path;

    @JsonProperty("role")
    private String role;

    @JsonProperty("session")
    private String session;

    public GroupFileSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getExpires() {
        return expires;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getRole() {
        return role;
    }

    @Override
    public String getSession() {
        return session;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * The value is stored percent-encoded, so getSession returns the encoded form: "a b/c" becomes
     * "a%20b%2Fc". An already encoded value has its % signs encoded again.
     */
    public void setSession(String session) {
        String encodedSession = Uri.encode(session);
        this.session = encodedSession;
    }
}
