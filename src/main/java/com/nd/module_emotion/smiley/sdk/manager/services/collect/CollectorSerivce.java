/*
 * Keeps a per-user, per-uri list of collected emotion codes in step between the database, reached
 * through CollectEmotionDao, and an in-memory CollectedEmotCache held by each instance. Writes go
 * to the database first, and flush and save reach the cache only when the DAO reports success.
 * Reads either query the database directly or read only the cache, so the cache must be filled by
 * resumeAllCollectedEmotCodes or flush before the cached getters return stored codes.
 */
package com.nd.module_emotion.smiley.sdk.manager.services.collect;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.cache.CollectedEmotCache;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.CollectEmotionDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 表情收藏服务
 * 
 */
public class CollectorSerivce {

	private CollectedEmotCache mCache = new CollectedEmotCache();

	public CollectorSerivce() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Replaces the stored set wholesale. The cache is cleared and refilled from the same list only
	 * after the database write succeeds, so a failed write leaves the old cached entries in place.
	 */
	public void flush(Context context, List<String> emotCodes, long uid, String uri) {
		boolean result = CollectEmotionDao.flushCollectedEmotCodes(context, emotCodes, uid, uri);
		if (result) {
			this.mCache.clear(uid, uri);
			this.mCache.saveAll(emotCodes, uid, uri);
		}
	}

	public List<String> getAllCollectedEmotCodes(Context context, long uid, String uri) {
		return CollectEmotionDao.queryCollectedEmotCode(context, uid, uri);
	}

	public List<String> getCollectedEmotCodes(Context context, long uid, String uri) {
		return this.mCache.getEmotCodes(uid, uri);
	}

	public boolean hasCollectedEmotCode(Context context, String emotCode, final long uid, final String uri) {
		return this.mCache.hasEmotCode(emotCode, uid, uri);
	}

	/**
	 * The DAO result is not checked, so the cache entry is removed whether or not the database
	 * delete took effect.
	 */
	public void removeCollectedEmotCode(Context context, String emotCode, long uid, String uri) {
		CollectEmotionDao.deleteCollectedEmotCode(context, emotCode, uid, uri);
		this.mCache.remove(emotCode, uid, uri);
	}

	public void removeCollectedEmotCodes(Context context, List<String> emotCodes, long uid, String uri) {
		if (emotCodes != null && !emotCodes.isEmpty()) {
			for (String emotCode : emotCodes) {
				removeCollectedEmotCode(context, emotCode, uid, uri);
			}
		}
	}

	/**
	 * If the query returns null, the cache keeps its previous contents and null is returned to the
	 * caller.
	 */
	public List<String> resumeAllCollectedEmotCodes(Context context, long uid, String uri) {
		List<String> emotCodes = CollectEmotionDao.queryCollectedEmotCode(context, uid, uri);
		if (emotCodes != null) {
			this.mCache.clear(uid, uri);
			this.mCache.saveAll(emotCodes, uid, uri);
		}
		return emotCodes;
	}

	public void saveCollectedEmotCode(Context context, String code, long uid, String uri) {
		boolean result = CollectEmotionDao.insertOrUpdateCollectedEmotCode(context, code, uid, uri);
		if (result) {
			this.mCache.save(code, uid, uri);
		}
	}

}
