/*
 * Input filter that turns each match of the tag pattern in text of ten or more characters into an
 * image span showing the name taken from that match, so the name is drawn as a single image over
 * the matched text.
 */
package com.nd.android.weiboui.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class CustomCommentFilter implements InputFilter {
	private static String TAG = "CustomCommentFilter";

	private Context mContext;
	
	/**
	 * Text size in pixels for the rendered name; the constructor always overwrites the default.
	 */
	private float mTextSize = 30f;


	public CustomCommentFilter(Context context, float textSize) {
		this.mContext = context;
		this.mTextSize = textSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override	
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
	    // Returning null tells the input framework to keep the inserted text unchanged, so sources
	    // under ten characters are never scanned.
	    if (TextUtils.isEmpty(source) || (source.toString().length() < 10)) {
	        return null;
	    }
	    if (needReplace(source)) {
	        SpannableString spanableInfo = new SpannableString(source); 
	        if (source instanceof Spanned) {
	            TextUtils.copySpansFrom((Spanned)source, start, end, null, spanableInfo, 0);
	        }
	        // The matcher scans the whole source, not just start to end, so span offsets are
	        // relative to the source's start.
	        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
	        while (matcher.find()) {
	            String matcherGroup = source.subSequence(matcher.start(), matcher.end()).toString();

	            String matcherFullName = WbAtView.getOnlyAtContent(matcherGroup);
	            TextView nameTextView = new TextView(mContext);
	            // The size is applied in pixels and truncated by the int cast, so 30.7 becomes 30.
	            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mTextSize); //设置大小
	            nameTextView.setTextColor(mContext.getResources().getColor(android.R.color.primary_text_light));
	            nameTextView.setText(matcherFullName);
	            AtImageSpan imgSpan = new AtImageSpan(ContentUtils.getImageSpanDrawble(mContext, nameTextView), matcherGroup, 0); 
	            //替换
	            spanableInfo.setSpan(imgSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        // The returned text replaces the inserted range of dest, keeping the original
	        // characters underneath the spans.
	        return spanableInfo;
	    }
	    return null;
	}

    private boolean needReplace(CharSequence source) {
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

}
