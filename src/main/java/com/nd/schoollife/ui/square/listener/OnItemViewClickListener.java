/*
 * Callback receiving a view-type code and the view that was clicked.
 */
package com.nd.schoollife.ui.square.listener;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemViewClick(int viewType, View view);
}
