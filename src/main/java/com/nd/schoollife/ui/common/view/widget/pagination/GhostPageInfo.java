/*
 * Page state for the cache-versioned adapter: the page size, the current page number starting at
 * 1, and the cache version starting at -1, which GhostPageCtrlAdapter compares with each
 * response's version.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

/**
 * 带有缓存版本号的页信息
 */
public class GhostPageInfo extends PageInfo {
	/**
	 * 当前的缓存版本号
	 */
	private long ghostV = -1;
	/**
	 * 当前加载的页码
	 */
	private int page = 1;

	public GhostPageInfo() {

	}

	public GhostPageInfo(int pageSize) {
		this.size = pageSize;
	}

	/**
	 * Leaves page at 1 and the inherited size at its default.
	 */
	public GhostPageInfo(long ghostV) {
		this.ghostV = ghostV;
	}

	public GhostPageInfo(long ghostV, int page, int pageSize) {
		this.ghostV = ghostV;
		this.page = page;
		this.size = pageSize;
	}

	/**
	 * 获取当前的缓存版本号
	 * 
	 * @return
	 */
	public long getGhostV() {
		return ghostV;
	}

	/**
	 * 设置当前的缓存版本号
	 * 
	 * @param ghostV
	 */
	public void setGhostV(long ghostV) {
		this.ghostV = ghostV;
	}

	/**
	 * 获取页码
	 * 
	 * @return
	 */
	public int getPage() {
		return page;
	}

	/**
	 * 赋值当前的分页信息
	 * 
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 获取下一页的页码
	 * 
	 * @return
	 */
	public int nextPage() {
		// Only computes the next number; page itself changes only through setPage.
		return page + 1;
	}
	
}
