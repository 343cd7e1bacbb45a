/*
 * Holds the page size plus the highest and lowest activity ids seen so far. Both ids start at -1,
 * which ActivePageCtrlAdapter treats as an unset max and overwrites.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

public class ActivePageInfo extends PageInfo {
	private long maxActive = -1;
	private long minActive = -1;

	public ActivePageInfo() {
	}

	public ActivePageInfo(long maxActive, long minActive) {
		this.maxActive = maxActive;
		this.minActive = minActive;
	}

	public ActivePageInfo(long maxActive, long minActive, int pageSize) {
		this.maxActive = maxActive;
		this.minActive = minActive;
		// Sets the inherited page size that the adapters' full-page tests compare against.
		this.size = pageSize;
	}
	
	public ActivePageInfo(int pageSize){
		this.size = pageSize;
	}

	public long getMaxActive() {
		return maxActive;
	}

	public long getMinActive() {
		return minActive;
	}

	public void setMaxActive(long maxActive) {
		this.maxActive = maxActive;
	}

	public void setMinActive(long minActive) {
		this.minActive = minActive;
	}
}
