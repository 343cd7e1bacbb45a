/*
 * Saves remote album images to local storage and inspects local files. Each save path first
 * resolves the URL through CommonUtil2.getFileDownloadUrl. It then copies the Universal Image
 * Loader disk-cache file if one exists, keeping a .gif extension for GIFs, and otherwise
 * compresses the in-memory bitmap to JPEG at quality 100. Target folders come from getAlbumDir or
 * getNamedDir, whose results are cached in static fields shared by all callers. loadImageAsync
 * hands the same work to SaveImageListener, which runs when the loader finishes.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFileUtil {
    /**
     * Computed once by getAlbumDir and never refreshed, so a later change in storage state does
     * not move it.
     */
    private static File albumDir;
    /**
     * Directory from the most recent getNamedDir call; replaced when a different albumId is
     * requested.
     */
    private static File namedDir;

    /**
     * With external storage mounted this is <external root>/Cloudalbum, created if missing.
     * Otherwise it is a "_" entry under the app cache dir, which is not created here; the save
     * methods call mkdirs themselves when it does not exist.
     */
    public static File getAlbumDir(){
        if(albumDir == null){
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                albumDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum");
                if(!albumDir.exists()){
                    albumDir.mkdirs();
                }
            }else{
                albumDir = new File(AppFactory.instance().getApplicationContext().getCacheDir(), "_");
            }
        }
        return albumDir;
    }
    
    /**
     * Returns the text after the last dot of the file's name, for example "gz" for photo.tar.gz.
     * The result is an empty string when the file does not exist, has no dot or ends with a dot,
     * as in "photo.". Both lines are logged at error level on every call.
     */
    public static String getFileExtension(String filePath) {
        File f = new File(filePath);
        String fileExt = "";
        Log.e("getFileExtensionName", "filePath=" + filePath);
        if (f.exists()) {
            String fileName = f.getName();
            Log.e("getFileExtensionName", "filename=" + fileName);
            if ((fileName != null) && (fileName.length() > 0)) {
                int dot = fileName.lastIndexOf('.');
                if ((dot >-1) && (dot < (fileName.length() - 1))) {
                    fileExt = fileName.substring(dot + 1);
                }
            }
        }
        return fileExt;
    }
    
	/**
	 * Returns the absolute path of the saved copy, or null when loading or writing fails; failures
	 * are printed, not thrown. The file name is sessionId, or the current time in milliseconds
	 * when sessionId is empty, so repeated calls with one sessionId target the same name.
	 */
	public static String saveImageToCache(String sessionId, String imageUrl) {
		String filePath = null;
        FileOutputStream out = null;
        String fileName = "";
        try {
        	File cacheDirectory = getAlbumDir();
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
            
            imageUrl = CommonUtil2.getFileDownloadUrl(imageUrl);
            // loadImageSync blocks the calling thread until the image is fetched; a null result
            // means it could not be loaded.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);  
            if (TextUtils.isEmpty(sessionId)) {
                fileName = String.valueOf(System.currentTimeMillis());
            } else {
                fileName = sessionId;
            }
            // The disk-cache file holds the downloaded bytes in their own format, so it is
            // preferred; the decoded bitmap is used only when the cache has no entry.
            File cacheImageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
            
            File dest = null;
            // Fails only when neither source is available; this throw is caught below and the
            // method returns null.
            if (bitmap == null && (cacheImageFile == null || !cacheImageFile.exists())) {
                throw new IOException("Image could not be loaded: " + imageUrl);
            }
            if (cacheImageFile != null && cacheImageFile.exists()) {
                String extensionName = ".jpg";
                // Only a GIF changes the extension; every other cached format is saved as .jpg.
                if (Utils.isGifFile(cacheImageFile.getAbsolutePath())) {
                    extensionName = ".gif";
                }
                dest = new File(cacheDirectory, fileName + extensionName);
                Utils.copyfile(cacheImageFile, dest, true);
            } else {
                dest = new File(cacheDirectory, fileName + ".jpg");
                out = new FileOutputStream(dest);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
            
            filePath = dest.getAbsolutePath();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Closes the stream when compress or flush threw before the close above.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
	}

    /**
     * Saves into the album's own folder from getNamedDir(albumId), with sessionId as the file
     * name. Null is returned when albumId or sessionId is empty or any exception occurs. When the
     * cache has no file and the bitmap is null, the NullPointerException from compress is caught
     * and null is returned.
     */
    public static String saveImageForImage(String albumId, String sessionId, Image image) {
        String filePath = null;
        FileOutputStream out = null;
        String fileName = "";
        if(!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(sessionId) && sessionId != null ) {
            String imageUrl = image.getSrc();
            File dest = null;
            try {
                File cacheDirectory = getNamedDir(albumId);
                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs();
                }
                
                imageUrl = CommonUtil2.getFileDownloadUrl(imageUrl);
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);  
                if (TextUtils.isEmpty(sessionId)) {
                    fileName = String.valueOf(System.currentTimeMillis());
                } else {
                    fileName = sessionId;
                }
                File cacheImageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
                
                if (cacheImageFile != null && cacheImageFile.exists()) {
                    String extensionName = ".jpg";
                    if (Utils.isGifFile(cacheImageFile.getAbsolutePath())) {
                        extensionName = ".gif";
                    }
                    dest = new File(cacheDirectory, fileName + extensionName);
                    Utils.copyfile(cacheImageFile, dest, true);
                } else {
                    dest = new File(cacheDirectory, fileName + ".jpg");
                    out = new FileOutputStream(dest);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
            }catch (Exception e){
                e.printStackTrace();
                // Returning from the catch also skips the download fallback below.
                return filePath;
            }finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (dest == null){
                dest = com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils.downloadImage(
                        Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + albumId + sessionId, image);
            }
            if(dest != null) {
                filePath = dest.getAbsolutePath();
            }
        }
        return filePath;
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete removes only
     * empty directories; failed deletions are ignored.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            int length = files.length;
            for (int i = 0; i < length; i++) {
                deleteRecursively(files[i]);
            }
        }
        fileOrDirectory.delete();
    }
    
    /**
     * Called from SaveImageListener: onSaveSuccess after the file is written and scanned,
     * onSaveFailure when loading or writing fails. A cancelled load calls neither.
     */
    public static interface PortraitDownloadCallback
    {
    	void onSaveSuccess();
    	void onSaveFailure();
    }
    /**
     * Returns at once; the save runs in SaveImageListener when the loader calls back, and callback
     * is notified from there.
     */
    public static void loadImageAsync(String sessionId, String imageUrl, boolean showToast, PortraitDownloadCallback callback)
    {
        imageUrl = CommonUtil2.getFileDownloadUrl(imageUrl);
        ImageLoader.getInstance().loadImage(imageUrl, new SaveImageListener(showToast, callback, sessionId, imageUrl)); 
    }

    /**
     * Same save as saveImageToCache, but it then broadcasts a media-scan request and returns
     * success as a boolean. The null-bitmap check applies only when no cache file exists, since
     * copying the cache file needs no bitmap.
     */
    public static boolean saveImageToGallery(String sessionId, String imageUrl, boolean showToast) {
        boolean saveSucceed = false;
        Context appContext = AppFactory.instance().getApplicationContext();
        FileOutputStream out = null;
        String fileName = "";
        File dest = null;
        try {
            File cacheDirectory = getAlbumDir();
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
            
            imageUrl = CommonUtil2.getFileDownloadUrl(imageUrl);
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);  
            if (TextUtils.isEmpty(sessionId)) {
                fileName = String.valueOf(System.currentTimeMillis());
            } else {
                fileName = sessionId;
            }
            File cacheImageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
            
            if (cacheImageFile != null && cacheImageFile.exists()) {
                String extensionName = ".jpg";
                if (Utils.isGifFile(cacheImageFile.getAbsolutePath())) {
                    extensionName = ".gif";
                }
                dest = new File(cacheDirectory, fileName + extensionName);
                Utils.copyfile(cacheImageFile, dest, true);
            } else {
                if (bitmap == null) {
                    throw new IOException("Image could not be loaded: " + imageUrl);
                }
                dest = new File(cacheDirectory, fileName + ".jpg");
                out = new FileOutputStream(dest);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
            
            // The scan broadcast asks the system media store to index dest, so gallery apps can
            // list the new file.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(Uri.fromFile(dest));
            AppFactory.instance().getApplicationContext().sendBroadcast(localIntent);
            saveSucceed = true;
            if (showToast){
                // The success tip is posted as a SaveTipRunnable through SdkInitializer instead of
                // being shown here; the failure toast below is shown directly.
                com.nd.module_cloudalbum.sdk.config.SdkInitializer.getInstance().post(new SaveTipRunnable(appContext, dest));
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for every failed path, including a missing image and write or copy errors.
        if (showToast && !saveSucceed) {
            ToastUtils2.showToast(AppFactory.instance().getApplicationContext(), R.string.cloudalbum_save_image_failed);
        }
        return saveSucceed;
    }

    /**
     * False for null or empty paths without touching the file system.
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Cached in a static field and recomputed when the albumId differs. Without mounted storage it
     * uses the same cache-dir "_" fallback.
     */
    public static File getNamedDir(String albumId){
        // Compares by folder name: getNamedDir("a1") twice reuses the field, and getNamedDir("b2")
        // rebuilds it. In the fallback case the name is "_", so the field is rebuilt on each call
        // unless albumId is "_".
        if(namedDir == null || !namedDir.getName().equals(albumId)){
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                namedDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + albumId);
                if(!namedDir.exists()){
                    namedDir.mkdirs();
                }
            }else{
                namedDir = new File(AppFactory.instance().getApplicationContext().getCacheDir(), "_");
            }
        }
        return namedDir;
    }

    public static void deleteNamedDir(String albumId){
        // Builds the external-storage path directly instead of using getNamedDir, so the cached
        // namedDir field is left unchanged; nothing happens when the folder does not exist.
        String path = Environment.getExternalStorageDirectory().getPath() + "/Cloudalbum/" + albumId;
        File dir = new File(path);
        if(dir.exists()) {
            deleteRecursively(dir);
        }
    }

    /**
     * The mime type decoded from the file's header, e.g. "image/png"; null when the file is not
     * an image.
     */
    public static String getMimeType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated; decodeFile returns null in
        // this mode and the result is read from options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    public static boolean isImageFile(String filePath) {
        // A file counts as an image only when it exists and BitmapFactory recognizes its header.
        return fileExists(filePath) && !TextUtils.isEmpty(getMimeType(filePath));
    }

    /**
     * Saves the photo into the gallery in the background like loadImageAsync; the callback hears
     * onDownload when it was saved and onDismiss in every case.
     */
    public static void downloadPhotoFile(String title, String imageUrl, boolean showToast,
                                         final PhotoDownloadHelper.PortraitDownloadCallback callback) {
        // title is passed as the sessionId, so it becomes the saved file's base name.
        loadImageAsync(title, imageUrl, showToast, new PortraitDownloadCallback() {
            @Override
            public void onSaveSuccess() {
                if (callback != null) {
                    callback.onDownload();
                    callback.onDismiss();
                }
            }

            @Override
            public void onSaveFailure() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }
}
