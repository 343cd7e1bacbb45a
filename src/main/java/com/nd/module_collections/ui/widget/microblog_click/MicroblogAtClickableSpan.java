/*
 * A span that keeps the whole mention markup. On a click it pulls the numeric uid out of the
 * markup and opens the user info page through AppFactory with that uid as a query parameter.
 */
package com.nd.module_collections.ui.widget.microblog_click;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An @ mention (&lt;at uid="..."&gt;@name&lt;/at&gt;): a click opens the user's page.
 */
public class MicroblogAtClickableSpan extends ClickableSpan {
    /**
     * Captures only digits inside double quotes, so uid="12345" yields 12345. A non-numeric or
     * single-quoted uid does not match, and then the click does nothing. Only the first match is
     * used.
     */
    private static final Pattern UID = Pattern.compile("uid=\"(\\d+)\"");
    private final Context context;
    private final String mention;

    public MicroblogAtClickableSpan(Context context, String mention) {
        this.context = context;
        this.mention = mention;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The mention as written in the text, markup included. */
    public String getUrl() {
        return mention;
    }

    @Override
    public void onClick(View widget) {
        Matcher matcher = UID.matcher(mention);
        if (matcher.find()) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/userInfo?uid=" + matcher.group(1));
        }
    }
}
