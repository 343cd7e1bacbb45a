/*
 * A separate ImageLoader singleton, so the emotion library holds its own loader instance apart
 * from ImageLoader.getInstance().
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EmotionImageLoader extends ImageLoader {
    private static volatile EmotionImageLoader instance;

    protected EmotionImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking; the volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static EmotionImageLoader getInstance() {
        if (instance == null) {
            synchronized (EmotionImageLoader.class) {
                if (instance == null) {
                    instance = new EmotionImageLoader();
                }
            }
        }
        return instance;
    }
}
