/*
 * Decides caching for organization requests: only GET requests whose non-empty URL starts with
 * OrgBiz's prefix and is not excluded by OrgBiz are cacheable.
 */
package com.nd.cloud.org;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.http.HttpException;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class OrgCacheRule implements JsonHttpClient.CacheRule {

	@Override
	public boolean cacheAble(JsonHttpClient.REQ_TYPE type, String url) {
		return (!TextUtils.isEmpty(url))
				&& (type == JsonHttpClient.REQ_TYPE.GET)
				&& (url.startsWith(OrgBiz.getUrlPrefix()))
				&& (! OrgBiz.excludeCache(url));
	}

	@Override
	public <T> T useCache(String url, Object cacheData, IOException e) {
		// On an HttpException the cached data is returned, and the error message is shown as a
		// toast unless OrgBiz marks the URL as running in the background.
		if (e instanceof HttpException) {
			if (!OrgBiz.backgroundRun(url)) {
				GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
			}
		} else {
			// Other IOExceptions clear the cached data, so null is returned.
			cacheData = null;
		}
		return (T) cacheData;
	}

}
