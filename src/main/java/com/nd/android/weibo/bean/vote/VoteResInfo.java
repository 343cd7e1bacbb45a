/*
 * Pairs a vote's details with its per-option results, which Jackson maps from vote_info and
 * vote_res. Unlike VoteInfo, it has no database table and is only Serializable.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class VoteResInfo implements Serializable {
	private static final long serialVersionUID = 4607117804520986178L;

	@JsonProperty(value = "vote_info")
	// 投票内容
	private VoteInfo voteInfo;

	/**
	 * Each VoteResult names its option by it_id, the same JSON key that VoteItem uses for its item
	 * id.
	 */
	@JsonProperty(value = "vote_res")
	// 投票结果
	private List<VoteResult> voteResList;

	public VoteResInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	public List<VoteResult> getVoteResList() {
		return voteResList;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	public void setVoteResList(List<VoteResult> voteResList) {
		this.voteResList = voteResList;
	}

}
