/*
 * Fetches the counters of one object through the cache DAO framework, using a bizType, objectType,
 * objectId and optional field fixed at construction. getDefaultDetailDefine takes the parent's
 * detail definition and sets its API to the URL built by getApiWithKey.
 */
package com.nd.android.cmtirt.dao.cache;

import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.$SELECT;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class CmtIrtObjectCounterCacheDao extends CacheDao<CmtIrtObjectCounter> {
	
	private String bizType;
	private String objectType;
	private String objectId; 
	private String field;
	
	public CmtIrtObjectCounterCacheDao(String bizType, String objType, String objId, String field){
		this.bizType = bizType;
		this.objectType = objType;
		this.objectId = objId;
		this.field = field;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * create final url
     */
    private String getApiWithKey(){
    	
    	// Example: bizType "forum", objType "THREAD", objId "42" and field "praise" give
    	// "${CmtIrtUrl}counters/object/forum/THREAD/42?$select=praise". Values are appended
    	// without encoding, and a null value becomes the text "null".
    	StringBuilder builder = new StringBuilder(getResourceUri());
    	builder.append("/").append(bizType).append("/").append(objectType).append("/").append(objectId);
    	
		if (!TextUtils.isEmpty(field)) { // $select
			builder.append("?").append($SELECT).append("=").append(field);
		}

        return builder.toString();
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    @Override
    protected String getResourceUri() {

        return URL_RESOURCE_CONTENT + "counters/object";
    }
}
