package com.nd.module_im.viewInterface.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.content.Context;
import android.widget.ImageView;

public interface IAvatarManager {
    void clearCache();

    void clickAvatar(Context context, String entityId, Bundle bundle);

    void displayAvatar(String entityId, ImageView imageView, boolean showCircle);

    Bitmap getAvatarBitmap(Context context, String entityId);

    String getDisplayUri(String entityId);

    void removeCache(String entityId);

}
