/*
 * Stores and fetches album images as local files under two naming schemes. Originals are named by
 * the MD5 of the image source. They come either from the Universal Image Loader disk cache, looked
 * up by the full-file download URL, or from a fresh HTTP download. The ByKey variants use the
 * 480-size download URL as both cache key and download address, and name the file by the MD5 of
 * that URL. Both download paths go through downloadUrlToFile, which writes a temporary file and
 * then renames it. saveImageToAlbum copies an already synced local file into the system album
 * folder and asks the media scanner to index it.
 */
package com.nd.module_cloudalbum.sdk.sync.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.SdkInitializer;
import com.nd.module_cloudalbum.sdk.sync.dao.AlbumPhotoCounter;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.smartcan.commons.util.security.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Writers and lookups must agree on the file name: isImageExists and deleteImageFile rebuild it
 * with getImageFileName, so a change to either naming method has to be made on every side at once.
 */
public final class ImageFileUtils {

    /**
     * Finds the file by the same MD5-of-source name that copyFromCache and downloadImage write, so
     * a file saved under any other name is left alone.
     */
    public static boolean deleteImageFile(String folderPath, Image image) {
        boolean result = false;
        if (TextUtils.isEmpty(folderPath) || (image == null) || TextUtils.isEmpty(image.getSrc())) {
            return result;
        }

        String fileName = getImageFileName(image);
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }

