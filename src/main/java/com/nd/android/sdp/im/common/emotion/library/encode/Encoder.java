/*
 * Encodes an emotion as bracketed text, joining the group id and the emotion id with a colon.
 */
package com.nd.android.sdp.im.common.emotion.library.encode;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 表情字符编码
 * 
 */
public class Encoder implements IEncoder, Serializable {

    public Encoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回如[groupId:emotionId]
     */
    @Override
    public String encode(String groupId, String emotionId) {
        String bean = "[%s:%s]";
        // Group "a" and emotion "3" give "[a:3]". A null argument is printed by %s as "null".
        return String.format(bean, groupId, emotionId);
    }

}
