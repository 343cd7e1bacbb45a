/*
 * Read-only bean that Jackson fills from the "ip" and "address" keys into private fields. Unknown
 * keys are ignored, so extra fields in a reply don't fail parsing.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Where an IP address is, as the core tools service tells.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo implements Serializable {
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("address")
    private String address;

    public IpLocationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getIp() {
        return ip;
    }

    public String getAddress() {
        return address;
    }
}
