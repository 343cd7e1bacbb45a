/*
 * Rx map step that rewrites the text of a flag/text pair into a single line with emotion codes
 * decoded at a square size of emotionSize, keeping the flag unchanged.
 */
package com.nd.module_im.im.notify;

import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spanned;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.functions.Func1;

class EmotionDecodeFunc implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final MessagePreviewBase owner;
    final int emotionSize;

    EmotionDecodeFunc(MessagePreviewBase owner, int emotionSize) {
        this.owner = owner;
        this.emotionSize = emotionSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> bookFlagCharArgs) {
        try {
            CharSequence charSequence = bookFlagCharArgs.second;
            // Styled text is round-tripped through HTML and cleaned with jsoup so that only font
            // tags with a color attribute survive. This keeps colored text while dropping other
            // markup before decoding.
            if (charSequence instanceof Spanned) {
                String html = Html.toHtml((Spanned) charSequence);
                // Newlines become spaces, so "hi\nthere" becomes "hi there".
                html = html.replaceAll("\n", " ");
                Whitelist wl = new Whitelist();
                wl.addAttributes("font", "color");
                String cleanedHtml = Jsoup.clean(html, wl);
                Spanned spanned = Html.fromHtml(cleanedHtml);
                charSequence = EmotionManager.getInstance().decode(spanned, emotionSize, emotionSize);
            } else {
                String text = charSequence.toString();
                text = text.replaceAll("\n", " ");
                charSequence = EmotionManager.getInstance().decode(text, emotionSize, emotionSize);
            }

            return Pair.create(bookFlagCharArgs.first, charSequence);
        } catch (Exception e) {
        }
        // Reached only when decoding throws; the input pair is returned unchanged, leaving the
        // undecoded text.
        return bookFlagCharArgs;
    }
}
