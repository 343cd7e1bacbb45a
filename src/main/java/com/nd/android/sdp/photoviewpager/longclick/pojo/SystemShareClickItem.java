/*
 * Menu item that sends the picture's cached file to other apps through the system share chooser.
 * It is offered only when that file exists, so a picture not yet on disk cannot be shared.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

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

/** Shares the picture file through the system chooser. */
public class SystemShareClickItem implements ILongClickItem {

    public SystemShareClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        return Observable.just(srcFile.exists());
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_share);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A generic image type lets any app that accepts images appear, whatever the file's real
        // format.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(srcFile));
        // The chooser title reuses the item's own label.
        context.startActivity(Intent.createChooser(intent, getLable(context)));
    }
}
