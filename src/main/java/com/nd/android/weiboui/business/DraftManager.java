/*
 * Keeps two kinds of drafts: comment drafts in a static in-memory map keyed by draft id, and the
 * id of the compose draft stored in preferences through WeiboSpHelper. Draft ids are built by
 * joining the current uid with the post id, or with the object and reply ids, as strings. Callers
 * must use the same id builder when saving and reading.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class DraftManager {
	/**
	 * 草稿：评论回复草稿保存，保存在内存中即可。
	 * sCommentDrafts<draftId, content>
	 */
	private static Map<String, String> sCommentDrafts;

	public DraftManager() {
		// 仅引用 Hack 类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Drops the map entirely; the next setCommentDraft creates a new one.
	 */
	public static void clearCommentDrafts() {
		if (sCommentDrafts != null) {
			sCommentDrafts.clear();
			sCommentDrafts = null;
		}
	}

	/**
	 * 清空保存的发微博草稿
	 */
	public static void clearWeiboDraft(Context cx) {
		WeiboSpHelper.removePreference(cx, "blog_compose_draft_id", true);
	}

    /**
     * 获得评论草稿
     * @param commentId 回复评论的草稿ID：uid + weiboId
     */
    public static String getCommentDraftById(String commentId) {
        // Returns null when no draft was saved, the map was cleared, or the id is empty.
        if (sCommentDrafts != null && !TextUtils.isEmpty(commentId)) {
            return sCommentDrafts.get(commentId);
        }

        return null;
    }

    /**
     * 获取草稿ID
     */
    public static String getCommentDraftId(String weiboId){
        // The numeric uid joins the string directly, so uid 1001 and weiboId "abc" give "1001abc".
        return GlobalSetting.getUid() + weiboId;
    }

    /**
	 * 获取草稿ID
	 */
	public static String getCommentResDraftId(String objectId, String replyId){
		return GlobalSetting.getUid() + objectId + replyId;
	}

	/**
	 * 获取存储的发微博草稿
	 */
	public static String getWeiboDraft(Context cx) {
		String draftId = WeiboSpHelper.getStringPreference(cx,
				"blog_compose_draft_id", true);

		return draftId;
	}

	/**
	 * 移除评论草稿
	 * @param commentId 回复评论的草稿ID：uid + weiboId
	 */
	public static void removeCommentDraft(String commentId) {
		if (sCommentDrafts != null && !TextUtils.isEmpty(commentId)) {
			sCommentDrafts.remove(commentId);
		}
	}

	/**
	 * 保存存储的发微博草稿
	 */
	public static void saveWeiboDraft(Context cx, String draftId) {
		WeiboSpHelper.saveStringPreference(cx,
				"blog_compose_draft_id", true, draftId);
	}

	/**
	 * 设置评论草稿
	 * @param draftId 回复评论的草稿ID：uid + weiboId
	 * @param reviewContent 回复评论
	 */
	public static void setCommentDraft(String draftId, String reviewContent) {
		// An empty id or empty content is ignored, so saving empty text leaves an older draft in
		// place; use removeCommentDraft to discard one.
		if (!TextUtils.isEmpty(draftId) && !TextUtils.isEmpty(reviewContent)) {
			if (sCommentDrafts == null) {
				sCommentDrafts = new HashMap<String, String>();
			}

			sCommentDrafts.put(draftId, reviewContent);
		}
	}

}
