/*
 * A monospace TextView whose String setText passes HTML through SpanConvert.format before
 * Html.fromHtml, turning span styles such as bold or underline into tags the parser renders.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    /**
     * 构造
     * @param context context
     */
    public RichTextView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     * @param context context
     * @param attrs attributeSet
     */
    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.MONOSPACE);
    }

    /**
     * 设置文本
     * @param html HTML文本
     */
    public final void setText(String html) {
        // A call typed as CharSequence goes to TextView's own setText and skips this conversion.
        int color = getTextColors().getDefaultColor();
        html = SpanConvert.format(html, color);
        super.setText(Html.fromHtml(html));
    }

}
