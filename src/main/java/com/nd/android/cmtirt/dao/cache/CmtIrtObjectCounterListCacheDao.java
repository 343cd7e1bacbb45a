/*
 * Requests counters for a set of objects of one bizType and objectType, all configured once in the
 * constructor. getDefaultDetailDefine passes the parent's detail definition the API string from
 * getApiWithKey. The ids object is only checked for presence here; the URL itself carries the type
 * pair and the optional $select field.
 */
package com.nd.android.cmtirt.dao.cache;

import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.$SELECT;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.dao.counter.bean.CmtIrtObjectIds;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;

public class CmtIrtObjectCounterListCacheDao extends CacheDao<CmtIrtObjectCounterList> {
	
	private String bizType;
	private String objectType;
	private CmtIrtObjectIds ids; 
	private String field;
	
	public CmtIrtObjectCounterListCacheDao(String bizType, String objType, CmtIrtObjectIds ids, String field){
		this.bizType = bizType;
		this.objectType = objType;
		this.ids = ids;
		this.field = field;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * create final url
     */
    private String getApiWithKey(){
    	
    	// Null ids, a null id list or an empty id list produce an empty API string instead of a
    	// counters URL.
    	if (ids == null || ids.getObjectIds() == null || ids.getObjectIds().isEmpty()) {
    		CmtIrtObjectCounterList list = new CmtIrtObjectCounterList();
    		list.setItems(new ArrayList<>());
			return "";
		}
    	
    	StringBuilder builder = new StringBuilder(getResourceUri());
    	// Example: "forum", "THREAD" and field "praise" give
    	// "${CmtIrtUrl}counters/object/forum/THREAD?$select=praise". With a null or empty field,
    	// the query part is left off.
    	builder.append("/").append(bizType).append("/").append(objectType);
    	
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
