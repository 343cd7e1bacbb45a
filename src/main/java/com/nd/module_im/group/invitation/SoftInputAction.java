/*
 * Rx action that, when called, asks the input method manager to show the soft keyboard for the
 * common view's edit text. The emitted Long value is ignored.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 显示软键盘事件
 */
class SoftInputAction implements Action1<Long> {
    final GroupInvitationEditActivity activity;

    SoftInputAction(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly closed.
        imm.showSoftInput(activity.commonView.getEditText(), InputMethodManager.SHOW_FORCED);
    }
}
