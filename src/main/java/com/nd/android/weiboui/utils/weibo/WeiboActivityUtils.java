package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistoryListActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogReportActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

public class WeiboActivityUtils {

	private static String getUrlForToLocate(String longitude, String latitude, String locationName,
		String addressDetail) {
		StringBuilder sb = new StringBuilder();
		sb.append("cmp://com.nd.social.lbs/LatLngLocation?");
		sb.append("lbs_type=").append(2).append("&");
		sb.append("longitude=").append(longitude).append("&");
		sb.append("latitude=").append(latitude).append("&");
		sb.append("lbs_location_name=").append(locationName).append("&");
		sb.append("lbs_address_detail=").append(addressDetail);
		return sb.toString();
	}

	/**
	 * Opens the login page of the user-center component through AppFactory, with the query string
	 * exactly as written.
	 */
	public static void handleGuestClick(final Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
	}

	/**
	 * 去除SpannableString内容
	 * @param microblogInfoExt
	 * @return 被去除的内容，供恢复使用
	 */
	public static SpannableString[] removeSpannableValue(MicroblogInfoExt microblogInfoExt) {
		// Returns null for a null post; otherwise returns a two-slot array {own content, root
		// content} and sets both on the objects to null, leaving slot 1 null when there is no root
		// post.
		SpannableString[] spanArr = null;
		if (microblogInfoExt != null) {
			SpannableString contentss = microblogInfoExt.getContentSS();
			microblogInfoExt.setContentSS(null);
			SpannableString rootContentss = null;
			MicroblogInfoExt rootStatuses = microblogInfoExt
					.getMicroblogRootExt();
			if (rootStatuses != null) {
				rootContentss = rootStatuses.getContentSS();
				rootStatuses.setContentSS(null);
			}
			spanArr = new SpannableString[] { contentss, rootContentss };
			return spanArr;
		} else {
			return spanArr;
		}
	}
	
	/**
	 * 恢复SpannableString内容
	 * @param spanArr
	 * @param microblogInfoExt
	 */
	public static void restoreSpannableValue(SpannableString[] spanArr, MicroblogInfoExt microblogInfoExt) {
		// Expects the array from removeSpannableValue: slot 0 goes back to the post and slot 1 to
		// its root if one exists, and a null array or post makes this a no-op.
		if (spanArr != null && microblogInfoExt != null) {
			microblogInfoExt.setContentSS(spanArr[0]);
			if (microblogInfoExt.getMicroblogRootExt() != null) {
				microblogInfoExt.getMicroblogRootExt().setContentSS(spanArr[1]);
			}
		}
	}

