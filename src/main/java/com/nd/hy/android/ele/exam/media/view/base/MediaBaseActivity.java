/*
 * Base activity that sets the subclass's layout resource as its content during the base creation
 * step, so subclasses only supply getLayoutId.
 */
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 媒体页面 Activity 基类：布局由子类给出
 */
public abstract class MediaBaseActivity extends BaseEleCompatActivity {

    public MediaBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // getLayoutId is called during creation, so it must not depend on state that is set up
        // later.
        setContentView(getLayoutId());
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
