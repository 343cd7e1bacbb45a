/*
 * Receives Universal Image Loader callbacks for a load started by PhotoFileUtil.loadImageAsync.
 * Once the image is available, it writes it into the album directory and asks the media scanner to
 * index it. It then reports to the PortraitDownloadCallback and can show a toast. Start, cancel
 * and progress events are ignored, so a cancelled load reports nothing to the callback. The four
 * fields are set at construction and read only by the completion and failure handlers.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageListener implements ImageLoadingListener {

	final boolean showToast;
	final PhotoFileUtil.PortraitDownloadCallback callback;	
	/**
	 * Base name of the saved file; when empty, the current time in milliseconds is used.
	 */
	final String fileName;
	/**
	 * The resolved download URL; it serves as the disk-cache key in place of the imageUri passed
	 * to the callbacks.
	 */
	final String imageUrl;
	
	SaveImageListener(boolean showToast, PhotoFileUtil.PortraitDownloadCallback callback, String fileName, String imageUrl)
	{
		this.showToast = showToast;
		this.callback = callback;
		this.fileName = fileName;
		this.imageUrl = imageUrl;
	}
	
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
     
    }
    
  /**
   * Copies the loader's disk-cache file when one exists, which keeps GIF data, and otherwise
   * compresses loadedImage as JPEG at quality 100. saveSucceed is set only after the scan
   * broadcast. An IOException before that point therefore leads to onSaveFailure and a failure
   * toast.
   */
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      boolean saveSucceed = false;
      FileOutputStream out = null;
      File dest = null;
      try {
          File cacheDirectory = PhotoFileUtil.getAlbumDir();
          if (!cacheDirectory.exists()) {
              cacheDirectory.mkdir();
          }
          
          String fileName = "";
          if (!TextUtils.isEmpty(this.fileName)){
              fileName = this.fileName;
          }else {
              fileName = String.valueOf(System.currentTimeMillis());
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
                  loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                  out.flush();
                  out.close();
              }
              
              Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
              localIntent.setData(Uri.fromFile(dest));
              AppFactory.instance().getApplicationContext().sendBroadcast(localIntent);
              saveSucceed = true;
              if (callback != null) {
                  callback.onSaveSuccess();
              }
              if (showToast) {
                  // The tip string is a format pattern filled with the saved file's absolute path.
                  ToastUtils2.showToast(AppFactory.instance().getApplicationContext(),
                          String.format(AppFactory.instance().getApplicationContext().getResources()
                                  .getString(R.string.cloudalbum_photosave_tip), dest.getAbsoluteFile()));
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
      if (!saveSucceed) {
          if (callback != null) {
              callback.onSaveFailure();
          }
          if (showToast) {
              ToastUtils2.showToast(AppFactory.instance().getApplicationContext(), R.string.cloudalbum_save_image_failed);
          }
      }
  }
	/**
	 * Load failures never reach the save code; here the toast is shown before the callback, the
	 * reverse of the completion path.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {	
		 if (showToast) {
		        ToastUtils2.showToast(AppFactory.instance().getApplicationContext(), R.string.cloudalbum_save_image_failed);
		    }
		 if(callback != null) {
			 callback.onSaveFailure();
		 }
	}
    @Override
    public void onLoadingProgress(long arg0, long arg1) {

    }
}
