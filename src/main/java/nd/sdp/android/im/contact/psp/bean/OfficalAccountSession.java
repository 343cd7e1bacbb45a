/*
 * Carries a path, a session string and an expiry value read from JSON. It exposes them through the
 * ISession interface, so code that works with ISession can use it without knowing this class.
 * Unknown JSON keys are ignored during binding.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficalAccountSession implements ISession {

    @JsonProperty("path")
    private String path;

    @JsonProperty("session")
    private String session;

    /**
     * Bound from the JSON key expire_at and left at 0 when that key is missing. No comparison with
     * the current time happens in this class.
     */
    @JsonProperty("expire_at")
    private long expireAt;

    public OfficalAccountSession() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 鉴权信息的ＴＩＭＥ
     * 
     * @return
     */
    public long getExpireAt() {
        return expireAt;
    }

    /**
     * 获取ＵＲＩ
     * 
     * @return
     */
    @Override
    public String getPath() {
        // Satisfies ISession with the value bound from the JSON key path, or null if that key was
        // absent.
        return path;
    }

    /**
     * 获取session
     * 
     * @return
     */
    @Override
    public String getSession() {
        return session;
    }

    /**
     * 设置鉴权信息的ＴＩＭＥ
     */
    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * 设置URI
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置session
     */
    public void setSession(String session) {
        this.session = session;
    }

}
