/*
 * Implements ClientApi on top of BaseMockData, so mock endpoints can use its asset-reading and
 * buildResult helpers. The context passed in is kept as mContext.
 */
package com.nd.hy.android.share.request.mock;

import android.content.Context;

import com.nd.hy.android.share.model.ShareImageResource;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.Body;
import retrofit.http.Query;

import rx.Observable;

/**
 * 模拟 {@link ClientApi} 的实现，方便开发人员在本地模拟测试
 */
public class MockClientApi extends BaseMockData implements ClientApi {

	public MockClientApi(Context contenxt) {
		super(contenxt);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<ShareImageResource> imgSyn(@Query("url") String imgUrl, @Body String main) {
		return null;
	}
}
