/*
 * Holds the result for one vote option, keyed by the option's it_id. It records the number of
 * votes and a flag telling whether this option was voted.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VoteResult implements Serializable {
	private static final long serialVersionUID = 4607557804520986178L;

	@JsonProperty(value = "it_id")
	//投票选项id
	private long itId;
	
	/**
	 * num and voted stay 0 and false when their keys are absent from the JSON.
	 */
	@JsonProperty(value = "num")
	//投票数量
	private int num;
	
	@JsonProperty(value = "voted")
	//是否投过该选项
	private boolean voted;

	public VoteResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getItId() {
		return itId;
	}

	public int getNum() {
		return num;
	}

	public boolean isVoted() {
		return voted;
	}

	public void setItId(long itId) {
		this.itId = itId;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}

}
