/*
 * Holds one page of posts that Jackson decodes from a JSON object. It carries a count, the items
 * list of MicroblogInfo and the folds list of MicroblogFoldInfo. It also carries the finished,
 * use_official, use_partition and oper_right values. Missing keys leave ints at 0, booleans false
 * and both lists null, so callers must check the lists before use.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogDetailList extends MicroblogBaseType {

	private static final long serialVersionUID = 4272414503240923163L;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogInfo> mItems;
	
	@JsonProperty("folds")
	private List<MicroblogFoldInfo> mFolds;
	
	@JsonProperty("finished")
	private boolean mIsFinished;
	
	@JsonProperty("use_official")
	private boolean mUseOfficial;
	
	@JsonProperty("use_partition")
	private boolean mUsePartition;
	
	@JsonProperty("oper_right")
	private int mOperRight;

	public MicroblogDetailList() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * The getters and setters hand over the same list reference, so any change a caller makes to a
	 * returned list shows up in this object.
	 */
	public List<MicroblogFoldInfo> getFolds() {
		return mFolds;
	}

	public List<MicroblogInfo> getItems() {
		return mItems;
	}

	@JsonProperty("oper_right")
	public int getOperRight() {
		return mOperRight;
	}

	@JsonProperty("finished")
	public boolean isFinished() {
		return mIsFinished;
	}

	@JsonProperty("use_official")
	public boolean isUseOfficial() {
		return mUseOfficial;
	}

	@JsonProperty("use_partition")
	public boolean isUsePartition() {
		return mUsePartition;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setFolds(List<MicroblogFoldInfo> folds) {
		this.mFolds = folds;
	}

	/**
	 * Jackson would derive the name isFinished from this setter, which would not match the
	 * finished key that the field and getter use, so the name is set here.
	 */
	@JsonProperty("finished")
	public void setIsFinished(boolean isFinished) {
		this.mIsFinished = isFinished;
	}

	public void setItems(List<MicroblogInfo> items) {
		this.mItems = items;
	}

	@JsonProperty("oper_right")
	public void setOperRight(int operRight) {
		this.mOperRight = operRight;
	}

	@JsonProperty("use_official")
	public void setUseOfficial(boolean useOfficial) {
		this.mUseOfficial = useOfficial;
	}

	@JsonProperty("use_partition")
	public void setUsePartition(boolean usePartition) {
		this.mUsePartition = usePartition;
	}
}
