/*
 * Static helpers that classify microblog entries (local, normal, local with a given creation time,
 * with images), build the display text of a post or of its forwarded root from status codes,
 * choose the string resource explaining why a post can't be forwarded, remove an entry from a list
 * by id, and dispatch async extension-data requests. getMicroblogContent and
 * getRootMicroblogContent both fall back to getNormalMicroblogContent, which orders the optional
 * user tag and the body by whether LanguageUtils.isArabic() is true. getRootMicroblog,
 * getRootMicroblogContent and filterForbiddenForward read the root status codes 1 to 3 the same
 * way, and 0 marks a post that is not a forward.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt.MicroblogState;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtView;

public class UiBusinessHelper {

	public UiBusinessHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 是否本地微博：判断依据为微博id小于或等于0
	 * 
	 * 
	 * @param microblogInfoExt
	 * @return
	 */
	public static boolean checkIsLocalMicroblog(MicroblogInfoExt microblogInfoExt) {
		// A null entry also counts as local, as does any id of zero or below.
		return microblogInfoExt == null || microblogInfoExt.getMid() <= 0L;
	}

	/**
	 * 是否正常状态
	 * 
	 * 
	 * @param microblogInfoExt
	 * @return
	 */
	public static boolean checkIsNormalState(MicroblogInfoExt microblogInfoExt) {
		return microblogInfoExt != null && microblogInfoExt.getStatus() == MicroblogState.NORMAL.getState();
	}

	/**
	 * 是否是 指定本地创建时间的本地微博
	 * 
	 * 
	 * @param info
	 * @param postTime
	 * @return
	 */
	public static boolean checkIsTargetLocalMicroblog(MicroblogInfoExt info, long postTime) {
		// Matching is on the local creation time kept in the post parameters, so an entry that
		// already has a positive server id never matches, even with an equal time.
		return checkIsLocalMicroblog(info) && info.getPostParam() != null
				&& info.getPostParam().getLocalCreateAt() == postTime;
	}

	/**
	 * 是否有 相关的 微博图片
	 * 
	 * 
	 * @param microblogInfoExt
	 * @return
	 */
	public static boolean checkHasMicroblogImage(MicroblogInfoExt microblogInfoExt) {
		boolean result = false;
		if (microblogInfoExt != null) {
			ArrayList<MicroblogImage> images = microblogInfoExt.getMicroblogImages();
			// A null image list and an empty one both give false.
			result = images != null && !images.isEmpty();
		}
		return result;
	}

	/**
	 * 微博内容：根据微博状态返回提示文字，正常状态时返回正文
	 * 
	 * 
	 * @param context
	 * @param microblog
	 * @param isFitForWap
	 * @param showUserTag
	 */
	public static String getMicroblogContent(Context context, MicroblogInfoExt microblog, final boolean isFitForWap,
			boolean showUserTag) {

		String content = "";
		// microblog must not be null; a state not listed below returns the empty string.
		switch (MicroblogState.getState(microblog.getStatus())) {
		case AUTHOR_DELETE: // 微博被作者主动删除
			content = context.getResources().getString(R.string.weibo_deleted_by_author);
			break;
		// Admin deletion shows the system-shield text, not the author-deleted text.
		case ADMIN_DELETE: // 微博被删除
		case SYSTEM_SHIELD: // 微博被系统屏蔽
			content = context.getResources().getString(R.string.weibo_shielded_by_system);
			break;
		case CHECK_PENDING: // 微博等待审核
			content = context.getResources().getString(R.string.weibo_check_pending);
			break;
		case NORMAL: // 微博正常显示
			content = getNormalMicroblogContent(microblog, isFitForWap, showUserTag);
			break;
		}
		return content;
	}

	private static String getNormalMicroblogContent(MicroblogInfoExt microblog, final boolean isFitForWap,
			boolean showUserTag) {
		MicroblogUser user = microblog.getUser();
		StringBuilder contentBuilder = new StringBuilder();
		// The tag is added only when showUserTag is set and the user exists with a positive uid.
		if (showUserTag && user != null && user.getUid() > 0) {
			String currentTag = WbAtView.getMTagString(user.getNickname(), user.getUid());

			// 阿拉伯语下冒号放在用户标签之前
			if (LanguageUtils.isArabic()) {
				contentBuilder.append(":").append(currentTag);
			} else {
				contentBuilder.append(currentTag).append(":");
			}
		}

		// Share-link and article text are appended after the tag in every language; only the plain
		// body below depends on the language.
		if (SharedLinkInfo.isShareLink(microblog)) {
			contentBuilder.append(SharedLinkInfo.getInputContent(microblog));
		} else if (isFitForWap && !TextUtils.isEmpty(microblog.getArticle())) {
			contentBuilder.append(microblog.getArticle());
		} else {

			// 阿拉伯语下正文插入到开头
			if (LanguageUtils.isArabic()) {
				// Inserting at index 0 puts the body before the tag, giving body + ":" + tag,
				// while the other branch gives tag + ":" + body.
				contentBuilder.insert(0, microblog.getContent());
			} else {
				contentBuilder.append(microblog.getContent());
			}
		}
		return contentBuilder.toString();
	}

	/**
	 * 获取 根 微博
	 * @param microblog
	 * @return
	 */
	public static MicroblogInfoExt getRootMicroblog(MicroblogInfoExt microblog) {
		MicroblogInfoExt rootMicroblog = null;
		// Root status 0 returns null; otherwise the loaded root is preferred, and if it is missing
		// a placeholder carrying only a status is built so callers can still render status text.
		if (microblog != null && microblog.getRootStatus() != 0) {
			rootMicroblog = microblog.getMicroblogRootExt();
			if (rootMicroblog == null) {
				rootMicroblog = new MicroblogInfoExt();
				// A code other than 1, 2 or 3 leaves the placeholder with its default status.
				switch (microblog.getRootStatus()) {
				case 1:
					rootMicroblog.setStatus(MicroblogState.NORMAL.getState());
					break;
				case 2:
					rootMicroblog.setStatus(MicroblogState.AUTHOR_DELETE.getState());
					break;
				case 3:
					rootMicroblog.setStatus(MicroblogState.SYSTEM_SHIELD.getState());
					break;
				}
			}
		}
		return rootMicroblog;
	}

	/**
	 * 
	 * 根微博内容
	 * 
	 * @param context
	 * @param microblog
	 * @param isFitForWap
	 * @return
	 */
	public static String getRootMicroblogContent(Context context, MicroblogInfoExt microblog, boolean isFitForWap) {
		String content = "";
		// Unlike getRootMicroblog, status 1 without a loaded root yields a data-error text, and
		// the root's user tag is always shown.
		switch (microblog.getRootStatus()) {
		case 0: // 0：非转发微博
			break;
		case 1: // 1：根微博正常显示
			MicroblogInfoExt rootMicroblog = microblog.getMicroblogRootExt();
			if (rootMicroblog == null) {
				content = context.getResources().getString(R.string.weibo_data_err);
			} else {
				content = getNormalMicroblogContent(rootMicroblog, isFitForWap, true);
			}
			break;
		case 2: // 2：根微博被作者主动删除
			content = context.getResources().getString(R.string.weibo_deleted_by_author);
			break;
		case 3: // 3：根微博被系统屏蔽
			content = context.getResources().getString(R.string.weibo_shielded_by_system);
			break;
		}
		return content;
	}

	/**
	 * 过滤禁转微博
	 * 
	 * @param microblog
	 * @return
	 */
	public static int filterForbiddenForward(MicroblogInfoExt microblog) {
		// Zero means forwarding is allowed; any other value is a string resource id giving the
		// reason.
		int errId = 0;
		switch (microblog.getRootStatus()) {
		case 0: // 0：非转发微博
		case 1: // 1：根微博正常显示
			// An admin-deleted post reports the "deleted by author" message.
			if (microblog.getStatus() == MicroblogState.ADMIN_DELETE.getState()) { // 已被删除
				errId = R.string.weibo_unforward_deleted_by_author;
			} else if (microblog.getStatus() == MicroblogState.SYSTEM_SHIELD.getState()) { // 系统屏蔽
				errId = R.string.weibo_unforward_shielded_by_system;
			}
			break;
		// Root statuses 2 and 3 take precedence; the post's own state is not checked.
		case 2: // 根微博已被作者删除
			errId = R.string.weibo_root_unforward_deleted_by_author;
			break;
		case 3: // 根微博被系统屏蔽
			errId = R.string.weibo_root_unforward_shielded_by_system;
			break;
		}
		return errId;
	}

	public static void removeMicroblogById(List<MicroblogInfoExt> allMicroblogList, String id) {
		final int size;
		// A null list or an empty id removes nothing.
		if (allMicroblogList != null && !TextUtils.isEmpty(id)) {
			size = allMicroblogList.size();
		} else {
			return;
		}
		for (int i = 0; i < size; i++) {
			MicroblogInfoExt modelItem = allMicroblogList.get(i);
			if (modelItem.getId().equals(id)) {
				allMicroblogList.remove(modelItem);
				// Only the first match is removed, and returning at once keeps the loop from
				// running on with the stale size over a list that just shrank.
				return;
			}
		}
	}

	// ===================异步获取 扩展数据===============
	public static int postAsyncTask(AsyncGetHandler dataGetter, AsyncRequestToken token, ObjectExtOption objectOption) {
		// A missing handler or option set sends nothing and returns 0; the token is passed on
		// unchecked.
		if (dataGetter == null || objectOption == null) {
			return 0;
		}

		// Counts only the requests the handler accepted, one at most per flag, so the result is 0
		// to 3.
		int num = 0;
		if (objectOption.isAsyncGetUser()) {
			if (dataGetter.sendMessageToGetUser(token, objectOption)) {
				num++;
			}
		}
		
		if (objectOption.isAsyncGetCountInfo()) {
			if (dataGetter.sendMessageToGetCounterList(token, objectOption)) {
				num++;
			}
		}
		
		if (objectOption.isAsyncGetFavInfo()) {
			if (dataGetter.sendMessageToGetFavCounterList(token, objectOption)) {
				num++;
			}
		}
		
		return num;
	}

}
