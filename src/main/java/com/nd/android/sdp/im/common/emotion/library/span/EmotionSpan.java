package com.nd.android.sdp.im.common.emotion.library.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.cache.EmotionDrawableCache;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;

/**
 * Draws an emotion in place of its code, width by height pixels.
 */
public class EmotionSpan extends DynamicDrawableSpan {
    private final Emotion mEmotion;
    private final int mWidth;
    private final int mHeight;

    public EmotionSpan(Emotion emotion, int width, int height) {
        // The image's bottom is aligned with the bottom of the line rather than the text baseline.
        super(ALIGN_BOTTOM);
        mEmotion = emotion;
        mWidth = width;
        mHeight = height;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Emotion getEmotion() {
        return mEmotion;
    }

    @Override
    public Drawable getDrawable() {
        String path = mEmotion.getThumbFileName();
        // The size is part of the key, so the same image drawn at two sizes is cached as two
        // entries.
        String key = path + "_" + mWidth + "_" + mHeight;
        Drawable drawable = path == null ? null : EmotionDrawableCache.getEmotionDrawableCache().get(key);
        if (drawable == null) {
            Bitmap bitmap = path == null ? null : load(EmotionGlobalParams.getContext(), path);
            if (bitmap != null) {
                drawable = new BitmapDrawable(EmotionGlobalParams.getContext().getResources(), bitmap);
                EmotionDrawableCache.getEmotionDrawableCache().put(key, drawable);
            } else {
                // A transparent placeholder keeps the space reserved so the text layout does not
                // collapse when the image fails to load.
                drawable = new ColorDrawable(Color.TRANSPARENT);
            }
        }
        // Bounds are set on every call because a cached drawable may be shared between spans.
        drawable.setBounds(0, 0, mWidth, mHeight);
        return drawable;
    }

    private static Bitmap load(Context context, String path) {
        InputStream in = null;
        try {
            // Only the assets branch opens a stream for the finally block to close; the other
            // branches decode directly.
            if (path.startsWith("assets://")) {
                in = context.getAssets().open(path.substring("assets://".length()));
            } else if (path.startsWith("drawable://")) {
                return BitmapFactory.decodeResource(context.getResources(),
                        Integer.parseInt(path.substring("drawable://".length())));
            } else if (path.startsWith("file://")) {
                return BitmapFactory.decodeFile(Uri.parse(path).getPath());
            } else {
                return null;
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
}
