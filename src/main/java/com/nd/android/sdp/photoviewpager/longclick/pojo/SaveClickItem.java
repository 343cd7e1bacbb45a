/*
 * Long-press menu item that copies an image file already on disk into the public Pictures
 * directory and registers the copy with the media scanner. The item is offered only while the
 * source file exists. Every outcome is reported to the user with a toast.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

/**
 * 保存
 *
 */
public class SaveClickItem implements ILongClickItem {

    public SaveClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        // Availability depends only on the local file; url and srcBitmap are ignored, and the
        // answer is emitted as a single value.
        return Observable.just(srcFile.exists());
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_save);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap) {
        //1. 拷贝文件
        if (!srcFile.exists()) {
            Toast.makeText(context, R.string.photo_viewpager_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File file;
        // The copy keeps the source file's base name, so saving the same image twice targets the
        // same destination path.
        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String extend = Utils.getFileSuffix(srcFile);
        // The base name is cut at the last dot, so "a.b.jpg" gives "a.b"; a name with no dot is
        // kept whole before the suffix from Utils is appended.
        int dotIndex = srcFile.getName().lastIndexOf(".");
        String name = srcFile.getName();
        if (dotIndex != -1) {
            name = srcFile.getName().substring(0, dotIndex);
        }
        file = new File(destDir, name + extend);
        Utils.copyfile(srcFile, file, true);
        // Success means the destination exists with exactly the source's byte length; a missing or
        // partial copy shows the failure toast and sends no scan broadcast.
        if (!file.exists() || file.length() != srcFile.length()) {
            Toast.makeText(context, R.string.photo_viewpager_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        //2.添加到系统库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast makes the copied file visible in the system gallery; the
        // completion toast below is shown only once the copy is found on disk.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        Toast.makeText(context, R.string.photo_viewpager_save_completed, Toast.LENGTH_LONG).show();
    }
}
