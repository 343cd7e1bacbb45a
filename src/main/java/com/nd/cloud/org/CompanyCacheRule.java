/*
 * Lets company requests be cached only when they are GET requests with a non-empty URL that
 * CompanyBiz accepts, and returns the cached data only when the failure is an HttpException.
 */
package com.nd.cloud.org;

import android.text.TextUtils;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.org.business.CompanyBiz;

import java.io.IOException;

public class CompanyCacheRule implements JsonHttpClient.CacheRule {

	@Override
	public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
		return (!TextUtils.isEmpty(url))
				&& (type == JsonHttpClient.REQ_TYPE.GET)
				&& (CompanyBiz.cacheAble(url));
	}

	@Override
	public <T> T useCache(String url, Object cacheData, IOException e) {
		// Any other IOException gives null, so no cached result is used.
		return e instanceof HttpException ? (T) cacheData : null;
	}

}
