package com.nd.android.sdp.im.boxparser.library.parser;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The parser of both box views (the card and the content in a bubble).
 */
public class BoxParser extends BoxViewParser {

    public BoxParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
