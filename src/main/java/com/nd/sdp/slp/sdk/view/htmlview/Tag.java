package com.nd.sdp.slp.sdk.view.htmlview;

/**
 * A piece of the rich text that renders itself as HTML.
 */
public interface Tag {

    String getHtml();
}
