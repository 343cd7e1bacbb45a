package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Files of the activity module: the image cache folder and downloaded attachments (named after
 * the CS download url's name parameter, kept under the app's SD card root).
 */
public final class ActFileHelp {

    private static final String CACHE_DIR = "act_image_cache";

    private ActFileHelp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static File getCacheDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, CACHE_DIR);
    }

    /**
     * The value of a query parameter of url, decoded; null when absent.
     */
    private static String getQueryParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equalsIgnoreCase(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return value;
                } catch (IllegalArgumentException e) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The dentry id of a CS download url (its dentryId parameter, else its path parameter, else
     * the url itself); used as the key that marks an attachment as downloaded.
     */
    public static String getDownloadAttachDentryIdName(String url) {
        String dentryId = getQueryParam(url, "dentryId");
        if (TextUtils.isEmpty(dentryId)) {
            dentryId = getQueryParam(url, "path");
        }
        return TextUtils.isEmpty(dentryId) ? url : dentryId;
    }

    /**
     * The file name of a CS download url: its name parameter, else the last path segment, with
     * path separators removed.
     */
    public static String getDownloadAttachFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = getQueryParam(url, "name");
        if (TextUtils.isEmpty(name)) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            name = path.substring(path.lastIndexOf('/') + 1);
            String dentryId = getQueryParam(url, "dentryId");
            if (!TextUtils.isEmpty(dentryId)) {
                name = dentryId + "_" + name;
            }
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Where the attachment of that name is (or will be) downloaded.
     */
    public static String getDownloadAttachFilePath(String fileName, Context context) {
        return new File(AppFactory.instance().getAppRootSdCardDir(context), fileName).getAbsolutePath();
    }

    /**
     * An intent that views the file with the app matching its extension.
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String ext = "";
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            ext = name.substring(dot + 1).toLowerCase(Locale.US);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }
}
