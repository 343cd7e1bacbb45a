/*
 * Holds the ordered list of decoders that EmotionManager runs over text.
 */
package com.nd.android.sdp.im.common.emotion.library;

import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionConfig {
    /**
     * The order of insertion is the order in which decode and decodeToText apply the decoders.
     */
    private ArrayList<IDecoder> mDecoders = new ArrayList<IDecoder>();

    public EmotionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<IDecoder> getDecoders() {
        return mDecoders;
    }

    public void addDecoder(IDecoder decoder) {
        mDecoders.add(decoder);
    }
}
