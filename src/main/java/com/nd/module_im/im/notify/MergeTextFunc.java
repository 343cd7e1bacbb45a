/*
 * Rx three-way combine step that builds one spannable from an at-text rendered as HTML, a
 * reference text and the body text, in that order.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class MergeTextFunc implements Func3<CharSequence, CharSequence, Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final MessagePreviewBase owner;

    MergeTextFunc(MessagePreviewBase owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence atText, CharSequence refText,
                                            Pair<Boolean, CharSequence> bookBodyArgs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean flag = bookBodyArgs.first;
        // Any non-empty at-text forces the flag to false; otherwise the body's flag is kept, e.g.
        // ("", r, (true, b)) gives (true, rb).
        if (!TextUtils.isEmpty(atText))
            flag = false;
        ssb.append(Html.fromHtml(atText.toString()));
        ssb.append(refText);
        ssb.append(bookBodyArgs.second);
        return Pair.create(flag, ssb);
    }
}
