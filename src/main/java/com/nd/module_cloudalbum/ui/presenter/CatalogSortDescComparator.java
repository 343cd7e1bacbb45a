/*
 * Sorts catalogs in descending order of their sort value.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * 分类排序：降序
 *
 */
class CatalogSortDescComparator implements Comparator<Catalog> {

	final CatalogLoader loader;

	CatalogSortDescComparator(CatalogLoader loader){
		this.loader = loader;
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int compare(Catalog lhs, Catalog rhs) {
		return compareBySortDesc(lhs, rhs);
	}

	public int compareBySortDesc(Catalog lhs, Catalog rhs) {
		// A positive result means rhs has the bigger sort and comes first; for lhs 7 and rhs 2 the
		// result is -5, so lhs stays ahead.
		return rhs.getSort() - lhs.getSort();
	}

}
