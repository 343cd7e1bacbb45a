/*
 * Page size plus the current page number, which starts at 1 and which CommonPageCtrlAdapter resets
 * and advances.
 */
package com.nd.schoollife.ui.common.view.widget.pagination;

/**
 * 普通的分页信息
 */
public class CommonPageInfo extends PageInfo {
	/**
	 * 当前加载的页码
	 */
	private int page = 1;

	public CommonPageInfo() {
	}

	public CommonPageInfo(int pageSize) {
		this.size = pageSize;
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
		// Reads without advancing; page changes only through setPage.
		return page + 1;
	}

}