        try {
            File imageFile = new File(folderPath, fileName);
            if (imageFile != null) {
                imageFile.delete();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 从UIL磁盘缓存中复制原图到指定文件夹
     * @param folderPath 文件夹路径
     * @param image 图片对象
     * @return 复制后的文件，失败返回null
     */
    public static File copyFromCache(String folderPath, Image image) {
        if (TextUtils.isEmpty(folderPath) || (image == null) || TextUtils.isEmpty(image.getSrc())) {
            return null;
        }

        String fileName = getImageFileName(image);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileOutputStream fos = null;
        File desFile = null;

        try {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            //imageUrl是原本的原图URL
            String imageUrl = image.getSrc();

            //原图下载URL，作为UIL磁盘缓存的key
            String fileDownloadUrl = CommonUtil2.getFileDownloadUrl(imageUrl);

            // The loader caches originals under the full-file download URL rather than under src,
            // so the lookup must use that same URL; a miss leaves desFile null and the method
            // returns null.
            File f = DiskCacheUtils.findInCache(fileDownloadUrl, ImageLoader.getInstance().getDiskCache());

            // A zero-length cache entry counts as a miss, so an empty file is never copied out as
            // a valid image.
            if (f != null && f.exists() && (f.length() > 0)) {
                desFile = new File(folder, fileName);
                com.nd.android.sdp.im.common.lib.Utils.copyfile(f, desFile, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            desFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return desFile;
    }

    /**
     * 根据图片的原图路径生成文件名（原图路径的MD5）
     * @param image 图片对象
     * @return 文件名，原图路径为空时返回null
     */
    public static String getImageFileName(Image image) {
        // Hashing the source means the same src always maps to the same file name, so repeated
        // saves land on one file, and URL characters never reach the file system.
        String result = null;

        if ((image != null) && (!TextUtils.isEmpty(image.getSrc()))) {
            result = MD5.getMD5(image.getSrc());
        }

        return result;
    }

    public static boolean isCellularNetwork(Context cxt) {
        // Network types 2 and 3 as reported by CommonUtil2.getNetworkType both count as cellular;
        // any other value returns false.
        return CommonUtil2.getNetworkType(cxt) == 2 || CommonUtil2.getNetworkType(cxt) == 3;
    }

    /**
     * 将已同步到本地的图片保存到系统相册目录，并通知图库更新
     * @param context 上下文
     * @param photo 图片对象
     * @param showTip 是否提示保存成功
     * @return 是否保存成功
     */
    public static boolean saveImageToAlbum(Context context, Photo photo, boolean showTip,
                                           String userId, String projectId) {

        // The photo id and the image source are both required because together they key the sync
        // record lookup below.
        if ((photo == null) || (TextUtils.isEmpty(photo.getPhotoId()))
                || (photo.getImage() == null) || (TextUtils.isEmpty(photo.getImage().getSrc()))) {
            return false;
        }

        boolean ret = false;
        FileOutputStream fos = null;

        //图集ID
        final String photoId = photo.getPhotoId();
        String fileName = getImageFileName(photo.getImage());
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // The record is matched by MD5 file name, photo id, PHOTO sync type, user and project, and
        // the save goes ahead only if it points at an existing non-empty local file; nothing is
        // downloaded here.
        Image image = AlbumPhotoCounter.getSyncImage(context, fileName, photoId, SyncType.PHOTO,
                userId, projectId);
        if ((image == null) || (!isFileNonEmpty(image.getSyncLocalPath()))) {
            return false;
        }

        try {
            File folder = PhotoFileUtil.getAlbumDir();
            if (!folder.exists()) {
                folder.mkdirs();
            }

            String title = photo.getTitle();
            // Without a title, a millisecond timestamp becomes the base name, so untitled saves
            // get distinct names.
            String fileTitle = TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis()) : title;

            File desFile;
            String mime = image.getMime();
            //image.mime字段不完整时，提供默认文件扩展名为jpg
            String ext = null;
            if (!TextUtils.isEmpty(mime)) {
                // Takes the text after the last slash: "image/png" gives i = 5 and ext "png";
                // "jpeg" with no slash gives i = -1 and the whole string; "image/" gives an empty
                // ext, which falls back to jpg below.
                int i = mime.lastIndexOf("/");
                ext = mime.substring(i + 1, mime.length());
            }

            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }

            desFile = new File(folder, fileTitle + "." + ext);
            // The title comes from photo data and may contain path segments, so a name that
            // resolves outside the album folder ends the save with false before anything is
            // written.
            if (!isInsideFolder(folder, desFile)) {
                return false;
            }


            File userPhotoFile = new File(image.getSyncLocalPath());
            com.nd.android.sdp.im.common.lib.Utils.copyfile(userPhotoFile, desFile, true);

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(desFile));
            context.sendBroadcast(intent);
            // ret is set once the copy and the broadcast have succeeded; an exception thrown while
            // posting the tip is caught and leaves it true.
            ret = true;

            if (showTip) {
                // The tip is posted through SdkInitializer instead of being shown here;
                // SavePhotoTipTask builds the message from desFile when it runs.
                SdkInitializer.getInstance().post(new SavePhotoTipTask(context, desFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved first. Example: for
     * folder /sdcard/DCIM and title "../x", the file resolves to /sdcard/x.jpg, which does not
     * start with "/sdcard/DCIM/", so the result is false. The added separator also stops a sibling
     * such as /sdcard/DCIM2 from matching.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Returns false for an empty path or any exception. Unlike isFileNonEmpty, it accepts
     * zero-length files and directories.
     */
    public static boolean fileExists(String localPath) {
        boolean result = false;
        if (!TextUtils.isEmpty(localPath)) {
            try {
                File file = new File(localPath);
                result = file.exists();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    // 通过URL下载图片到本地文件，返回是否下载成功
    public static boolean downloadUrlToFile(String url, String localFullPath) {
        URL URL;
        HttpURLConnection httpURLConnection;
        int i = 0;
        // i runs from 0 to 3, so up to four attempts are made; only a caught exception moves on to
        // the next one.
        while (i <= 3) {
            InputStream in = null;
            OutputStream os = null;
            String location = null;
            try {
                File localFile = new File(localFullPath);
                // The old target is removed first, so a failed attempt does not leave earlier
                // content at the path looking like a fresh result.
                if (localFile.exists()) {
                    localFile.delete();
                }
                // The body is streamed into a ".tmp" sibling and renamed only after the full read,
                // so the final path never holds a partial download.
                File localTempFile = new File(localFullPath + ".tmp");
                URL = new URL(url);
                httpURLConnection = (HttpURLConnection) URL.openConnection();
                // Each attempt waits at most ten seconds to connect and ten seconds between reads
                // before throwing into the retry path.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                httpURLConnection.connect();
                // A 302 with a Location header restarts the loop with the new URL and does not
                // increment i. A 302 without one falls through and reads whatever body was sent.
                if (302 == httpURLConnection.getResponseCode()) {
                    // 获得下载地址，重定向不计入重试次数
                    location = httpURLConnection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(location)) {
                        url = location;
                        continue;
                    }
                }

                // 获取返回数据 下载图片
                in = httpURLConnection.getInputStream();
                // A gzip Content-Encoding is decompressed here, so the file receives the decoded
                // bytes.
                if (null != httpURLConnection.getContentEncoding()
                        && httpURLConnection.getContentEncoding().equalsIgnoreCase("gzip")) {
                    in = new GZIPInputStream(httpURLConnection.getInputStream());
                }

                if (null == in) {
                    return false;
                }

                // Copies in 256-byte chunks until read returns -1 at end of stream, writing only
                // numread bytes of each chunk.
                byte[] b = new byte[256];
                os = new FileOutputStream(localTempFile);

                while (true) {
                    int numread = in.read(b);
                    if (numread == -1) {
                        break;
                    }
                    os.write(b, 0, numread);
                }
                os.flush();
                os.close();
                if (localTempFile.exists()) {
                    localTempFile.renameTo(new File(localFullPath));
                }
                return true;
            } catch (Exception e) {
                // The exception is logged and the loop moves on to the next attempt; the finally
                // block closes both streams either way.
                Log.e("SyncUtil", "downloadImageByURL exception", e);
            } finally {
                try {
                    if (null != in) {
                        in.close();
                    }
                    if (null != os) {
                        os.close();
                    }
                } catch (IOException e) {
                    Log.e("SyncUtil", "downloadImageByURL exception", e);
                }
            }
            //失败则重试3次
            i++;
        }

        // Reached only after every attempt has thrown.
        return false;
    }

    /**
     * 下载Image文件到指定存储路径,并重命名为一序列字符
     * @param folderPath 文件夹路径
     * @param image 图片对象
     * @return
     */
    public static File downloadImage(String folderPath, Image image) {
        // Writes under the same MD5-of-source name as copyFromCache, so a file from either source
        // is found by isImageExists; returns null when the download fails.
        if (TextUtils.isEmpty(folderPath) || (image == null) || TextUtils.isEmpty(image.getSrc())) {
            return null;
        }

        File desFile = null;
        String fileName = getImageFileName(image);
        if (TextUtils.isEmpty(fileName)) {
            return desFile;
        }

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Downloads the full file from the same URL that copyFromCache uses as its cache key.
        String fileUrl = CommonUtil2.getFileDownloadUrl(image.getSrc());

        desFile = new File(folder, fileName);

        if (!downloadUrlToFile(fileUrl, desFile.getAbsolutePath())) {
            desFile = null;
        }
        return desFile;
    }

    /**
     * 作为UIL缓存key
     * @param image
     * @return
     */
    public static final String getImageCacheKey(Image image) {
        // The same string serves as the UIL disk cache key in copyFromCacheByKey and as the
        // download address in downloadImageByKey, so both find the same 480-size variant.
        if ((image != null) && (!TextUtils.isEmpty(image.getSrc()))) {
            return CommonUtil2.getDownloadUrl(image.getSrc(), CommonUtil2.FILE_SIZE_480);
        }

        return null;
    }

    /**
     * 缓存key的MD5，作为保存的文件名
     * @param image
     * @return
     */
    public static final String getImageCacheFileName(Image image) {
        //imageKey
        String cacheKey = getImageCacheKey(image);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        // Hashing the key turns the URL into a name that is safe for the file system and stable
        // for the same image.
        return MD5.getMD5(cacheKey);
    }

    public static boolean isFileNonEmpty(String localFullPath) {
        boolean result = false;
        if (!TextUtils.isEmpty(localFullPath)) {
            try {
                File file = new File(localFullPath);
                // A zero-length file counts as absent, so a truncated or empty write is not taken
                // as a usable image.
                result = file.exists() && (file.length() > 0);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * 复制UIL磁盘缓存中缓存key对应的文件到指定文件夹
     * @param folderPath 文件夹路径
     * @param image 图片对象
     * @return
     */
    public static File copyFromCacheByKey(String folderPath, Image image) {
        if (TextUtils.isEmpty(folderPath) || (image == null) || TextUtils.isEmpty(image.getSrc())) {
            return null;
        }

        //imageKey
        String imageKey = getImageCacheKey(image);
        if (TextUtils.isEmpty(imageKey)) {
            return null;
        }

        String fileName = getImageCacheFileName(image);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileOutputStream fos = null;
        File desFile = null;

        try {
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The lookup uses the 480-size key, and the copy is named by the MD5 of that key
            // rather than of src, so it never collides with an original saved by copyFromCache.
            File f = DiskCacheUtils.findInCache(imageKey, ImageLoader.getInstance().getDiskCache());

            if (f != null && f.exists() && (f.length() > 0)) {
                desFile = new File(folder, fileName);
                com.nd.android.sdp.im.common.lib.Utils.copyfile(f, desFile, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            desFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return desFile;
    }

    /**
     * 下载缓存key对应的文件至指定目录
     * @param folderPath 文件夹路径
     * @param image 图片对象
     * @return
     */
    public static File downloadImageByKey(String folderPath, Image image) {
        if (TextUtils.isEmpty(folderPath) || (image == null) || TextUtils.isEmpty(image.getSrc())) {
            return null;
        }

        //imageKey
        String imageKey = getImageCacheKey(image);
        if (TextUtils.isEmpty(imageKey)) {
            return null;
        }

        File desFile = null;
        String fileName = getImageCacheFileName(image);
        if (TextUtils.isEmpty(fileName)) {
            return desFile;
        }

        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        desFile = new File(folder, fileName);

        // The cache key is itself the download URL, so the downloaded file matches what
        // copyFromCacheByKey would have copied from the cache.
        if (!downloadUrlToFile(imageKey, desFile.getAbsolutePath())) {
            desFile = null;
        }
        return desFile;
    }

    /**
     * Whether the image's file (named by getImageFileName) is in the folder and not empty.
     */
    public static boolean isImageExists(String folderPath, Image image) {
        String fileName = getImageFileName(image);
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        return isFileNonEmpty(new File(folderPath, fileName).getAbsolutePath());
    }
}
