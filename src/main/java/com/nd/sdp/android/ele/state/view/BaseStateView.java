package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base for states that wrap one View, either inflated from a layout or passed in directly; show
 * and hide switch it between VISIBLE and INVISIBLE.
 */
public abstract class BaseStateView implements StateView {
    private View mView;

    public BaseStateView(Context context, int resLayout) {
        // Inflated with no parent, so the layout root's layout attributes are not applied; the
        // builder later adds it with MATCH_PARENT params.
        mView = LayoutInflater.from(context).inflate(resLayout, null);
    }

    public BaseStateView(View view) {
        this.mView = view;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void hide() {
        mView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        mView.setVisibility(View.VISIBLE);
    }
}
