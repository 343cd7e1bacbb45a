/*
 * Receives the tapped image's index within the box's list of image urls.
 */
package com.nd.android.sdp.im.boxparser.library;

import java.util.ArrayList;

public interface OnImageClick {
    void onClick(int index, ArrayList<String> urls);
}
