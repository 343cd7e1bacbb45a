/*
 * A ClickableSpan that forwards each tap on its text range to the Action0 given at construction,
 * such as PhoneCallAction, so the span itself holds no logic.
 */
package com.nd.module_im.im.widget.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Clickable part of a text that runs an action.
 */
public class ClickActionSpan extends ClickableSpan {
    private final Action0 mAction;

    public ClickActionSpan(Action0 action) {
        mAction = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        mAction.call();
    }
}
