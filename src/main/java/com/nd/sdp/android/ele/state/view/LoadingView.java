/*
 * Single-view state whose getState reports LOADING; showing and hiding come from BaseStateView.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.View;

public class LoadingView extends BaseStateView {
    public LoadingView(Context context, int resLayout) {
        super(context, resLayout);
    }

    public LoadingView(View view) {
        super(view);
    }

    @Override
    public STATE getState() {
        return STATE.LOADING;
    }
}
