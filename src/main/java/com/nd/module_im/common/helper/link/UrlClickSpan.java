/*
 * ClickableSpan that opens its stored URL through CommonUtils on click and draws in the given
 * color with no underline.
 */
package com.nd.module_im.common.helper.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 链接点击效果
 */
public class UrlClickSpan extends ClickableSpan {
	private String url;
	private int linkColor;
	
	public UrlClickSpan(String url, int linkColor) {
		this.url = url;
		this.linkColor = linkColor;
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View widget) {
		// 有tag时忽略本次点击，并清除tag
		if (widget.getTag() != null) {
			widget.setTag(null);
			return;
		}
		
		Context context = widget.getContext();
		CommonUtils.handleUrlEventCMPAndHttp(context,url);
		}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Set before the superclass call, because ClickableSpan.updateDrawState takes the text
		// color from ds.linkColor; the underline it turns on is switched off afterwards.
		ds.linkColor = linkColor;
		super.updateDrawState(ds);
		ds.setUnderlineText(false); // remove the underline of the hyper link
	}
}
