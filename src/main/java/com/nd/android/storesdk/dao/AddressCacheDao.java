/*
 * Cached lookup of the districts under one parent. The constructor fixes the parent id, and
 * getDefaultDetailDefine turns it into an areas query that the CacheDao base uses with an expiry
 * value of 864000.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址缓存相关的Dao
 * 
 */
public class AddressCacheDao extends CacheDao<DistrictList> {
	
	/**
	 * Parent id from the constructor. Null or empty means the fixed id 100000 is queried instead.
	 */
	private String mId;
	
	/**
	 * 收货地址缓存相关的Dao构造函数
	 * @param districtId 需要查询的区的ID
	 */
	public AddressCacheDao(String districtId) {
		this.mId = districtId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}areas";
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		StringBuilder builder = new StringBuilder(getResourceUri());
		
		String id = mId;
		
		if (TextUtils.isEmpty(id)) {
			id = "100000";
		}
		
		// Builds the same filter as AddressDao.getDistrictList. For example, id 350000 gives
		// filter=parent_id eq 350000 plus limit=100, joined by ToolUtils.getParamString after
		// areas?.
		Map<String, String> params = new HashMap<String, String>();
		params.put("filter", "parent_id eq " + id);
		params.put("limit", "100");
		
		builder.append("?").append(ToolUtils.getParamString(params));
		
		DataSourceDefine source = super.getDefaultDetailDefine().withApi(builder.toString()).withExpire(864000);
		
		return source;
	}
}
