package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

/**
 * Extra decoding of the box texts after the html is parsed, e.g. emotions, at the text size given.
 */
public interface ExtraDecoder {
    void decode(Spannable text, int textSize);
}
