/*
 * Base for single-fragment toolbar activities in this module: it supplies a lazy page delegate,
 * leaves afterCreate empty, and offers a centred short toast helper for subclasses.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.ele.android.view.base.BaseEleSingleFragmentToolbarActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An activity that shows one fragment of the my-study pages, started once the component is ready.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentToolbarActivity<F> {

    public BaseSingleFragmentActivity() {
        // The condition is false at run time, so nothing is printed; the block only names
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "emylearn");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void showMessage(CharSequence text) {
        // Null or empty text shows nothing, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(text)) {
            SuperToast superToast = SuperToast.create(this, text, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }
}
