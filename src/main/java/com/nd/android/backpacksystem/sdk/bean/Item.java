/*
 * Represents one backpack item read from JSON and reports its type through ItemTypeIdentifiable.
 * Identity rests on itemId alone, since equals and hashCode both use it. Two Items with the same
 * itemId but different amounts, codes or times therefore count as one element in sets and maps.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Item implements ItemTypeIdentifiable {

	@JsonProperty("amount")
	private int amount;
	@JsonProperty("begin_time")
	private long beginTime;
	@JsonProperty("code")
	private String code;
	@JsonProperty("expire_enable")
	private int expireEnable;
	@JsonProperty("expire_time")
	private long expireTime;
	@JsonProperty("item_id")
	private int itemId;
	@JsonProperty("item_type_id")
	private int itemTypeId;
	/**
	 * uid is kept as a String here, unlike the long uid in FlowerRank.
	 */
	@JsonProperty("uid")
	private String uid;

	public Item() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean equals(Object o) {
		// The null test repeats what instanceof already does for null. Items with itemId 7 and
		// amounts 1 and 3 are equal.
		return (o != null && o instanceof Item && ((Item) o).getItemId() == getItemId());
	}

	public int getAmount() {
		return amount;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public String getCode() {
		return code;
	}

	public int getExpireEnable() {
		return expireEnable;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public int getItemId() {
		return itemId;
	}

	@Override
	public int getItemTypeId() {
		return itemTypeId;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * The hash uses itemId alone, matching equals: two equal Items hash the same, so HashSet
	 * and HashMap lookups by an equal copy find the stored item.
	 */
	@Override
	public int hashCode() {
		return getItemId();
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setExpireEnable(int expireEnable) {
		this.expireEnable = expireEnable;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
