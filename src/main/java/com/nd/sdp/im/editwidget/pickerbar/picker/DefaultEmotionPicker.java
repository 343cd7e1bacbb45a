/*
 * Emotion button of the picker bar. It inflates editwidget_picker_emotion and forwards each click,
 * with the clicked view, to the EmotionEventProvider given at construction.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The emotion button; the host shows its emotion panel.
 */
public class DefaultEmotionPicker extends BasePicker {
    private EmotionEventProvider mProvider;

    public interface EmotionEventProvider {
        void onClickOnEmotionPicker(View view);
    }

    public DefaultEmotionPicker(@NonNull Context context, @NonNull EmotionEventProvider provider) {
        super(context);
        mProvider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_picker_emotion;
    }

    @Override
    public void onClick(View v) {
        // The provider is stored only after the base constructor returns, and a null provider
        // makes clicks do nothing.
        if (mProvider != null) {
            mProvider.onClickOnEmotionPicker(v);
        }
    }
}
