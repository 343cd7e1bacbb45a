/*
 * Enum singleton that turns keyword occurrences in a Spannable into clickable UrlClickSpans. The
 * first linkify call that finds the map empty loads the usable keywords from KeywordManager into a
 * key-to-URL map. It then builds one regex that alternates all the quoted keys and places a span
 * over each match.
 */
package com.nd.module_im.common.helper.link;

import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接化关键词
 */
public enum KeywordLinkifier {
	INSTANCE;

	/**
	 * Maps each keyword key to its link target, taking the app URL and falling back to the web URL
	 * when the app URL is empty.
	 */
	private Map<String, String> keywordUrls = new HashMap<String, String>();

	KeywordLinkifier() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only adds entries and never clears the map; when two keywords share a key, the one visited
	 * later replaces the earlier one.
	 */
	private void loadKeywords() {
		Collection<Keyword> keywords = KeywordManager.INSTANCE.getKeywords();
		for (Keyword keyword : keywords) {
			if (isKeywordUsable(keyword)) {
				String url = keyword.getUrl();
				if (TextUtils.isEmpty(url)) {
					url = keyword.getUrlWeb();
				}
				keywordUrls.put(keyword.getKey(), url);
			}
		}
	}

	private boolean isKeywordUsable(Keyword keyword) {
		if (keyword == null) {
			return false;
		}
		if (TextUtils.isEmpty(keyword.getKey())) {
			return false;
		}

		if (TextUtils.isEmpty(keyword.getUrl())
				&& TextUtils.isEmpty(keyword.getUrlWeb())) {
			return false;
		}

		String url = keyword.getUrl();
		if (TextUtils.isEmpty(url)) {
			url = keyword.getUrlWeb();
		}
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		// The keyword passes its other checks, so AppFactory has the final say on whether its
		// chosen URL is usable.
		return AppFactory.instance().urlAvailable(url);
	}

	public Spannable linkify(int linkColor, Spannable spannable) {
		// If no keyword passes, the map stays empty and loading is tried again on every call.
		if (keywordUrls.isEmpty()) {
			loadKeywords();
		}

		// 构建正则表达式pattern
		StringBuilder sb = new StringBuilder();
		Set<String> keywords = keywordUrls.keySet();
		for (String key : keywords) {
			// For keys "a+b" and "c" this builds "(\Qa+b\E)|(\Qc\E)|", so regex characters inside
			// keys match literally.
			sb.append("(").append(Pattern.quote(key)).append(")").append("|");
		}
		if (!TextUtils.isEmpty(sb)) {
			// Drops the trailing "|" and leaves "(\Qa+b\E)|(\Qc\E)".
			sb.delete(sb.length() - 1, sb.length());

			Pattern pattern = Pattern.compile(sb.toString());
			Matcher matcher = pattern.matcher(spannable);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				CharSequence subSequence = spannable.subSequence(start, end);
				String keyword = subSequence.toString();
				// Each match is the exact text of one key, so the lookup finds its URL.
				String url = keywordUrls.get(keyword);
				UrlClickSpan span = new UrlClickSpan(url, linkColor);
				spannable.setSpan(span, start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		return spannable;
	}
}
