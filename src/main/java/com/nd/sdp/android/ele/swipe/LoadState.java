/*
 * Package-private loading states: default, loading, failed and finished.
 */
package com.nd.sdp.android.ele.swipe;

enum LoadState {
    DEFAULT,
    LOADING,
    LOAD_FAIL,
    LOAD_FINISH
}
