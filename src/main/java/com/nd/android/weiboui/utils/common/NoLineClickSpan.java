/*
 * Span styling that draws its text in one fixed colour and turns off the underline ClickableSpan
 * draws by default.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
	public NoLineClickSpan(String text) {
	}

	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {

		ds.setColor(0xff6e99b6);
		ds.setUnderlineText(false);
	}
}
