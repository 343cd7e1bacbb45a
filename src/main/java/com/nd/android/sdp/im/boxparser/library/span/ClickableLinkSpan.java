/*
 * Turns a tap on a box link into an OnSpanClick call that carries the link's url.
 */
package com.nd.android.sdp.im.boxparser.library.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A link of the box; a click goes to the OnSpanClick of the box's Config.
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final String mUrl;

    public ClickableLinkSpan(String url) {
        mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        // The Config is found from the tapped view, not stored in the span, so the span needs no
        // reference to the parser. If no OnSpanClick is set, the tap does nothing.
        OnSpanClick onSpanClick = Config.getConfig(widget).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(mUrl);
        }
    }
}
