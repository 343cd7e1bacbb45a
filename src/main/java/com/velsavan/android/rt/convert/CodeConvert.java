/*
 * Turns plain text into HTML for the "code" tag by changing newlines to line breaks.
 */
package com.velsavan.android.rt.convert;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @brief code convert
 *
 * @description code convert
 *
 */
public class CodeConvert implements IConvert {
    public CodeConvert() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String convert(String message) {
        // Example: "a\nb" becomes "a<br>b"; in "\r\n" the "\r" is kept. A null message throws.
        return message.replace("\n", "<br>");
    }

    @Override
    public String getTag() {
        return "code";
    }
}
