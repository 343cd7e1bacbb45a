package com.nd.cloud.org;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

/**
 * 人员列表数据的临时缓存类
 */
public class OrgTempCache {
	private static OrgTempCache sInstance;

	private List<OrgPeople> mPeoples;
	
	private OrgTempCache() {
		
	}
	
	/**
	 * Double-checked lazy creation; the field is not volatile.
	 */
	public static OrgTempCache getInstance() {
		if (sInstance == null) {
			synchronized (OrgTempCache.class) {
				if (sInstance == null) {
					sInstance = new OrgTempCache();
				}
			}
		}
		return sInstance;
	}

	// Returns the previously cached list and stores the given one in its place.
	public List<OrgPeople> getPeoplesAndSet(List<OrgPeople> peoples) {
		List<OrgPeople> result = mPeoples;
		mPeoples = peoples;
		return result;
	}
}
