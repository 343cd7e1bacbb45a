/*
 * Cached read of the default contact. getDefaultDetailDefine points the CacheDao base at
 * ${baseURL}contacts/default, adds cacheExtraKey when the constructor got a non-empty key, and
 * sets an expiry value of 864000.
 */
package com.nd.android.storesdk.dao;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人相关的缓存Dao
 * 
 */
public class ContactCacheDao extends CacheDao<ContactInfo> {
	
	private String mExtraKey;
	
	/**
	 * 联系人相关的缓存Dao的构造函数
	 * @param extraKey 缓存的扩展标识
	 */
	public ContactCacheDao(String extraKey) {
		this.mExtraKey = extraKey;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}contacts";
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		StringBuilder builder = new StringBuilder(getResourceUri()).append("/default");
		
		Map<String, String> params = new HashMap<String, String>();
		
        // A null or empty key leaves the map empty, so the URL is just contacts/default when
        // passed to ToolUtils.getUrlFormat.
        if (!TextUtils.isEmpty(mExtraKey)) {
        	params.put("cacheExtraKey", mExtraKey);
        }
		
		String unionUrl = ToolUtils.getUrlFormat(builder.toString(), params);
		
		DataSourceDefine source = super.getDefaultDetailDefine().withApi(unionUrl).withExpire(864000);
		return source;
	}

	/**
	 * Empty: nothing is bound to the data layer here, and the only input is the URL built above.
	 */
	@Override
	public void bindParam(IDataLayer dataLayer) {

	}
	
}
