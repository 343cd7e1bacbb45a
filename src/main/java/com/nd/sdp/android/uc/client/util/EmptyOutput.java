/*
 * Holds one shared zero-byte TypedOutput that can be passed wherever a Retrofit request needs a
 * body object but has no content.
 */
package com.nd.sdp.android.uc.client.util;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/**
 * 空的请求体，类型为 application/json，内容为空。
 */
public class EmptyOutput extends TypedByteArray {
    public static final TypedOutput INSTANCE = new EmptyOutput("application/json", new byte[0]);

    public EmptyOutput(String mimeType, byte[] bytes) {
        super(mimeType, bytes);
    }
}
