/*
 * Callback for a click on a list row, given its view and position.
 */
package com.nd.hy.android.sdp.qa.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
