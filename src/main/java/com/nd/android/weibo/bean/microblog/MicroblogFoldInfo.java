/*
 * Carries one folds entry from a MicroblogDetailList response: an id string, a minmid and maxmid
 * pair, a count and a uid. Jackson fills each one from the key named on its field. Nothing here
 * checks that minMid is at most maxMid, and absent keys leave the numbers at 0 and id null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogFoldInfo  extends MicroblogBaseType {

	private static final long serialVersionUID = 4272414503240923163L;
	
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("minmid")
	private long minMid;
	
	@JsonProperty("maxmid")
	private long maxMid;
	
	@JsonProperty("count")
	private int count;
	
	@JsonProperty("uid")
	private long uid;

	public MicroblogFoldInfo() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public String getId() {
		return id;
	}

	public long getMaxMid() {
		return maxMid;
	}

	public long getMinMid() {
		return minMid;
	}

	public long getUid() {
		return uid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaxMid(long maxMid) {
		this.maxMid = maxMid;
	}

	public void setMinMid(long minMid) {
		this.minMid = minMid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
