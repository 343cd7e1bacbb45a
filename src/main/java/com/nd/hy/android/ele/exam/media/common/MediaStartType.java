/*
 * Three constants that set audio playback apart from the two video modes, VIDEO and FULL_VIDEO.
 */
package com.nd.hy.android.ele.exam.media.common;

/**
 * 媒体播放方式
 */
public enum MediaStartType {
    AUDIO,
    VIDEO,
    FULL_VIDEO
}
