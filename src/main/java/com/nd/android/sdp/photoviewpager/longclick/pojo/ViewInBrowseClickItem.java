/*
 * Menu item that opens the picture's url in whatever app handles ACTION_VIEW for it, offered only
 * for web addresses.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

/** Opens the picture's url in a browser. */
public class ViewInBrowseClickItem implements ILongClickItem {

    public ViewInBrowseClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        return Observable.just(url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_view_in_browser);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        // If no app can view the url, the exception is printed and nothing else happens.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
