// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, not on Maven Central): only what the code calls.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * Spans collected while a tag tree is walked, set on the text at the end.
 */
public class SpanStack {
    private final ArrayList<Object[]> mSpans = new ArrayList<Object[]>();

    public void pushSpan(Object span, int start, int end) {
        mSpans.add(new Object[]{span, start, end});
    }

    public void applySpans(SpannableStringBuilder builder) {
        for (Object[] s : mSpans) {
            builder.setSpan(s[0], (Integer) s[1], (Integer) s[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