	/**
	 * 根据点击@跳转选择项
	 * @param activity
	 * @param requestCode
	 */
	public static void startAtChooseActivityForResult(Activity activity, final int requestCode) {

		// A configured page from WeiboComponent wins; when it is empty, the IM contact chooser is
		// used if that component is registered, otherwise this component's relation page.
		String page = WeiboComponent.PROPERTY_ON_CLICK_AT;
		if (TextUtils.isEmpty(page)) {
			if (SquareUtil.isCmpRegister("com.nd.social.im")) {
				page = "cmp://com.nd.social.im/contact_choose";
			} else {
				page = "cmp://com.nd.social.weibo/weiboRelationPage";
			}
		}
        // The listener gives AppFactory the request code and the Activity to launch from, so the
        // picked result is tied to that caller and code.
        AppFactory.instance().goPageForResult(new PageUri(page), new ICallBackListener() {

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
	}

	/**
	 * 启动圈子选择页面
	 * @param activity
	 * @param isNeedCircle
	 * @param selectedScopes
	 * @param permission
	 * @param members
	 * @param isCustomFolloewGroup
	 * @param requestCode
	 */
	public static void startCircleSelectActivityForResult(Activity activity,
			final boolean isNeedCircle, final ArrayList<MicroblogScope> selectedScopes,
			final int permission, final List<User> members, boolean isCustomFolloewGroup, final int requestCode) {
		// A null activity does nothing, and with requestCode -1 the Intent is filled but no screen
		// is started.
		if (activity != null) {
			Intent intent = new Intent(activity,
					CircleSelectActivity.class);
			intent.putExtra("params_is_need_circle", isNeedCircle);
			intent.putExtra("selected_scopes", selectedScopes);
			intent.putExtra("prrams_is_custom_folloew_group", isCustomFolloewGroup);
			intent.putExtra("param_permission", permission);
			// The cast requires members to be a Serializable List such as an ArrayList; any other
			// List type throws ClassCastException here.
			intent.putExtra("param_permission_data", (Serializable) members);
			if (requestCode != -1) {
				activity.startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * Hands the post parameters to PostTweetService; the scope list is added only when non-null
	 * and must be a Serializable List implementation for the cast to pass.
	 */
	public static void startPostService(Context context, PostParam data, List<MicroblogScope> microblogScopeList) {
		Intent intent = new Intent(context, PostTweetService.class);
		intent.putExtra("postParam", data);
		if (microblogScopeList != null) {
			intent.putExtra("scopeList", (Serializable) microblogScopeList);
		}
		context.startService(intent);
	}

	/**
	 * Same as the overload above, and also adds the post under "topicinfo" when it is non-null.
	 */
	public static void startPostService(Context context, PostParam data, List<MicroblogScope> microblogScopeList, MicroblogInfoExt microblogInfoExt) {
		Intent intent = new Intent(context, PostTweetService.class);
		intent.putExtra("postParam", data);
		if (microblogScopeList != null) {
			intent.putExtra("scopeList", (Serializable) microblogScopeList);
		}
		if(microblogInfoExt != null){
			intent.putExtra("topicinfo", microblogInfoExt);
		}
		context.startService(intent);
	}
	
	/**
	 * 启动搜索位置界面
	 * @param activity
	 * @param requestCode
	 */
	public static void startSearchLocationForResult(Activity activity, final int requestCode) {

		// Fixed search page address; only the request code and Activity vary between calls.
		String url = "cmp://com.nd.social.lbs/SearchLocation?keyword";

        AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
	}
	
	/**
	 * Shared path for both comment entry points: it does nothing for a null context or post and
	 * stops after the guest toast, while id and commentStr become extras only when non-empty.
	 */
	private static void toEditCommentActivityForResult(Context context, MicroblogInfoExt microblogInfoExt, String id,
			String commentStr, boolean isNeedResultCallBack, int requestCode) {
		if (null != context && microblogInfoExt != null) {
			if (toastToLogin(context)) {
				return;
			}
			Intent intent = new Intent(context, MicroblogCommentActivity.class);
			
			SpannableString[] spanArr = removeSpannableValue(microblogInfoExt);
			
			intent.putExtra("isFromOutside", isNeedResultCallBack);
			if (!TextUtils.isEmpty(id)) {
				intent.putExtra("comment_id", id);
			}
			if (!TextUtils.isEmpty(commentStr)) {
				intent.putExtra("comment", commentStr);
			}
			intent.putExtra("topicinfo", microblogInfoExt);
			
			 //回退Context
            Activity activity = null;
            // StyleUtils unwraps a themed context to its Activity; if it throws
            // IllegalArgumentException, activity stays null and the plain start below is used.
            try {
            	activity = StyleUtils.contextThemeWrapperToActivity(context);
            } catch (IllegalArgumentException  e) {
                e.printStackTrace();
            }
			
			// A result is requested only with a real request code and a resolved Activity;
			// toMicroblogCommentActivity passes -1, so it always takes the startActivity branch
			// and receives no result.
			if (requestCode != -1 && activity != null) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
			
			// Restores the content detached above, now that the extras have been written.
			restoreSpannableValue(spanArr, microblogInfoExt);
		}
	}

	/**
	 * The scope extra is optional; the topic view event is recorded after the start call.
	 */
	public static void toHashTagsListActivity(Context context, String tag, MicroblogScope microblogScope) {
		Intent intent = new Intent();
		intent.setClass(context, MicroblogTopicListActivity.class);
		intent.putExtra("tags_name", tag);
		if(microblogScope != null){
			intent.putExtra("microblogScope", microblogScope);
		}
		context.startActivity(intent);
		
		EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog",null);
	}
	
	public static void toHistoryListAcitivty(Context context) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        context.startActivity(intent);
	}

	/**
	 * overridePendingTransition must come right after the start call so the custom enter and exit
	 * animations apply to this transition.
	 */
	public static void toHistorySelectActivity(Activity activity, int requestCode, int[] listTypes) {
		Intent intent = new Intent(activity, HistorySelectActivity.class);
		intent.putExtra("history_select_listtypes", listTypes);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
	}

	/**
	 * The ArrayList of hot categories goes in as a Serializable extra together with the hot type.
	 */
	public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> categoryInfos, int hotType) {

		Intent intent = new Intent(context, HotWeiboActivity.class);
		intent.putExtra("hot_weibo_infos", categoryInfos);
		intent.putExtra("hotType", hotType);
		context.startActivity(intent);
	}
	
	/**  
     * 地址界面
     * @param context
     * @param geographyInfo
     */  
    public static void toLatLngLocationActivity(Context context, MicroblogGeographyInfo geographyInfo) {
    	
		// geographyInfo and its getGeoExtInfo() must both be non-null here, or a
		// NullPointerException is thrown before any page opens.
		String url = WeiboActivityUtils.getUrlForToLocate(geographyInfo.getLongtitude(), 
				geographyInfo.getLatitude(), 
				geographyInfo.getGeoExtInfo().getAddName(), geographyInfo.getGeoExtInfo().getAddress());
		AppFactory.instance().goPage(context, url);
	}
    
	public static void toMicroblogCommentActivity(Context context, MicroblogInfoExt microblogInfoExt, String id,
			String commentStr) {
		// Plain launch: isFromOutside is false and the request code is -1.
		toEditCommentActivityForResult(context, microblogInfoExt, id, commentStr, false, -1);
		
	}

	public static void toMicroblogCommentActivityForResult(Context context, MicroblogInfoExt microblogInfoExt,
			String id, String commentStr, int requestCode) {
		// The event is chosen by id: an empty id records a new comment, any other id a reply. It
		// is recorded even when the launch above was skipped for a guest or null input.
		toEditCommentActivityForResult(context, microblogInfoExt, id, commentStr, true, requestCode);
		
		if (TextUtils.isEmpty(id)) {
			EventAspect.statisticsEvent(context, "social_weibo_action_write_comment",null);
		}else{
			EventAspect.statisticsEvent(context, "social_weibo_action_reply_comment",null);
		}
	}

	public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope microblogScope) {
		// Same as the full overload with the force-close flag false.
		toMicroblogComposeActivity(context, content, microblogScope, false);
	}

	public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope microblogScope,
			boolean isNeedForceCloseSelectCircle) {
		// The guest check runs only for a non-null context; content is added only when non-empty,
		// and the scope only when present.
		if (null != context && !toastToLogin(context)) {
			Intent intent = new Intent(context, MicroblogComposeActivity.class);
			if(!TextUtils.isEmpty(content)){
				intent.putExtra("content", content);
			}
			if(microblogScope != null){
				intent.putExtra("microblogScope", microblogScope);
			}
			intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", isNeedForceCloseSelectCircle);
			context.startActivity(intent);
		}
	}

	public static void toMicroblogDetailActivity(Context context, MicroblogInfoExt microblogInfoExt,
			boolean isAutoScrollToComment, boolean isFromMsgPraiseList) {
		// Same as the full overload with the force-close flag false.
		toMicroblogDetailActivity(context, microblogInfoExt, isAutoScrollToComment, isFromMsgPraiseList, false);
	}

	public static void toMicroblogDetailActivity(Context context, MicroblogInfoExt microblogInfoExt,
			boolean isAutoScrollToComment, boolean isFromMsgPraiseList, boolean isNeedForceCloseSelectCircle) {
		// Only a post with a positive mid and a non-null user opens; otherwise nothing is launched
		// and no event is recorded.
		if (null != context && microblogInfoExt != null && microblogInfoExt.getMid() > 0
				&& microblogInfoExt.getUser() != null) {
			Intent intent = new Intent(context, MicroblogDetailActivity.class);
			
			SpannableString[] spanArr = removeSpannableValue(microblogInfoExt);
			
			intent.putExtra("topicinfo", microblogInfoExt);
			intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
			intent.putExtra("from_msg_praise_list", isFromMsgPraiseList);
			intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", isNeedForceCloseSelectCircle);
			context.startActivity(intent);
			
			// The click broadcast is sent while the content is still detached, before the restore
			// below.
			BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(context, microblogInfoExt);
			
			restoreSpannableValue(spanArr, microblogInfoExt);
			
			// The detail view event carries the post's category as its only property.
			Map<String, String> eventMapId = new MapScriptable<String, String>();
			eventMapId.put("category", microblogInfoExt.getCategory());
			EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", eventMapId);
		}
	}
	
	/**
	 * Opens the detail screen by id alone under "tweet_id"; the id string is passed through
	 * unchecked.
	 */
	public static void toMicroblogDetailActivity(Context context, String mid, String category) {
		if (null != context) {
			Intent intent = new Intent(context, MicroblogDetailActivity.class);
			intent.putExtra("tweet_id", mid);
			context.startActivity(intent);
			Map<String, String> eventMapId = new MapScriptable<String, String>();
			eventMapId.put("category", category);
			EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", eventMapId);
		}
	}

	public static void toMicroblogForwardActivity(Context context, MicroblogInfoExt microblogInfoExt,
			boolean isNeedForwardBroadcast, boolean isNeedForceCloseSelectCircle) {
		if (null != context && microblogInfoExt != null && !toastToLogin(context)) {
			int id = 0;
			// A nonzero value is a message resource that is shown as a toast instead of opening
			// the compose screen.
			id = UiBusinessHelper.filterForbiddenForward(microblogInfoExt);
			if (0 != id)
				ToastUtils.display(context, id);
			else {
				Intent intent = new Intent(context, MicroblogComposeActivity.class);
				
				SpannableString[] spanArr = removeSpannableValue(microblogInfoExt);
				
				intent.putExtra("topicinfo", microblogInfoExt);
				// For a post with a nonzero root status, the compose box is prefilled as "//" +
				// mention tag + ":" + the post text; e.g. text "hi" gives "//<tag>:hi". getUser()
				// must be non-null here.
				if (0 != microblogInfoExt.getRootStatus()) {
					StringBuilder sb = new StringBuilder();
					String nickname = microblogInfoExt.getUser().getNickname();
					sb.append("//")
							.append(WbAtView.getMTagString(nickname,
									microblogInfoExt.getUid())).append(":")
							.append(microblogInfoExt.getContent());

					intent.putExtra("content", sb.toString());
				}
				intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
				intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE",
						isNeedForceCloseSelectCircle);
				context.startActivity(intent);
				
				restoreSpannableValue(spanArr, microblogInfoExt);
				EventAspect.statisticsEvent(context, "social_weibo_action_forward",null);
			}
		}
	}

