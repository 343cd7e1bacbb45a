/*
 * Watches the ChatBottomView input. Each change calls the optional textChangeCallback, and the
 * view switches between the more button and the send button depending on whether the text is
 * empty. Changes not made by the view itself go to view.onTextChanged. After each change,
 * one-to-one conversations send a typing status.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

class InputTextWatcher implements TextWatcher {
    final ChatBottomView view;

    InputTextWatcher(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (view.textChangeCallback != null) {
            view.textChangeCallback.call();
        }

        if (TextUtils.isEmpty(s)) {
            // The buttons swap only when the target button is currently GONE, so the spring alpha
            // animation plays once per empty/non-empty transition, not on every keystroke.
            if (view.moreButton.getVisibility() == View.GONE) {
                view.moreButton.setVisibility(View.VISIBLE);
                view.sendButton.setVisibility(View.GONE);
                view.springAlphaAnimation(view.moreButton);
            }
        } else {
            if (view.sendButton.getVisibility() == View.GONE) {
                view.moreButton.setVisibility(View.GONE);
                view.sendButton.setVisibility(View.VISIBLE);
                view.springAlphaAnimation(view.sendButton);
            }
        }

        // textUpdating marks a change made by the view itself. The first change that sees the flag
        // clears it and skips view.onTextChanged.
        if (view.textUpdating) {
            view.textUpdating = false;
        } else {
            view.onTextChanged(s, start, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only IConversation_P2P conversations send a typing status, and they send it after every
        // edit.
        if (view.conversation instanceof IConversation_P2P) {
            view.sendTypingStatus();
        }
    }
}
