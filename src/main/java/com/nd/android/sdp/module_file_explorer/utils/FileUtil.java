/*
 * Static file helpers for the explorer: finding the external storage root, taking a file's
 * extension, and opening a file in another app through an ACTION_VIEW intent whose MIME type is
 * looked up from that extension. openFile shows a toast instead of throwing when no app can handle
 * the file.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Locale;

public final class FileUtil {

    private FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Root of the primary external storage, or "" when it is not mounted. */
    public static String getSdCardPath() {
        // Any state other than MEDIA_MOUNTED, read-only included, yields "".
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Extension of a file name with its dot (".txt"), "" when it has none. */
    public static String fileExt(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf(File.separatorChar);
        // The dot must come after the last separator and must not be the last character: "a.b/c"
        // and "notes." give "", and "dir/x.TXT" gives ".TXT".
        return dot > slash && dot < fileName.length() - 1 ? fileName.substring(dot) : "";
    }

    public static Intent getOpenFileIntent(File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt(file.getName()).replace(".", "").toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets openFile start the viewer from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        return intent;
    }

    public static void openFile(Context context, File file) {
        try {
            context.startActivity(getOpenFileIntent(file));
        } catch (ActivityNotFoundException e) {
            ToastUtils.display(context, R.string.file_explorer_no_app_to_open);
        }
    }
}
