package com.nd.sdp.android.ele.state.view;

import android.view.View;

/**
 * One state of a page (content, loading, load failed, empty); the manager shows one at a time.
 */
public interface StateView {

    enum STATE {
        CONTENT,
        LOADING,
        LOAD_FAIL,
        EMPTY
    }

    STATE getState();

    View getView();

    void show();

    void hide();
}
