/*
 * Holds one page of microblog posts as parsed from a JSON list response: the items, their count,
 * the fold groups and paging values, plus permission flags that come with the page. Jackson fills
 * each field from the snake_case key named on it; some accessors repeat the same key so that
 * getter, setter and field all map to one property.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogInfoExtList extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("start_time")
	private long startTime;

	@JsonProperty("items")
	private List<MicroblogInfoExt> mItems;

	/**
	 * Stays -1 when the response has no max_mid key, so callers can tell a missing value from a
	 * real id.
	 */
	@JsonProperty("max_mid")
    private long mMaxMid = -1;

    @JsonProperty("folds")
    private List<MicroblogFoldInfo> mFolds;

    /**
     * The setter is named setIsFinished, which would not match the isFinished getter by bean
     * naming; the shared "finished" annotation on field, getter and setter keeps them one JSON
     * property.
     */
    @JsonProperty("finished")
    private boolean mIsFinished;

    /**
     * Carries the same integer codes as PermissionConfigInfo.operRight.
     */
    @JsonProperty("oper_right")
    private int mOperRight;

    @JsonProperty("use_official")
    private boolean mUseOfficial;

    @JsonProperty("use_partition")
    private boolean mUsePartition;

    public MicroblogInfoExtList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public int getCount() {
		return mCount;
	}

    public List<MicroblogFoldInfo> getFolds() {
        return mFolds;
    }

    public List<MicroblogInfoExt> getItems() {
		return mItems;
	}

    public long getMaxMid() {
        return mMaxMid;
    }

    @JsonProperty("oper_right")
    public int getOperRight() {
        return mOperRight;
    }

    public long getStartTime() {
		return startTime;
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
		mCount = count;
	}

    public void setFolds(List<MicroblogFoldInfo> folds) {
        mFolds = folds;
    }

    @JsonProperty("finished")
    public void setIsFinished(boolean isFinished) {
        this.mIsFinished = isFinished;
    }

    public void setItems(List<MicroblogInfoExt> items) {
		mItems = items;
	}

    public void setMaxMid(long maxMid) {
        this.mMaxMid = maxMid;
    }

    @JsonProperty("oper_right")
    public void setOperRight(int operRight) {
        mOperRight = operRight;
    }

    public void setStartTime(long startTime) {
		this.startTime = startTime;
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
