package com.nd.schoollife.ui.common.view.widget.pagination;

/**
 * Paging of a list: the page size; subclasses add their cursor.
 */
public class PageInfo {
	/** items per page */
	protected int size = 20;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
