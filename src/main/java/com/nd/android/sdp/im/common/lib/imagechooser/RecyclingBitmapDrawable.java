/*
 * Counts how many displays show a bitmap drawable and recycles the bitmap once that count falls to
 * zero after at least one display. Every setIsDisplayed call adjusts the count and then runs
 * checkState.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A bitmap drawable that counts the image views showing it and recycles its bitmap when none
 * shows it any more.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int mDisplayRefCount = 0;
    /**
     * Keeps a drawable that was never shown from being recycled while its count is still zero.
     */
    private boolean mHasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
                mHasBeenDisplayed = true;
            } else {
                mDisplayRefCount--;
            }
        }
        // The check runs after every change, so a true followed by a false recycles the bitmap at
        // once.
        checkState();
    }

    private synchronized void checkState() {
        Bitmap bitmap = getBitmap();
        if (mDisplayRefCount <= 0 && mHasBeenDisplayed && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
