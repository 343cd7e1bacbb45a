/*
 * Loads one page of threads for a post through the cache DAO framework, with every query setting
 * fixed in the constructor. getDefaultDetailDefine gives the parent's detail definition the URL
 * that getApiWithKey builds. That URL is the "threads" resource and the post path, then the
 * paging, count and ut_ids flags, then the optional filter and order.
 */
package com.nd.android.cmtirt.dao.cache;

import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.$COUNT;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.$LIMIT;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.FILTER;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.OFFSET;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.ORDER_BY;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst.UT_IDS;
import static com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.common.CmtIrtConstDefine.UrlKeyConst;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

/**
 * 获取帖子列表api的cachedao
 */
public class CmtIrtThreadCacheDao extends CacheDao<CmtIrtThreadList> {
	
	private String postId;
	private int limit;
	private int offset;
	private String filter;
	private String orderby;
	private boolean isNeedCount;
	private boolean needUtIds;
	
	public CmtIrtThreadCacheDao(String postId, int limit, int offset, String filter, String orderby, boolean isNeedCount, boolean needUtIds){
		this.postId = postId;
		this.limit = limit;
		this.offset = offset;
		this.filter = filter;
		this.orderby = orderby;
		this.isNeedCount = isNeedCount;
		this.needUtIds = needUtIds;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * create final url
     */
    private String getApiWithKey(){
    	
    	StringBuilder builder = new StringBuilder(getResourceUri());
		// File.separator is "/" on Android, so it serves as the URL path separator. Example:
		// postId "p1", limit 20, offset 0, count true and utIds false give
		// "${CmtIrtUrl}threads/posts/p1?$limit=20&$offset=0&$count=true&ut_ids=false". postId is
		// appended without encoding.
		builder.append(File.separator).append(UrlKeyConst.POSTS)
				.append(File.separator).append(postId)
				.append("?").append($LIMIT).append("=").append(limit)
				.append("&").append(OFFSET).append("=").append(offset)
				.append("&").append($COUNT).append("=").append(isNeedCount)
				.append("&").append(UT_IDS).append("=").append(needUtIds);
    	// Filter and orderby are percent-encoded with Uri.encode because they may contain spaces
    	// or operators, and each is left out when null or empty.
    	if (!TextUtils.isEmpty(filter)) {
			builder.append("&").append(FILTER).append("=").append(Uri.encode(filter));
		}
		if (!TextUtils.isEmpty(orderby)) {
			builder.append("&").append(ORDER_BY).append("=").append(Uri.encode(orderby));
		}

        return builder.toString();
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(getApiWithKey());
    }

    @Override
    protected String getResourceUri() {

        return URL_RESOURCE_CONTENT + "threads";
    }
}
