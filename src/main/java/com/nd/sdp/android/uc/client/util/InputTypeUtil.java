/*
 * create returns an anonymous TypedInput that gives back the given MIME type, length and stream
 * unchanged. in() returns the same stream on every call, so a second reader sees only what the
 * first left unread. Closing the stream stays with the caller.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

/**
 * Wraps an already read body stream as a retrofit TypedInput.
 */
public class InputTypeUtil {

    public InputTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TypedInput create(final String mimeType, final long length, final InputStream in) {
        return new TypedInput() {
            @Override
            public String mimeType() {
                return mimeType;
            }

            @Override
            public long length() {
                return length;
            }

            @Override
            public InputStream in() throws IOException {
                return in;
            }
        };
    }
}
