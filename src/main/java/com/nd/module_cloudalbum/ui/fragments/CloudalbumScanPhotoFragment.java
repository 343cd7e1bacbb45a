/*
 * Shows one photo full screen in a zoomable PhotoView. newInstance puts the photo and its position
 * into the fragment arguments, onCreate reads them back, and onCreateView binds the views before
 * calling loadPhoto. A non-empty local copy is preferred; a local GIF is decoded as an animated
 * drawable and falls back to the image loader if decoding fails. Otherwise the photo is fetched
 * from its download URL, and the GIF loading path is chosen only when the disk cache already holds
 * a file that is a GIF.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil.ImageLoadingCallback;
import com.nd.module_cloudalbum.ui.widget.loading.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

import uk.co.senab.photoview.PhotoView;

public class CloudalbumScanPhotoFragment extends CloudalbumAbsFragment {

	Photo photo;
	NdLoading loading;
	PhotoView photoView;
	/**
	 * Stays -1 until onCreate reads the position from the arguments.
	 */
	private int position = -1;

	public CloudalbumScanPhotoFragment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static CloudalbumScanPhotoFragment newInstance(String oweruri, String ownertype, Photo photo, int position) {
		CloudalbumScanPhotoFragment cloudalbumScanPhotoFragment = new CloudalbumScanPhotoFragment();
		// Owner URI and type are set on fields directly rather than stored in the arguments
		// bundle.
		cloudalbumScanPhotoFragment.setOwnerUri(oweruri);
		cloudalbumScanPhotoFragment.setOwnerType(ownertype);
		Bundle bundle = new Bundle();
		bundle.putParcelable("params_photo", photo);
		bundle.putInt("position", position);
		cloudalbumScanPhotoFragment.setArguments(bundle);
		return cloudalbumScanPhotoFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			photo = getArguments().getParcelable("params_photo");
			position = getArguments().getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cloudalbum_fragment_scan_photo, container, false);
		loading = (NdLoading) view.findViewById(R.id.ndLoading);
		photoView = (PhotoView) view.findViewById(R.id.photoview);
		loadPhoto();
		return view;
	}

	private void loadPhoto() {
		if (photo != null && photo.getImage() != null) {
			Image image = photo.getImage();
			// A synced local file is used only when it exists and is non-empty; otherwise the
			// remote source is loaded.
			if (ImageFileUtils.isFileNonEmpty(image.getSyncLocalPath())) {
				if (Image.MIME_GIF.equals(image.getMime())){
					String localPath = image.getSyncLocalPath();
					try {
						// Builds an animated drawable straight from the file path; an IOException
						// sends control to the catch block, which shows the same file as a still
						// image.
						GifDrawable gifDrawable = new GifDrawableBuilder().from(localPath).build();
						photoView.setImageDrawable(gifDrawable);
					} catch (IOException e) {
						// fallback
						e.printStackTrace();// 将gif当做普通图片处理
						// Wraps the local path in the image loader's file scheme so it can be
						// loaded like a URL.
						String imageUrl = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
						ImageLoaderUtil.displayImageWithDefault(photoView, imageUrl);
					}
				}
				else {
					String imageUrl = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
					ImageLoaderUtil.displayImageWithDefault(photoView, imageUrl);
				}
			}
			else {
				// An empty URL skips loading entirely, so the PhotoView stays blank but still gets
				// its listeners below.
				String imageUrl = CommonUtil2.getFileDownloadUrl(image.getSrc());
				if (!TextUtils.isEmpty(imageUrl)){
					boolean isGif = false;
					// Detects a GIF only by looking at an already cached download. A photo that
					// has never been cached counts as not a GIF and goes through the options path.
					File cacheFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
					if (cacheFile != null && Utils.isGifFile(cacheFile.getAbsolutePath())) {
						isGif = true;
					}
					if (isGif){
						ImageLoaderUtil.displayImageWithCallback(photoView, imageUrl, imageLoadingCallback);
					}
					else {
						ImageLoaderUtil.displayImageWithOptions(photoView, imageUrl, ImageLoaderUtil.imageLoadingOptions,
								imageLoadingCallback);
					}
				}
			}
		}

		// Tap and long-click listeners are attached even when there is no photo to show.
		photoView.setOnPhotoTapListener(new ScanPhotoTapListener(this));
		// Long click is enabled only when the current user may edit this owner's album.
		if (AlbumAuthUtils.hasEditPermission(ownerUri)) {
			photoView.setOnLongClickListener(new ScanPhotoLongClickListener(this));

		}
	}
	/**
	 * Field initializers run during construction, so the callback already exists when onCreateView
	 * calls loadPhoto.
	 */
	ImageLoadingCallback imageLoadingCallback = new ScanImageLoadListener(this);
}
