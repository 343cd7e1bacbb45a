/*
 * Contract for turning a local audio file into text. The view side is told when conversion begins,
 * when it fails with a message, and when it yields text.
 */
package com.nd.audio.transform.presenter;

import android.content.Context;

/** Turns a recorded voice message into text. */
public interface IAudioToTextPresenter {

    void init(Context context);

    void startTranslate(Context context, String localFilePath, String md5);

    interface IView {
        Context getContext();

        void onConvertBegin();

        void onConvertError(String error);

        void onConvertResult(String text);
    }
}
