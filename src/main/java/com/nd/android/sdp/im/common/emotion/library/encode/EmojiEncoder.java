/*
 * Turns an emotion id holding a decimal Unicode code point into the string for that character. The
 * group id plays no part.
 */
package com.nd.android.sdp.im.common.emotion.library.encode;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EmojiEncoder implements IEncoder, Serializable {

    public EmojiEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * emoji 转string
     */
    public static final String newString(final int code) {
        // Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair
        // above it. For example, 128512 yields two chars. An invalid code point throws
        // IllegalArgumentException.
        return new String(Character.toChars(code));
    }

    @Override
    public String encode(String groupId, String emotionId) {
        // emotionId是code,按code获取string
        return newString(Integer.parseInt(emotionId));
    }
}
