/*
 * Inserts, removes and refreshes emotion text in an input view. The emotion text is run through
 * each decoder in the EmotionManager configuration, which turns it into spans. After each text
 * change, if the view's text length differs from what was set, the old text is restored.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionHandlers {

    public EmotionHandlers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The encoded emotion text is decoded on its own before being inserted at the cursor. The
     * cursor is then moved past it; for example, a selection start of 5 and encoded length 4 put
     * the cursor at 9.
     */
    public static void addEmotion(IInputView ims, Emotion emotion, int spaceWidth, int spanEmotionWidth) {
        SpannableString editable = new SpannableString(emotion.encode());
        int selectionStart = ims.getSelectionStart();
        int editableLength = editable.length();
        Spannable oldText = ims.getText();
        SpannableStringBuilder newText = new SpannableStringBuilder(oldText);
        EmotionConfig emotionConfig = EmotionManager.getInstance().getConfigs();
        if (emotionConfig != null) {
            ArrayList<IDecoder> decoders = emotionConfig.getDecoders();
            if (decoders != null) {
                for (IDecoder decoder : decoders) {
                    // Decoders receive spanEmotionWidth before spaceWidth. With no configuration
                    // or no decoders, the encoded text is inserted as plain text.
                    decoder.decode(editable, spanEmotionWidth, spaceWidth);
                }
            }
        }
        newText.replace(selectionStart, selectionStart, editable);
        ims.setText(newText);
        // A length mismatch after setText means the view did not keep the text as given, so the
        // previous text is put back.
        if (ims.getText().length() != newText.length()) {
            ims.setText(oldText);
        }
        ims.setSelection(new Pair<>(selectionStart + editableLength, selectionStart + editableLength));
    }

    @Deprecated
    public static void addEmotions(IInputView ims, Spannable editable, int lenght2Insert, int number){
        Spannable oldText = ims.getText();
        SpannableStringBuilder newText = new SpannableStringBuilder(oldText);
        int selectionStart = ims.getSelectionStart();
        EmotionConfig emotionConfig = EmotionManager.getInstance().getConfigs();
        int textSize = (int)ims.getTextSize();
        if (emotionConfig != null) {
            ArrayList<IDecoder> decoders = emotionConfig.getDecoders();
            if(decoders != null) {
                for (IDecoder decoder : decoders) {
                    decoder.decode(editable,textSize,textSize);
                }
            }
        }
        try {
            // An out-of-range replacement is ignored, and the unchanged text is set again.
            newText.replace(lenght2Insert, number, editable);
        } catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
        }
        ims.setText(newText);
        if (ims.getText().length() != newText.length()) {
            ims.setText(oldText);
        }
        ims.setSelection(new Pair<>(selectionStart + editable.length(), selectionStart
                + editable.length()));
    }

    @Deprecated
    public static void removeEmotions(IInputView ims){
        SpannableString editable = new SpannableString("");
        int lenght2Insert = ims.getSelectionStart();
        int number = ims.getSelectionEnd();
        Spannable oldText = ims.getText();
        SpannableStringBuilder newText = new SpannableStringBuilder(oldText);

        newText.replace(lenght2Insert, number, editable);

        ims.setText(newText);
        if (ims.getText().length() != newText.length()) {
            ims.setText(oldText);
        }
    }

    /**
     * Every existing EmotionSpan is removed first, so decoding the whole text again with new sizes
     * does not stack a second span on each emotion.
     */
    public static void updateEmotions(Spannable spannable, int spanDrawableSize, int spaceLength) {
        EmotionSpan[] spans = spannable.getSpans(0, spannable.length(), EmotionSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }
        EmotionConfig emotionConfig = EmotionManager.getInstance().getConfigs();
        if (emotionConfig != null) {
            ArrayList<IDecoder> decoders = emotionConfig.getDecoders();
            if (decoders != null) {
                for (IDecoder decoder : decoders) {
                    decoder.decode(spannable, spanDrawableSize, spaceLength);
                }
            }
        }
    }
}
