package com.nd.module_im.im.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The "photo you may want to send" popup over the chat input's more button: offered once for a photo
 * taken in the last half minute.
 */
public final class PopupUtils {

    static final long RECENT_PHOTO_WINDOW_MS = 30 * 1000L;

    /**
     * The photo last offered, so the same one is not offered twice.
     */
    private static String sLastOfferedPath;

    private PopupUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return whether a recent photo not yet offered exists
     */
    public static boolean isPopupAvailable(Context context) {
        String path = findRecentPhoto(context);
        return path != null && !path.equals(sLastOfferedPath);
    }

    /**
     * @return a popup showing the recent photo, or null when there is none to offer
     */
    public static PopupWindow createPopupWindow(Context context) {
        String path = findRecentPhoto(context);
        if (path == null || path.equals(sLastOfferedPath)) {
            return null;
        }
        sLastOfferedPath = path;
        View contentView = LayoutInflater.from(context).inflate(R.layout.im_chat_popup_recent_photo, null, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_recent_photo);
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    private static String findRecentPhoto(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            long since = (System.currentTimeMillis() - RECENT_PHOTO_WINDOW_MS) / 1000L;
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.DATE_ADDED + " >= ?",
                    new String[]{String.valueOf(since)},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no storage permission or no media provider
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
