/*
 * Wraps the main server's reply to a P2P group query. "items" is read into a list of
 * P2PEntityGroup and "total" into an int; any other key is ignored.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * P2PEntityGroupInfo包含了主服务返回的一些信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroupInfo {


	@JsonProperty("items")
	@JsonDeserialize(contentAs = P2PEntityGroup.class)
	private List<P2PEntityGroup> items;

    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    public P2PEntityGroupInfo() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Despite its name, this returns the count read from "total", not a group. setEntityGroup
	 * writes the same field.
	 */
	public int getEntityGroup() {
		return total;
	}

	/**
	 * Returns the "items" list, or null if the reply had no such key.
	 */
	public List<P2PEntityGroup> getMembers() {
		return items;
	}

	public void setEntityGroup(int val) {
		this.total = val;
	}

	public void setMembers(List<P2PEntityGroup> val) {
		this.items = val;
	}
}
