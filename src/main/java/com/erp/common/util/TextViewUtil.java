/*
 * Finds where a substring first occurs and colours a character range of a TextView with a
 * foreground-colour span. The start and end returned by the search can be passed straight to the
 * colour setter.
 */
package com.erp.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 *<p>
 * Title:TextViewUtil.java
 * </p>
 * <p>
 * Description: text类帮助函数
 * </p>
 */
public class TextViewUtil {

	private Context mContext;

	public TextViewUtil(Context context) {
		this.mContext = context;
		// 永不执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 在string中查找strToSearch 返回查找成功的目标字符串的开始位置和结束位并存在数组中
	 */
	public static int[] findString(String string, String strToSearch) {
		// Example: "hello world" and "world" give {6, 11}, with the end exclusive. {-1, -1} is
		// returned when either string is empty or no match exists.
		int[] ret = { -1, -1 };
		if (StringUtil.isEmpty(string) || StringUtil.isEmpty(strToSearch))
			return ret;
		int index = string.indexOf(strToSearch);

		if (-1 != index) {
			ret[0] = index;
			ret[1] = index + strToSearch.length();
		}
		return ret;
	}

	/**
	 * 设置string中start到end间的字符的颜色
	 */
	public static void setTextColor(TextView view, String string, int color,
			int start, int end) {
		SpannableStringBuilder sb = new SpannableStringBuilder(string);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		// EXCLUSIVE_INCLUSIVE lets text inserted at end take the colour, while text inserted at
		// start does not.
		sb.setSpan(foregroundColorSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(sb);
	}
}
