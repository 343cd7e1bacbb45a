/*
 * Turns resume, pause and hidden-state changes into onShow and onHide calls, with mFront tracking
 * whether the fragment is currently not hidden.
 */
package com.nd.sdp.star.starmodule.ui;

public abstract class StarFragment extends StarSmartCanFragment {
    protected boolean mFront = true;

    public boolean isFront() {
        return mFront;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFront()) {
            onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFront()) {
            onShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on a real change: hidden=true while in front clears mFront and calls onHide,
        // while a repeated hidden=true is ignored.
        if (mFront == hidden && isAdded()) {
            mFront = !hidden;
            if (mFront) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }
}
