/*
 * Orders catalogs by their sort value, highest first.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/** 目录排序：降序
 *
 */
class CatalogOrderComparator implements Comparator<Catalog> {

	final CatalogLoader loader;

	CatalogOrderComparator(CatalogLoader loader){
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
		// Subtracting lhs from rhs puts the larger value first: with rhs 5 and lhs 3 the result is
		// 2, so lhs sorts after rhs.
		return rhs.getSort() - lhs.getSort();
	}

}
