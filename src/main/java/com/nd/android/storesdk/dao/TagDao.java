/*
 * Fetches the goods tag list with one GET to ${baseURL}tags/c, parsed into TagsInfoList.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 分类
 * 
 */
public class TagDao extends RestDao<GoodsTagInfo> {
	
	public TagDao(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri(){
		return "${baseURL}tags";
	}

	/**
	 * Takes no paging or filter, so the whole list comes from a single request.
	 */
	public TagsInfoList getTagsList() throws DaoException{
		StringBuilder strBuilder = new StringBuilder(getResourceUri());
		strBuilder.append("/c");
		return get(strBuilder.toString(), null, TagsInfoList.class);
	}
}
