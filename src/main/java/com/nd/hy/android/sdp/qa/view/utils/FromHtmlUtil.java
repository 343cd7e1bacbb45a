package com.nd.hy.android.sdp.qa.view.utils;

import android.text.Html;
import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;

public class FromHtmlUtil {

    public FromHtmlUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Line breaks in plain text are kept as html breaks.
     */
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source == null ? "" : source.replace("\n", "<br/>"));
    }
}
