/*
 * Shows short Snackbar messages anchored to the inherited mRootView for subclasses, and turns a
 * Throwable into a message through EleCommonErrorTipsUtil. Only errors whose code is positive
 * reach the user; others are just logged.
 */
package com.nd.sdp.android.module.mutual.view.base;

import android.support.design.widget.Snackbar;

import com.nd.sdp.android.module.mutual.manager.base.ErrorEntry;
import com.nd.sdp.android.module.mutual.util.EleCommonErrorTipsUtil;
import com.nd.sdp.android.mutual.frame.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseStudyFragment extends BaseFragment {

    public BaseStudyFragment() {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the Snackbar without showing it, so the caller can configure it and must call show()
     * itself.
     */
    public Snackbar makeSnarkBar(CharSequence text, int duration) {
        return Snackbar.make(mRootView, text, duration);
    }


    public void showSnackBar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackBar(Throwable throwable) {
        if (throwable == null)
            return;
        ErrorEntry errorEntry = EleCommonErrorTipsUtil.GetBizError(throwable);
        try {
            // A positive code shows the entry's message; zero or negative prints the stack trace.
            // Exceptions from reading the entry are printed rather than thrown.
            if (errorEntry.getCode().intValue() > 0) {
                Snackbar.make(mRootView, errorEntry.getMessage(), Snackbar.LENGTH_SHORT).show();
            } else {
                throwable.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
