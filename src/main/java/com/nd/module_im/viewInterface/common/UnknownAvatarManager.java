package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.utils.LogUtils;

public class UnknownAvatarManager extends AbstractAvatarManager {
    /**
     * Object supplied by the creator; it is used only in the log text.
     */
    private Object errorObject;

    public UnknownAvatarManager(Object errorObject) {
        // Fixes the default resource, so init builds both option sets around this drawable.
        super(R.drawable.im_psp_default_circle);
        this.errorObject = errorObject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void displayDefaultAvatar(ImageView imageView, boolean showCircle, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(getDefaultDisplayUri(), imageView, getOption(showCircle));
    }

    @Override
    public void clickAvatar(Context context, String imId, Bundle bundle) {
        LogUtils.printInvokeStack("UnknownAvatarManager clickAvatar:" + imId + ",error object:" + errorObject, 20);
    }

    @Override
    public void displayAvatar(String imId, ImageView imageView, boolean showCircle) {
        displayDefaultAvatar(imageView, showCircle, null);
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + imId + ",error object:" + errorObject, 20);
    }

    @Override
    public void displayAvatar(String imId, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        displayDefaultAvatar(imageView, showCircle, options);
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + imId + ",error object:" + errorObject, 20);
    }

    @Override
    public void displayAvatar(String imId, ImageView imageView, boolean showCircle, DisplayImageOptions options) {
        displayDefaultAvatar(imageView, showCircle, options);
        LogUtils.printInvokeStack("UnknownAvatarManager displayAvatar:" + imId + ",error object:" + errorObject, 20);
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String imId) {
        LogUtils.printInvokeStack("UnknownAvatarManager getAvatarBitmap:" + imId + ",error object:" + errorObject, 20);
        // The base method calls the overridden getDisplayUri, so this decodes the default drawable
        // synchronously with the circle options, and the stack is logged twice: once here and once
        // from getDisplayUri.
        return super.getAvatarBitmap(context, imId);
    }

    @Override
    public String getDisplayUri(String imId) {
        LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + imId + ",error object:" + errorObject, 20);
        return getDefaultDisplayUri();
    }

    @Override
    public String getDisplayUri(String imId, CsManager.CS_FILE_SIZE size) {
        LogUtils.printInvokeStack("UnknownAvatarManager getDisplayUri:" + imId + ",error object:" + errorObject, 20);
        return getDefaultDisplayUri();
    }

    @Override
    public void removeCache(String imId) {
        LogUtils.printInvokeStack("UnknownAvatarManager removeCache:" + imId + ",error object:" + errorObject, 20);
    }
}
