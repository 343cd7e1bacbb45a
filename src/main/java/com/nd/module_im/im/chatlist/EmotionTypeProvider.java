package com.nd.module_im.im.chatlist;

public interface EmotionTypeProvider {
    int getEmotionType();
}
