/*
 * Single-view state for LOAD_FAIL whose whole view can act as a retry button.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.View;

public class LoadFailView extends BaseStateView {
    protected RetryListener mListener;

    public LoadFailView(Context context, int resLayout) {
        super(context, resLayout);
    }

    public LoadFailView(View view) {
        super(view);
    }

    @Override
    public STATE getState() {
        return STATE.LOAD_FAIL;
    }

    public void setListener(RetryListener listener) {
        mListener = listener;
        // A click listener is attached only for a non-null listener. If null is passed later, the
        // old click listener stays on the view, but the null check inside it makes clicks do
        // nothing.
        if (mListener != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onRetry();
                }
            });
        }
    }
}
