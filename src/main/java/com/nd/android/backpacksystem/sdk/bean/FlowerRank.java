/*
 * One entry of a flower ranking read from JSON, with unknown keys ignored: rank id, user id,
 * number of flowers received and time of the last flower. FlowerRankList collects these entries
 * and prints all fields except time.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerRank {
	/**
	 * 排名id
	 */
	@JsonProperty("rankid")
	private int rankId;
	/**
	 * The uid is numeric here and stored as a long, so it is printed as a number by
	 * FlowerRankList.
	 */
	@JsonProperty("uid")
	private long uid;
	/**
	 * 收到的鲜花数量
	 */
	@JsonProperty("amount")
	private int amount;
	/**
	 * 最后接收鲜花的时间
	 */
	@JsonProperty("time")
	private long time;

	public FlowerRank() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getAmount() {
		return amount;
	}

	public int getRankId() {
		return rankId;
	}

	public long getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setRankId(int rankId) {
		this.rankId = rankId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
