/*
 * Static file helpers. One picks a cache directory and prefers external storage when it is
 * mounted. The other builds an ACTION_VIEW intent for a local file, choosing the MIME type from
 * the file name's extension.
 */
package com.nd.ent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 文件操作辅助工具类
 */

public class EntFileUtil {

    private EntFileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取得缓存文件夹
     *
     * @param context 上下文
     * @return 外部存储可用时为外部缓存目录，否则为内部缓存目录
     */
    public static File getCacheDir(Context context) {
        File cache;
        // External cache is used only when storage is mounted and getExternalCacheDir returns a
        // directory; every other case gets the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cache = context.getExternalCacheDir();
            if (cache == null) {
                cache = context.getCacheDir();
            }
        } else {
            cache = context.getCacheDir();
        }
        return cache;
    }

    /**
     * 获取打开文件的intent
     * @param clsName 文件路径
     * @return 文件不存在时返回null
     */
    public static Intent getOpenFileIntent(String clsName) {
        File file = new File(clsName);
        // A missing file gives null, so callers must check before starting the intent.
        if (!file.exists())
            return null;

        /* 取得扩展名 */
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();

        /* 依扩展名的类型决定MimeType */
        Intent intent= new Intent(Intent.ACTION_VIEW);
        // The category, the flag and the two extras apply to every case except html, which
        // replaces the intent.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        // The uri uses the file scheme on the same path.
        Uri uri = Uri.fromFile(new File(clsName));

        // The extension is the text after the last dot, lowercased: Report.PDF gives pdf, while a
        // name with no dot gives the whole lowercased name, which usually falls to the default.
        switch (end) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                intent.setDataAndType(uri, "audio/*");
                break;
            case "3gp":
            case "mp4":
            case "fla":
            case "swf":
            case "avi":
            case "mkv":
                intent.setDataAndType(uri, "video/*");
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                intent.setDataAndType(uri, "image/*");
                break;
            case "apk":
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                break;
            case "ppt":
            case "pptx":
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                break;
            case "xls":
            case "xlsx":
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                break;
            case "doc":
            case "docx":
                intent.setDataAndType(uri, "application/msword");
                break;
            case "pdf":
                intent.setDataAndType(uri, "application/pdf");
                break;
            case "chm":
                intent.setDataAndType(uri, "application/x-chm");
                break;
            case  "txt":
                intent.setDataAndType(uri,"text/plain");
                break;
            case "html":
                // For html the given path becomes the path of a content uri with the authority
                // shown, and a fresh intent is built without the category, flag or extras added
                // above.
                uri = Uri.parse(clsName).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(clsName).build();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "text/html"); // 设置你要打开的文件的类型
                break;
            case "exe":
                intent.setDataAndType(uri,"application/octet-stream");
                break;
            default:
                // Unknown extensions leave the type open to any viewer.
                intent.setDataAndType(uri, "*/*");
                break;
        }
        return intent;
    }
}
