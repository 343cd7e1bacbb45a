/*
 * Marks a component that can be handed a default Bitmap.
 */
package com.nd.android.sdp.common.photoviewpager.ability;

import android.graphics.Bitmap;

public interface IDefaultPicAble {
    void setDefaultBitmap(Bitmap bitmap);
}
