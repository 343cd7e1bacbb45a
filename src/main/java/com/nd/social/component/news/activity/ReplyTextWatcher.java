/*
 * Watches the comment reply box to show a character counter. onTextChanged stores the latest text,
 * and afterTextChanged reads it. Above 69 characters the counter appears with the formatted
 * length. Above LIMIT, the leading characters of that message are recolored with the exceed color.
 */
package com.nd.social.component.news.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;

class ReplyTextWatcher implements TextWatcher {
    private CharSequence lastText;
    final NewsCommentActivity activity;

    ReplyTextWatcher(NewsCommentActivity newsCommentActivity) {
        activity = newsCommentActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Depends on onTextChanged having already set lastText; Android calls it before
        // afterTextChanged for each edit.
        if (lastText.length() > 69) {
            activity.mTvLimit.setVisibility(View.VISIBLE);
            activity.mTvLimit.setText(String.format(activity.getString(R.string.news_input_limit), lastText.length()));
        } else {
            activity.mTvLimit.setVisibility(View.GONE);
        }

        if (lastText.length() > activity.LIMIT) {
            String limit = String.format(activity.getString(R.string.news_input_limit), lastText.length());
            // len is the number of digits in the length; for 205 characters len is 3. The span
            // then covers the first three characters of the formatted message, which are the
            // number only when the format string begins with it.
            int len = String.valueOf(lastText.length()).length();
            ForegroundColorSpan colorSpan;
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.news_word_len_exceed_color));

            SpannableString spanString = new SpannableString(limit);

            spanString.setSpan(colorSpan, 0, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            activity.mTvLimit.setText(spanString);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
