package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;

/** Offered when the picture holds a QR code; opens a link it carries, else shows its text. */
public class QRDetectClickItem implements ILongClickItem {
    /**
     * Written by isAvailable on whatever thread evaluates it and read by onClick; a later check of
     * another picture replaces it.
     */
    private String result;

    public QRDetectClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // All pixels go into one int array of width times height ARGB values, row by row with
        // stride w, whose luminance feeds ZXing's QR reader.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return r.getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull final File srcFile,
                                           @Nullable final Bitmap srcBitmap) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A file that cannot be decoded gives a null bitmap and so a false answer without
                // running the reader.
                Bitmap bitmap = srcBitmap != null ? srcBitmap : BitmapFactory.decodeFile(srcFile.getAbsolutePath());
                result = bitmap == null ? null : decode(bitmap);
                return result != null;
            }
        });
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_qr_detect);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        if (result == null) {
            return;
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }
}
