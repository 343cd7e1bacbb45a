/*
 * Cached category lookup. The constructor fixes the category id, the tree-or-child mode and an
 * optional cache key. getDefaultDetailDefine turns these into a categories URL that the CacheDao
 * base reads with an expiry value of 864000.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.CategoryInfoList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类数据的缓存相关的Dao
 * 
 */
public class CategoryCacheDao extends CacheDao<CategoryInfoList> {
	
	private boolean mBGetAllTree;
	private long mId;
	/**
	 * Used only as the cacheExtraKey URL parameter, so instances with equal id and mode but
	 * different keys produce different URLs.
	 */
	private String mExtraKey;
	
	/**
	 * 分类数据的缓存相关的Dao构造函数
	 * @param id 分类的ID
	 * @param bGetAllTree 是否要获取生成一颗树
	 * @param extraKey 缓存的扩展标识
	 */
	public CategoryCacheDao(long id,boolean bGetAllTree,String extraKey) {
		mBGetAllTree = bGetAllTree;
		mId = id;
		mExtraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}categories";
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		StringBuilder builder = new StringBuilder(getResourceUri());
		String strMode = "tree";
		
		if(!mBGetAllTree)
			strMode = "child";
		
		Map<String, String> params = new HashMap<String, String>();
		
        if (!TextUtils.isEmpty(mExtraKey)) {
        	params.put("cacheExtraKey", mExtraKey);
        }
		
		// Example: id 7 with bGetAllTree false gives ${baseURL}categories/show/7/child before
		// ToolUtils.getUrlFormat adds any parameters.
		builder.append("/show/").append(String.valueOf(mId)).append("/").append(strMode);
		
		String unionUrl = ToolUtils.getUrlFormat(builder.toString(), params);
		
		DataSourceDefine source = super.getDefaultDetailDefine().withApi(unionUrl).withExpire(864000);
		return source;
	}

	/**
	 * Empty: this Dao binds nothing to the data layer, and all of its inputs travel in the URL
	 * built above.
	 */
	@Override
	public void bindParam(IDataLayer dataLayer) {

	}
}
