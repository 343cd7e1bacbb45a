/*
 * Lets area requests be cached only when they are GET requests whose non-empty URL starts with
 * AreaBiz's prefix, and returns the cached data only when the failure is an HttpException.
 */
package com.nd.cloud.org;

import android.text.TextUtils;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.business.AreaBiz;

import java.io.IOException;

public class AreaCacheRule implements JsonHttpClient.CacheRule {

	@Override
	public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
		return (!TextUtils.isEmpty(url))
				&& (type == JsonHttpClient.REQ_TYPE.GET)
				&& (url.startsWith(AreaBiz.getUrlPrefix()));
	}

	@Override
	public <T> T useCache(String url, Object cacheData, IOException e) {
		// Any other IOException gives null, so no cached result is used.
		return e instanceof HttpException ? (T) cacheData : null;
	}

}