	/**
	 * 点击头像跳转到微博个人主页
	 * @param context
	 * @param uid
	 */
	public static void toMicroblogHomePageActivity(Context context, long uid) {
		// Avatar clicks open nothing for uid 0, inside a virtual org, or when avatar clicks are
		// turned off in WeiboComponent.
		if (uid != 0 && !GlobalSetting.isInVirtualOrg() 
				&& WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
			if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
				Intent intent = new Intent(context, MicroblogHomePageActivity.class);
				intent.putExtra("uid", uid);
				context.startActivity(intent);
			} else {
				// A configured avatar page gets the uid as a query, e.g. uid 42 gives that page
				// address followed by "?uid=42"; without one, the local home page is used.
				String url = WeiboComponent.PROPERTY_ON_CLICK_AVATAR+"?uid="+uid;
				AppFactory.instance().goPage(context, url);
			}
		}
	}
	/**
	 * The custom transition must follow the start call, as in toHistorySelectActivity.
	 */
	public static void toMyHistoryActivity(Activity activity, int listType, int requestCode) {
		Intent intent = new Intent(activity, MyHistoryListActivity.class);

		intent.putExtra("my_history_listtype", listType);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
	}
	
	/**
	 * @param activity
	 * @param type 成员管理类型
	 */
	public static void toPrivacyMemberManagerActivity(Activity activity, int type) {
		Intent intent = new Intent();
		intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
		// type picks which member list the privacy manager screen handles.
		intent.putExtra("param_friends_privacy_manager_type", type);
		activity.startActivity(intent);
	}
	
	public static void toPrivacySettingActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MicroblogPrivacySettingActivity.class);
		activity.startActivity(intent);
	}
	
	public static void toRecordVideoActivity(Activity activity, AttachInfo attachInfo, int requestCode) {
		// Recorder frame size 480 by 320, with duration limits of 30 maximum and 3 minimum in
		// RecorderOption's units.
		RecorderOption option = new RecorderOption(480, 320);
		option.setMaxVideoDuration(30);
		option.setMinVideoDuration(3);

		VideoInfo info = null;
		// An existing attachment passes its path and duration to the recorder; with none, the
		// recorder gets null video info.
		if (attachInfo != null) {
			info = new VideoInfo();
			info.setVideoFilePath(attachInfo.getUri());
			info.setVideoDuration(attachInfo.duration);
		}

		MediaRecorderFactory.toRecordVideoActivity(activity, option, info, requestCode);
	}
	
	/**
	 * 跳转到关注列表页面 fans关注粉丝列表
	 * @param activity
	 * @param pos
	 * @param uid
	 */
	public static void toRelationShipActivity(Activity activity, int pos,
											  long uid, int requestCode) {
		// Guests are sent straight to login without the toast that toastToLogin shows.
		if(GlobalSetting.isGuestMode()) {
			handleGuestClick(activity);
			return;
		}
		Intent intent = new Intent(activity, RelationshipActivity.class);
		intent.putExtra("pos", pos);
		intent.putExtra("uid", uid);
		activity.startActivityForResult(intent, requestCode);
	}

    /**
     * 跳转到微博举报页
     * @param context
     * @param microblogInfoExt
     */
    public static void toReportActivity(Context context, MicroblogInfoExt microblogInfoExt) {

        Intent intent = new Intent(context, MicroblogReportActivity.class);

        // Detaches the span content before the post goes into the extras.
        removeSpannableValue(microblogInfoExt);

        intent.putExtra("microblog_info", microblogInfoExt);
        context.startActivity(intent);
    }
	
	/**
	 * 跳转到选择话题页面
	 * @param activity
	 * @param requestCode
	 */
	public static void toSelectTopicActivity(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectTopicActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void toWebviewActivity(Context context, String url) {
		// No title is passed to the web view.
		toWebviewActivity(context, url, null);
	}
	
	public static void toWebviewActivity(Context context, String url, String title) {
		AfWebViewUtils.startAfWebView(context, url, title);
	}
	
	/**
	 * 到折叠微博列表
	 */
	public static void toWeiboFoldActivity(Context context, MicroblogScope microblogScope, MicroblogFoldInfo foldInfo) {
		// Scope and fold info are put in as given, null included.
		Intent intent = new Intent();
		intent.setClass(context, MicroblogFoldActivity.class);
		intent.putExtra("microblogScope", microblogScope);
        intent.putExtra("microblog_fold_info", foldInfo);
		context.startActivity(intent);
	}
	
	public static void toWeiboPluginRelationGroupActivity(Activity activity) {
		try {
			// The plugin Activity is looked up by name at runtime, so this module compiles without
			// it; if the class is absent, the stack trace is printed and nothing opens.
			Class<?> activityClass = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
			Intent intent = new Intent(activity, activityClass);
			activity.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在游客状态下提示并跳转登录
	 * 
	 * @param context
	 * @return true表示游客状态 
	 */
	public static boolean toastToLogin(Context context) {
		// Returns true for guests after the toast and login redirect; callers return early on
		// true.
		if (GlobalSetting.isGuestMode()) {
			ToastUtils.display(context, R.string.weibo_guest_login);
			WeiboActivityUtils.handleGuestClick(context);
			return true;
		}
		return false;
	}
}
