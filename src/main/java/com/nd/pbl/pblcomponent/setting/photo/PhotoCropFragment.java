/*
 * Adds a fragment with no container that gets an avatar image: takePhoto or selectPhoto starts the
 * camera or the gallery, and onActivityResult sends the result into CropImage for a square crop of
 * sizeForMyAvatar pixels. The finished crop goes to the listener. The camera output and the crop
 * target both use the same CropParams uri, so the listener gets the file the picture was cropped
 * into. Callers get the instance from attachActivity, so it is attached before either start method
 * runs.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.simplecropimage.CropImage;

public class PhotoCropFragment extends PhotoBaseFragment {

	public static final String TAG = PhotoCropFragment.class.getSimpleName();

	// 用来标识请求照相功能的activity
	public static final int CAMERA_PICKED_WITH_DATA = 1;

	// 用来标识请求gallery的activity
	public static final int PHOTO_PICKED_WITH_DATA = 2;

	// 用来标识请求裁剪的activity
	public static final int CROP_PHOTO_WITH_DATA = 3;

	public PhotoCropFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reuses any fragment already found under TAG, so repeated calls share one instance.
	 * executePendingTransactions makes the add take effect at once, so startActivityForResult can
	 * be called right after this returns. Each call replaces the listener.
	 */
	public static PhotoCropFragment attachActivity(final FragmentActivity activity, final PhotoCropListener cropListener) {
		FragmentManager fm = activity.getSupportFragmentManager();
		PhotoCropFragment fragment = (PhotoCropFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new PhotoCropFragment();
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		fragment.setCropListener(cropListener);
		return fragment;
	}

	/**
	 * A 1:1 crop written to the CropParams uri. When the source is a camera shot, that is the same
	 * uri, so the crop overwrites the shot.
	 */
	private void startCropImage(Uri mUri) {
		Intent intent = new Intent(getContext(), CropImage.class);
		intent.putExtra("source-path", mUri);
		intent.putExtra("target-path", getCropParams().uri);
		intent.putExtra("scale", true);
		intent.putExtra("outputX", sizeForMyAvatar);
		intent.putExtra("outputY", sizeForMyAvatar);

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("crop-params", getCropParams());
		startActivityForResult(intent, CROP_PHOTO_WITH_DATA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the listener is not called for them.
		if (Activity.RESULT_OK == resultCode) {
			if (CAMERA_PICKED_WITH_DATA == requestCode) {
				startCropImage(getCropParams().uri);
			} else if (PHOTO_PICKED_WITH_DATA == requestCode) {
				startCropImage(data.getData());
			} else if (CROP_PHOTO_WITH_DATA == requestCode) {
				if (mCropListener != null)
					mCropListener.onPhotoCropped(getCropParams().uri);
			}
		}
	}

	public void selectPhoto() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.show(getCropParams().getString(R.string.starapp_common_sd_card_not_found));
			return;
		}

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
		try {
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			ToastUtil.show(getCropParams().getString(R.string.starapp_common_gallery_not_found));
			e.printStackTrace();
		}
	}

	public void takePhoto() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.show(getCropParams().getString(R.string.starapp_common_sd_card_not_found));
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropParams().uri);
		startActivityForResult(intent, CAMERA_PICKED_WITH_DATA);
	}
}
