/*
 * Wraps a span's inner text and returns it unchanged as its HTML.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

public class Value implements Tag {

    private String character;

    public Value(String character) {
        this.character = character;
    }

    public String getHtml() {
        return character;
    }

}
