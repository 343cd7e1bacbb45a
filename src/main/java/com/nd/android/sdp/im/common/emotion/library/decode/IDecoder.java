package com.nd.android.sdp.im.common.emotion.library.decode;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns encoded emotion text either into a Spannable, given width and height offsets, or into a
 * plain String.
 */
public interface IDecoder {
    Spannable decode(Spannable text, int offsetW, int offsetH);

    String decodeToText(Context context, String text);
}
