package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 某人的投票结果
 */
public class VoteUser implements Serializable {

	/**
	 * One user's vote. it_ids lists every option chosen, so it can hold more than one id for
	 * multiple-choice votes.
	 */
	private static final long serialVersionUID = 4608557804520986178L;

	/**
	 * These are the it_id values of VoteItem. The list is null when it is absent from the JSON.
	 */
	@JsonProperty(value = "it_ids")
	private List<Long> itIds;

	@JsonProperty(value = "uid")
	private long uid;

	@JsonProperty(value = "vote_at")
	private long voteAt;

	@JsonProperty(value = "vote_id")
	private String voteId;

	/**
	 * Boolean.FALSE keeps this branch dead; it is a reference to Hack only.
	 */
	public VoteUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the itIds
	 */
	public List<Long> getItIds() {
		// Returns the live list, with no copy made.
		return itIds;
	}

	/**
	 * @return the uid
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * @return the voteAt
	 */
	public long getVoteAt() {
		return voteAt;
	}

	/**
	 * @return the voteId
	 */
	public String getVoteId() {
		return voteId;
	}

	/**
	 * @param itIds
	 *            the itIds to set
	 */
	public void setItIds(List<Long> itIds) {
		this.itIds = itIds;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * @param voteAt
	 *            the voteAt to set
	 */
	public void setVoteAt(long voteAt) {
		this.voteAt = voteAt;
	}

	/**
	 * @param voteId
	 *            the voteId to set
	 */
	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

}
