/*
 * Strategy for rendering a question's stem content into a RichTextView, given which split part the
 * content is.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.velsavan.android.rt.RichTextView;

/**
 * 显示题干富文本
 */
public interface RichTextDisplay {
    void setRichText(FragmentActivity fragmentActivity, RichTextView richTextView, String content, ContentType contentType);
}
