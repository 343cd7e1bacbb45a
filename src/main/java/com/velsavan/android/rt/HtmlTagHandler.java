/*
 * Html.fromHtml calls handleTag for tags it doesn't handle itself. On an opening li or
 * strikethrough tag it records where the output ends, and on the closing tag it spans from that
 * offset to the current end.
 */
package com.velsavan.android.rt;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;

import com.nd.sdp.imapp.fix.Hack;

import org.xml.sax.XMLReader;

/**
 * Renders the tags Html.fromHtml leaves out: list items as bullets, strike/del as strikethrough.
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * One start offset serves both tag kinds, so each closing tag spans from the latest opening
     * tag of either kind.
     */
    private int mStart;

    public HtmlTagHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                // Starts each item on its own line: output "a" becomes "a\n" before the item,
                // while empty output or output ending in a newline gets nothing added.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                mStart = output.length();
            } else {
                output.append('\n');
                // The span covers the item text and its trailing newline; exclusive ends keep text
                // added later at either edge out of it.
                output.setSpan(new BulletSpan(), mStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ("strike".equalsIgnoreCase(tag) || "del".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag)) {
            if (opening) {
                mStart = output.length();
            } else {
                output.setSpan(new StrikethroughSpan(), mStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
