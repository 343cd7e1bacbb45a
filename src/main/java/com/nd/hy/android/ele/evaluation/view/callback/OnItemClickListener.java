/*
 * Callback that receives the clicked view and its position in the list.
 */
package com.nd.hy.android.ele.evaluation.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
