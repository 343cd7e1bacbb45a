/*
 * Rx subscriber for a display-name lookup. Each emitted name is inserted into the ChatBottomView
 * input together with the original text, falling back to that text when the name is empty.
 * Completion or error clears the view's displayNameSubscription.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TextResultSubscriber extends Subscriber {
    final ChatBottomView view;
    final String text;

    TextResultSubscriber(ChatBottomView view, String text) {
        this.view = view;
        this.text = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, text "u1" with an empty result inserts "u1" as the name.
     */
    public void handleResult(CharSequence sequence) {
        String name = text;
        if (!TextUtils.isEmpty(sequence)) {
            name = sequence.toString();
        }
        view.insertNameInput(name, text);
    }

    @Override
    public void onCompleted() {
        view.displayNameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        // An error shows its localized message as a toast, and nothing is inserted.
        view.displayNameSubscription = null;
        ToastUtils.display(view.getContext(), e.getLocalizedMessage());
    }

    @Override
    public void onNext(Object object) {
        // Each emission must be a CharSequence, because the cast is unchecked.
        handleResult((CharSequence) object);
    }
}
