/*
 * Keeps up to 100 recently seen MicroblogInfoExt objects in one static LRU cache keyed by id, and
 * turns lists of them into JSON strings for outside callers. Serializing a list also fills the
 * cache, so getMicExtBean can later return the cached object for an id and parse its JSON only on
 * a miss, and updateMicWithUser changes the user on a cached entry in place.
 */
package com.nd.android.weiboui.utils.weibo;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;

public class WeiboJsonUtil {

	/**
	 * Capacity counts entries, since the default LruCache size of each entry is 1.
	 */
	private static LruCache<String, MicroblogInfoExt> sMicLruCache = new LruCache<String, MicroblogInfoExt>(100);   

	
	/**
	 * 添加到缓存
	 * 
	 * @param microblogInfoExt
	 */
	public static void addToCache(MicroblogInfoExt microblogInfoExt) {
		if (microblogInfoExt != null) {
			// A later put with the same id replaces the earlier object; LruCache rejects a null
			// key, so getId() must be non-null.
			sMicLruCache.put(microblogInfoExt.getId(), microblogInfoExt);
		}
	}

	public static String getMicArrayJsonForExternal(MicroblogInfoExtList list) {
		if (list == null) {
			return "";
		}

		return getMicArrayJsonForExternal(list.getItems());
	}

	public static String getMicArrayJsonForExternal(List<MicroblogInfoExt> micList) {

		// Null or empty input gives "", not "[]".
		if (micList == null || micList.isEmpty()) {
			return "";
		}

		JSONArray jsonArray = new JSONArray();

		for (MicroblogInfoExt microblogInfoExt : micList) {

			MicroblogInfoExtMapId bean = new MicroblogInfoExtMapId();
			bean.setMicId(microblogInfoExt.getId());
			bean.setMicExtData(microblogInfoExt);

			try {
				// Each post is wrapped with its id and added as a JSON string element; a post that
				// fails conversion is left out of the array but still cached below.
				String json = ClientResourceUtils.turnObjectToJsonParams(bean);

				if (!TextUtils.isEmpty(json)) {
					jsonArray.put(json);
	
				}
			} catch (ResourceException e) {
				e.printStackTrace();
			}

			sMicLruCache.put(microblogInfoExt.getId(), microblogInfoExt);

		}
		return jsonArray.toString();
	}


	/**
	 * 获取微博扩展信息
	 * @param id
	 * @param extJson
	 * @return
	 * @throws ResourceException
	 */
	public static MicroblogInfoExt getMicExtBean(String id, String extJson)
			throws ResourceException {

		MicroblogInfoExt ext = sMicLruCache.get(id);
		if (ext == null) {
			// On a miss, extJson is parsed and the result is cached if the parse gives an object.
			ext = ClientResourceUtils.stringToObj(extJson,
					MicroblogInfoExt.class);

			addToCache(ext);
		}

		return ext;

	}

	/**
	 * 只更新Cache里微博扩展信息中的用户
	 * 
	 * @param id
	 * @param mbUser
	 */
	public static void updateMicWithUser(String id, MicroblogUser mbUser) {
		if (TextUtils.isEmpty(id) || mbUser == null) {
			return;
		}

		// Only a cached post is changed; on a miss the user is dropped.
		MicroblogInfoExt ext = sMicLruCache.get(id);
		if (ext != null) {
			ext.setUser(mbUser);
		}

	}
}
