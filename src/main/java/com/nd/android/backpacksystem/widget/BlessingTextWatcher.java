/*
 * Keeps the dialog's word-count label in step with the blessing text. After each edit it formats
 * the current character count against the 140 limit, and once the limit is passed it shows the
 * count in red.
 */
package com.nd.android.backpacksystem.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

class BlessingTextWatcher implements TextWatcher {
	final GiftSendDialog dialog;

	BlessingTextWatcher(GiftSendDialog dialog) {
		this.dialog = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.toString().length();

		String text = this.dialog.formatWordsLength(length);
		SpannableStringBuilder builder;
		int start;
		int end;
		// Above 140 (e.g. 141 characters), this relies on the formatted text holding a "(" before
		// a "/", and the span colors just the characters between them.
		if (length > 140) {
			start = text.indexOf("(");
			end = text.indexOf("/");
			builder = new SpannableStringBuilder(text);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			builder.setSpan(redSpan, start + 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			this.dialog.wordsLengthView.setText(builder);
		} else {
			this.dialog.wordsLengthView.setText(text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
