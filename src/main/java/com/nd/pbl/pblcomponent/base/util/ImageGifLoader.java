/*
 * Shows a drawable resource in an ImageView, choosing between the loaded drawable and the raw
 * resource id.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载工具类
 */
public class ImageGifLoader {

    /**
     * 加载制定的资源id，资源可以是gif,png
     * @param gifResId 资源id
     * @param imageView 显示的图片
     */
    public static void displayImage(int gifResId, ImageView imageView){
        Resources res = imageView.getResources();
        Drawable drawable = res.getDrawable(gifResId);
        // A ColorDrawable is set as the already loaded object. Any other resource, such as a GIF
        // or PNG, is passed by id so the ImageView resolves it itself.
        if(drawable instanceof ColorDrawable){
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(gifResId);
        }

    }
}
