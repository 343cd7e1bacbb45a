/*
 * Holds converters keyed by tag, while the static execute hands its html back as given.
 */
package com.velsavan.android.rt.convert;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class HtmlPreParser {
    private Map<String, IConvert> mConverts;

    public HtmlPreParser() {
        mConverts = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String execute(String html) {
        return html;
    }

    public void putConvert(IConvert convert) {
        // Keyed by getTag(), so adding a second converter with the same tag replaces the first.
        mConverts.put(convert.getTag(), convert);
    }
}
