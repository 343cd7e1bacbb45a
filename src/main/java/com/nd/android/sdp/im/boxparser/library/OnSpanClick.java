/*
 * Receives the url of a tapped box link or button.
 */
package com.nd.android.sdp.im.boxparser.library;

public interface OnSpanClick {
    void onClick(String url);
}
