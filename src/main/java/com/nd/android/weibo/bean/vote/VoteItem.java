/*
 * Represents one option of a vote, which Jackson maps from it_id, item_text, dentry_id and ic.
 * ORMLite stores it in vote_item_w without the ic flag.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 投票的投票选项
 */
@DatabaseTable(tableName = "vote_item_w")
public class VoteItem implements Serializable {

	private static final long serialVersionUID = 4607117804520986078L;

	// item_id
	@JsonProperty(value = "it_id")
	@DatabaseField(columnName = "it_id")
	private long itemId;

	// 投票选项文字内容
	@JsonProperty(value = "item_text")
	@DatabaseField(columnName = "item_text")
	private String itemText;

	// 投票选项关联的dentryid
	@JsonProperty(value = "dentry_id")
	@DatabaseField(columnName = "dentry_id")
	private String dentryId;

	/**
	 * ic has no database column, so an item reloaded from vote_item_w has isCheck false.
	 */
	@JsonProperty(value = "ic")
	private boolean isCheck;

	public VoteItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getDentryId() {
		return dentryId;
	}

	public long getItemId() {
		return itemId;
	}

	public String getItemText() {
		return itemText;
	}

	@JsonIgnore
	public boolean isCheck() {
		return isCheck;
	}

	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

}
