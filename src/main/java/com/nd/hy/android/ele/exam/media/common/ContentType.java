/*
 * Three constants passed to RichTextDisplay along with the content to render.
 */
package com.nd.hy.android.ele.exam.media.common;

/**
 * 题干被视频拆分后的部分：不拆分、视频前、视频后
 */
public enum ContentType {
    NONE,
    FIRST,
    LAST
}
