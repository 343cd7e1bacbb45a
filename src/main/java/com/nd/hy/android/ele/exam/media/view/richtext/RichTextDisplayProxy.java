/*
 * Lets callers always hold a non-null RichTextDisplay; when a display is wrapped, it receives
 * every argument unchanged.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;
import android.text.Html;

import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * Uses the configured display, or plain html rendering when none is set.
 */
public class RichTextDisplayProxy implements RichTextDisplay {

    private final RichTextDisplay mRichTextDisplay;

    public RichTextDisplayProxy(RichTextDisplay richTextDisplay) {
        mRichTextDisplay = richTextDisplay;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRichText(FragmentActivity fragmentActivity, RichTextView richTextView, String content, ContentType contentType) {
        // The wrapped display alone decides how nulls are handled, while the fallback below
        // ignores the activity and the content type.
        if (mRichTextDisplay != null) {
            mRichTextDisplay.setRichText(fragmentActivity, richTextView, content, contentType);
        } else if (richTextView != null) {
            // Null content renders as empty text, and a null view is skipped, so the fallback does
            // not dereference missing input.
            richTextView.setText(Html.fromHtml(content == null ? "" : content));
        }
    }
}
