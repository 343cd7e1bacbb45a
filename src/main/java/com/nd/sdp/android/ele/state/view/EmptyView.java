/*
 * Single-view state whose getState reports EMPTY; showing and hiding come from BaseStateView.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.View;

public class EmptyView extends BaseStateView {
    public EmptyView(Context context, int resLayout) {
        super(context, resLayout);
    }

    public EmptyView(View view) {
        super(view);
    }

    @Override
    public STATE getState() {
        return STATE.EMPTY;
    }
}
