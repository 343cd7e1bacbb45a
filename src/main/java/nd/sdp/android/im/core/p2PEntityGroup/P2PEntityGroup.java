/*
 * Holds one P2P group record read from JSON by Jackson, with each field bound to the JSON key of
 * the same name and unknown keys ignored. The String fields start as "" rather than null, so a key
 * missing from the response leaves an empty string. ctime and gid default to 0 in the same case.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * P2P群的信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroup {

    @JsonProperty("convid")
    public String convid = "";

    @JsonProperty("ctime")
    public long ctime;

    @JsonProperty("gid")
    public long gid;

    @JsonProperty("member1")
    public String member1 = "";

    @JsonProperty("member2")
    public String member2 = "";

    public P2PEntityGroup() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvid() {
        return convid;
    }

    public long getCtime() {
        return ctime;
    }

    public long getGid() {
        return gid;
    }

    public String getMember1() {
        return member1;
    }

    public String getMember2() {
        return member2;
    }

    public void setConvid(String val) {
        this.convid = val;
    }

    public void setCtime(long val) {
        this.ctime = val;
    }

    public void setGid(long val) {
        this.gid = val;
    }

    public void setMember1(String val) {
        this.member1 = val;
    }

    public void setMember2(String val) {
        this.member2 = val;
    }
}
