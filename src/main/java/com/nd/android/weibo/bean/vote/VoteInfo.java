/*
 * Describes a vote, whose fields Jackson maps from JSON and ORMLite stores as a row of
 * vote_info_w. The int constants below code the status, the vote type and the item type. The
 * vote_items list has no database column, so it comes only from JSON or setItems and is not saved
 * with the row. The getters and setters store and return values unchanged, with no range checks on
 * the coded ints.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 投票
 */
@DatabaseTable(tableName = "vote_info_w")
public class VoteInfo implements Serializable {

	private static final long serialVersionUID = 4607117804520986078L;

	/**
	 * Status values are 0 for a normal vote and 1 for a deleted one.
	 */
	public static final int STATUS_NORMAL = 0;

	// delete vote
	public static final int STATUS_DELTE = 1;

	// 单选
	public static final int VOTE_TYPE_SINGLE = 0;

	// 多选
	public static final int VOTE_TYPE_COMPLEX = 1;

	// 文字
	public static final int ITEM_TYPE_TEXT = 0;

	// 图片
	public static final int ITEM_TYPE_PICTURE = 1;

	// 投票id
	@JsonProperty(value = "id")
	@DatabaseField(columnName = "id")
	private String id;

	// 投票标题
	@JsonProperty(value = "title")
	@DatabaseField(columnName = "title")
	private String title;

	/**
	 * None of this table's fields is marked id = true, so ORMLite has no primary key for
	 * vote_info_w.
	 */
	@JsonProperty(value = "content")
	@DatabaseField(columnName = "content")
	private String content;

	// 投票流程
	@JsonProperty(value = "status")
	@DatabaseField(columnName = "status")
	private int status;

	// 投票类型,单选或多选
	@JsonProperty(value = "vote_type")
	@DatabaseField(columnName = "vote_type")
	private int voteType;

	// 投票选项_类型,文字或图片
	@JsonProperty(value = "item_type")
	@DatabaseField(columnName = "item_type")
	private int itemType;

	@DatabaseField(columnName = "uid")
	@JsonProperty(value = "uid")
	private long uid;

	@JsonProperty(value = "created_at")
	@DatabaseField(columnName = "created_at")
	private long createTime;

	@JsonProperty(value = "dead_line")
	@DatabaseField(columnName = "dead_line")
	private long deadLine;

	/**
	 * votes and join_num are kept as separate counts; nothing here derives either one from the
	 * other or from the items.
	 */
	@JsonProperty(value = "votes")
	@DatabaseField(columnName = "votes")
	private int votesCount;

	@JsonProperty(value = "join_num")
	@DatabaseField(columnName = "join_num")
	private int joinNum;

	/**
	 * Not a database field, so a VoteInfo loaded from vote_info_w has a null items list until
	 * setItems is called.
	 */
	@JsonProperty(value = "vote_items")
	private List<VoteItem> items;

	public VoteInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public String getId() {
		return id;
	}

	public int getItemType() {
		return itemType;
	}

	public List<VoteItem> getItems() {
		return items;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public int getVoteType() {
		return voteType;
	}

	public int getVotesCount() {
		return votesCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setItems(List<VoteItem> items) {
		this.items = items;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The parameter is named userId, but it fills the uid field that is mapped to the uid key.
	 */
	public void setUid(long userId) {
		this.uid = userId;
	}

	public void setVoteType(int voteType) {
		this.voteType = voteType;
	}

	public void setVotesCount(int votesCount) {
		this.votesCount = votesCount;
	}
}
