package com.nd.android.sdp.im.common.emotion.library;

/**
 * Called by EmotionView when a picture emotion is picked; text emotions go into the input view.
 */
public interface IEmotionEventV2 {
    void onEmotionSend(String emotionId, int width, int height, long size);
}
