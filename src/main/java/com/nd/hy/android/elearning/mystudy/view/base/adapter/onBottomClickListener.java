/*
 * Callback for a tap on the load-more control at the bottom of a list.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

public interface onBottomClickListener {

    void onBottomMoreClick();
}
