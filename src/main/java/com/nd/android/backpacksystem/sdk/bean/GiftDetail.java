/*
 * Describes one part of a gift's contents as read from JSON, with unknown keys ignored. The fields
 * are an amount, an item id, that item's type id and a separate content item type id.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftDetail {

	@JsonProperty("amount")
	private int amount;
	/**
	 * Read from its own key, content_item_type_id, which is distinct from item_type_id; nothing in
	 * this class links the two values.
	 */
	@JsonProperty("content_item_type_id")
	private int contentItemTypeId;
	@JsonProperty("item_id")
	private int itemId;
	@JsonProperty("item_type_id")
	private int itemTypeId;

	public GiftDetail() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getAmount() {
		return amount;
	}

	public int getContentItemTypeId() {
		return contentItemTypeId;
	}

	public int getItemId() {
		return itemId;
	}

	public int getItemTypeId() {
		return itemTypeId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setContentItemTypeId(int contentItemTypeId) {
		this.contentItemTypeId = contentItemTypeId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}
}
