/*
 * Bridges microblog favorites to a separate collection component through synchronous AppFactory
 * events: one saves a favorite, one deletes it by favorite id, and one fetches favorite state for
 * many microblogs at once. Each microblog is identified to that component by a source id built
 * from its own id, so saving and batch lookup agree on the key and lookup results can be mapped
 * back. A saved favorite carries the author's name and avatar, app and web links, the text, and
 * either a cover image id or a default icon path. Each call reads only the first reply, and a
 * missing reply yields false or null.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.StringUtils;
import utils.UrlUtils;

public class CallOtherBridge {


	/**
	 * Keys shared by the event payloads and replies; fav_id is both sent on delete and read back
	 * after a save or batch lookup.
	 */
	private static final String PARAM_FAV_ID = "fav_id";
	private static final String PARAM_LINK_TITLE = "link_title";
	private static final String PARAM_CONTENT_TYPE = "content_type";
	private static final String PARAM_SOURCE = "source";
	private static final String PARAM_SOURCE_ID = "source_id";
	private static final String PARAM_LINK = "link";
	private static final String PARAM_LINK_WEB = "link_web";

	public CallOtherBridge() {
		// never runs, only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 取消静默收藏
	 */
	public static boolean cancelFavoriteMicroblog(Context context, long favoriteId) {
		// Returns the result flag of the first reply, or false when the event produced no reply.
		boolean isDeleteSuccess = false;
		MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
		mapScriptable.put(PARAM_FAV_ID, favoriteId);
		//调用取消收藏
		MapScriptable[] arrMap = AppFactory.instance().triggerEventSync(context, "collection_delete_event", mapScriptable);
		if (arrMap != null && arrMap.length > 0) {
			isDeleteSuccess = (boolean) (arrMap[0]).get("result");
		}
		return isDeleteSuccess;
	}

	/**
	 * 有视频、音频、图片或投票时放入图片dentryId，取不到则放入默认图标路径
	 * 视频、音频分别获取videoId 和  audioId，获取九图、一图需要通过  microblogImages，
	 * @param params
	 * @param item
	 */
	private static void dealWithContentImg(MapScriptable<String, Object> params, MicroblogInfoExt item) {
		// Only posts with audio, video, images or a vote get an image entry, so plain text posts
		// get none. A post that has one of these but no usable image id, such as audio alone, gets
		// the default group icon path instead.
		if(TextUtils.isEmpty(item.getAudioId())
				&& TextUtils.isEmpty(item.getVideoId())
				&& ( item.getMicroblogImages()==null
				|| item.getMicroblogImages().isEmpty() )
				&& TextUtils.isEmpty(item.getVoteId())){
			return;
		}
		String dentryId = getMultiMediaImgDentryId(item);
		if(!TextUtils.isEmpty(dentryId)){
			params.put("dentryid", dentryId);
		}else {
			String realImgPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
			if (!TextUtils.isEmpty(realImgPath)) {
				params.put("local_path", realImgPath);
			}
		}

	}

	/**
	 * 获取视频封面或第一张图片在文件服务器上的dentryId
	 * @param item
	 * @return dentryId，没有则返回null
	 */
	private static String getMultiMediaImgDentryId(MicroblogInfoExt item){
		// Prefers the video cover id at video.image.imageid in the JSON addition, then the first
		// attached image with a non-empty id. Unparsable JSON is logged and falls through to the
		// images. If the image object has no imageid, an empty string comes back, which the caller
		// treats like null.
		if(item==null){
			return null;
		}

		if(!TextUtils.isEmpty(item.getVideoId())){
			JSONObject json=null;
			if(item.getAddition()!=null){
				try {
					json=new JSONObject(item.getAddition());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(json!=null&&json.has("video")){
				JSONObject videoObj=json.optJSONObject("video");
				if(videoObj!=null&&videoObj.optJSONObject("image")!=null) {
					return videoObj.optJSONObject("image").optString("imageid");
				}
			}
		}
		if(item.getMicroblogImages()!=null){
			Iterator<MicroblogImage> iterator =item.getMicroblogImages().iterator();
			while(iterator.hasNext()){
				MicroblogImage imgBean=iterator.next();
				if(!TextUtils.isEmpty(imgBean.getId())){
					return imgBean.getId();
				}
			}
		}
		return null;
	}

	private static String generateSourceId(String id) {
		// For example, id 42 gives com.nd.social.weibo42; the same mapping is used when saving and
		// when batch looking up, so the two must stay in step.
		return "com.nd.social.weibo" + id;
	}

	/**
	 * 收藏动弹
	 */
	public static FavoriteInfo favoriteMicroblog(Context context,
			MicroblogInfoExt item) {
		// Returns a FavoriteInfo with the new fav id and a count of 1 only when the first reply
		// reports success; a null item, no reply or a false result yields null.
		FavoriteInfo favoriteInfo = null;
		final String link_title = "";
		if (item != null) {
			MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
			// 标题
			mapScriptable.put("title",UserExt.getNickName(item.getUid(), false));
			// 图标
			mapScriptable.put("icon",ContentServiceAvatarManager.getDisplayUri(item.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));
			// link_title
			mapScriptable.put(PARAM_LINK_TITLE, link_title);

			String id = item.getId();
			// link：点击收藏后进入的页面
			mapScriptable.put(PARAM_LINK, "cmp://com.nd.social.weibo/weiboDetailPage?id="+id);
			// link_web
			String webLinkUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
			// The configured web link is a template in which each placeholder is replaced; for
			// example ${name}/${id} becomes microblog/42, and a missing virtual org name becomes
			// empty text. With no template, link_web is left out.
			if (!StringUtils.isEmpty(webLinkUrl)) {
				String orgname = UrlUtils.getOrgName();
				String vorgname = VORGManager.getInstance().getVORGName();
				webLinkUrl = webLinkUrl.replace("${name}", "microblog");
				webLinkUrl = webLinkUrl.replace("${id}", id);
				webLinkUrl = webLinkUrl.replace("${vorg}", StringUtils.isEmpty(vorgname) ? "" : vorgname);
				webLinkUrl = webLinkUrl.replace("${orgname}", orgname);
				mapScriptable.put(PARAM_LINK_WEB, webLinkUrl);
			}
			// content
			dealWithContentImg(mapScriptable, item);
			mapScriptable.put("text", item.getContent());
			// content_type
			mapScriptable.put(PARAM_CONTENT_TYPE, "LINK");
			// source来源
			String sourceName = context.getString(R.string.weibo_module_name);
			mapScriptable.put(PARAM_SOURCE, sourceName);
			// source_id来源id
			String sourceId = generateSourceId(id);
			mapScriptable.put(PARAM_SOURCE_ID, sourceId);

			MapScriptable[] arrMap = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
			if (arrMap != null && arrMap.length > 0) {
				MapScriptable firstMap=arrMap[0];
				boolean isAdded = (boolean) firstMap.get("result");
				if (isAdded) {
					long mFavoriteId = (long) firstMap.get(PARAM_FAV_ID);
					//如果收藏成功，则更新收藏数
					favoriteInfo = new FavoriteInfo();
					favoriteInfo.setFavId(mFavoriteId);
					favoriteInfo.setCount(1);
					favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
				}
			}
		}
		return favoriteInfo;
	}

	/**
	 * 获得收藏的微博数

	 */
	public static FavoriteInfo getFavoriteInfo(String microblogId) {
		// Wraps the batch lookup for one id; returns null when nothing came back for it.
		FavoriteInfo favoriteInfo = null;
		List<String> list = new ArrayList<String>();
		list.add(microblogId);
		HashMap<String, FavoriteInfo> map = getFavoriteInfoList(list);
		if (map != null && !map.isEmpty()) {
			favoriteInfo = map.get(microblogId);
		}
		return favoriteInfo;
	}

	/**
	 * 批量获得收藏的微博数
	 */
	public static HashMap<String, FavoriteInfo> getFavoriteInfoList(List<String> microblogIds) {
		// Sends all source ids in one event and maps each returned item back to its microblog id
		// through sourceIdToMicroblogIdMap. Returns null for a null or empty input, no reply or an
		// empty item list. Items without a source_id, or with one that was not asked for, are
		// logged and skipped. Duplicate input ids are sent twice but yield one map entry.
		HashMap<String, FavoriteInfo> favoriteInfoList = null;
		if (microblogIds != null && !microblogIds.isEmpty()) {
			MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
			HashMap<String, String> sourceIdToMicroblogIdMap = new HashMap<String, String>();
			int size = microblogIds.size();
			ArrayList<String> userList = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				String id = microblogIds.get(i);
				String sourceId = generateSourceId(id);
				userList.add(sourceId);
				sourceIdToMicroblogIdMap.put(sourceId, id);
			}

			mapScriptable.put("source_ids", userList);
			// No caller context is taken here; the application context from AppFactory is used for
			// the event.
			MapScriptable[] arrMap = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "collection_batch_get_event", mapScriptable);
			if (arrMap != null && arrMap.length > 0) {
				JSONArray list = (JSONArray) (arrMap[0]).get("items");
				if (list != null && list.length() > 0) {
					favoriteInfoList = new HashMap<String, FavoriteInfo>();
					int arrLength = list.length();
					JSONObject item;
					String mSourceId;
					for (int i = 0; i < arrLength; i++) {
						item = list.optJSONObject(i);
						if (item != null) {
							FavoriteInfo favoriteInfo = new FavoriteInfo();
							// fav_id
							favoriteInfo.setFavId(item.optLong(PARAM_FAV_ID));
							favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));

							// count
							favoriteInfo.setCount(item.optLong("count"));

							mSourceId = item.optString("source_id");
							if (!TextUtils.isEmpty(mSourceId)) {
								String microblogId = sourceIdToMicroblogIdMap.get(mSourceId);
								if (!TextUtils.isEmpty(microblogId)) {
									favoriteInfoList.put(microblogId, favoriteInfo);
								} else {
									WeiboLogTool.d("getFavoriteInfoList", "get microblogId isEmpty");
								}
							} else {
								WeiboLogTool.d("getFavoriteInfoList", "get sourceId isEmpty");
							}

						}
					}
				}
			}
		}
		return favoriteInfoList;
	}

}
