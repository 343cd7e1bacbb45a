/*
 * Fetches the message count and tip flag for each square category item, without caching. For each
 * item whose addition JSON holds a valid msg_url, the URL's ${event} macros are filled from
 * synchronous app events. The resulting URL is fetched as a MicroblogItemMsgExt, and the item
 * itself is updated and published. onProgressUpdate then hands items one by one to the Callback on
 * the UI thread.
 */
package com.nd.android.weiboui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取和设置广场item消息和消息数目，不缓存
 */
public class GetSquareMsgTask extends AsyncTask<Void, PageCategoryItem, Void> {
	private final static String TAG = "GetMsgTask";
	private List<PageCategoryItem> mCategoryList;
	private Context mActivity;
	private Callback mCallback;
	
	public GetSquareMsgTask(Context activity, Callback bridge, List<PageCategoryItem> list) {
		mActivity = activity;
		mCategoryList = list;
		mCallback = bridge;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void handleNetMode(){
		// Items are mutated in place on the background thread; a JSON or network error only skips
		// that item and the loop goes on.
		for(PageCategoryItem item : mCategoryList){
			String categoryExtraJson = item.getAddition();
			if(TextUtils.isEmpty(categoryExtraJson)){
				continue;
			}
			try {
				JSONObject jsonObject = new JSONObject(categoryExtraJson);
				String msgUrl = jsonObject.optString("msg_url");
				// Entries with a missing or invalid msg_url are skipped without any request.
				if(!WebViewActivity.isValidUrl(msgUrl)){
					continue;
				}
				msgUrl = processMsgUrl(msgUrl);
				ClientResource resource = new ClientResource(msgUrl);
				MicroblogItemMsgExt msg = resource.get(MicroblogItemMsgExt.class);
				if(null != msg){
					msg.setCategoryItemId(item.getItemId());
					item.setMsgCount(msg.getMsgCount());
					item.setShowTip(msg.getHasTip());
					publishProgress(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rebuilds the URL piece by piece: literal text between matches is copied, and each ${name} is
	 * replaced by the max_data value of the first result of the event named inside the braces. For
	 * example a?t=${ev}&b becomes a?t=5&b when that event returns 5; with no result or a null
	 * value the macro is dropped, giving a?t=&b.
	 */
	private String processMsgUrl(String originalMsgUrl){
		String regex = "\\$\\{\\S+?\\}";//匹配 ${事件名} 形式的参数宏
		Pattern pattern=Pattern.compile(regex);  
		Matcher matcher = pattern.matcher(originalMsgUrl); 
		int lastMatchEnd = 0;
		StringBuilder sb = new StringBuilder(); 
		while (matcher.find()) {
			int matchStart = matcher.start();
			int matchEnd = matcher.end();
			if (lastMatchEnd != matchStart) {
				sb.append(originalMsgUrl.substring(lastMatchEnd, matchStart));
			}
			String eventName = matcher.group();
			// Strips the leading ${ and the trailing }. The lazy \S+? stops at the first closing
			// brace, so ${a}${b} gives two macros, and a name cannot hold spaces.
			eventName = eventName.substring(2, eventName.length() - 1);
			MapScriptable[] datas = AppFactory.instance().triggerEventSync(mActivity, eventName, null);	
			Object result = null;
			if (null != datas && datas.length != 0) {
				MapScriptable mapResult = datas[0];
				if (mapResult != null) {
					try {
						result = mapResult.get("max_data");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (result != null) {
				sb.append(result);
			}
			WeiboLogTool.d(TAG, "参数宏：" + matcher.group() + "   ," +
					"事件名：" + eventName + "  , 值：" + result);
			lastMatchEnd = matchEnd;
		}
		// Copies the tail after the last macro, or the whole URL when nothing matched.
		if (lastMatchEnd != originalMsgUrl.length()) {
			sb.append(originalMsgUrl.substring(lastMatchEnd, originalMsgUrl.length()));
		}
		
		WeiboLogTool.d(TAG, "msg_url:" + originalMsgUrl + "  ; after replace："
				+ sb.toString());
		return sb.toString();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		handleNetMode();
		return null;
	}
	
	@Override
	protected void onProgressUpdate(PageCategoryItem... values) {
		super.onProgressUpdate(values);
		if(null == values || values.length == 0){
			return;
		}
		// A null callback is tolerated; the item is then only updated, not reported.
		if(null != mCallback){
			mCallback.onProgressUpdate(values[0]);
		}
	}
	
	public interface Callback{
		public void onProgressUpdate(PageCategoryItem category); 
	}
}
