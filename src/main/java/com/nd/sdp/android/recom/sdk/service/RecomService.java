package com.nd.sdp.android.recom.sdk.service;

import com.nd.sdp.android.recom.sdk.data.api.BizProtocol;
import com.nd.sdp.android.recom.sdk.data.manager.BaseManager;
import com.nd.sdp.android.recom.sdk.model.BannerInfo;
import com.nd.sdp.android.recom.sdk.model.BaseEntry;
import com.nd.sdp.android.recom.sdk.model.RecommendInfo;
import com.nd.sdp.android.recom.sdk.model.TagInfo;

import java.util.List;

import rx.Observable;

/**
 * Recommend Middleware Service Interface
 * recommend business unit
 */
public class RecomService {
	/**
	 * Every call fetches the API from BaseManager afresh, so none of these methods keeps an API
	 * instance between calls.
	 */
	private static BizProtocol getClientApi() {
		return BaseManager.getBizApi();
	}

	/**
	 * get tag list
	 * @param count
	 * @return Tag Info List
	 */
	public static Observable<BaseEntry<List<TagInfo>>> getRecommendTags(int count) {
		// Count goes straight to the API with no range check; a zero or negative value is whatever
		// the service makes of it.
		return getClientApi().getRecommendTags(count);
	}

	/**
	 * get recommend banner information
	 * @return banner list
	 */
	public static Observable<BaseEntry<List<BannerInfo>>> getRecommendBanners() {
		return getClientApi().getRecommendBanners();
	}

	/**
	 * get recommend information list
	 * @param size
	 * @return recommend information list
	 */
	public static Observable<List<RecommendInfo>> getRecommendCourses(int size) {
		// Unlike tags and banners, courses come back as a plain list with no BaseEntry wrapper.
		return getClientApi().getRecommendCourses(size);
	}
}
