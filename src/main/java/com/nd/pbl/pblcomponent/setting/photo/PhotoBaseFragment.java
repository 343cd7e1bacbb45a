/*
 * Holds the crop settings shared by photo fragments: the avatar output size (320 by default), a
 * CropParams built on first use, the listener told about finished crops, and a map of string
 * overrides. The map is kept even before CropParams exists and is applied when CropParams is first
 * built, so callers may set strings before or after that.
 */
package com.nd.pbl.pblcomponent.setting.photo;

import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.cropPhoto.CropParams;

import java.util.Map;

public abstract class PhotoBaseFragment extends Fragment {
	protected int sizeForMyAvatar = 320;
	protected CropParams mCropParams;
	protected PhotoCropListener mCropListener;
	private Map<Integer, Integer> mStringMap;

	public PhotoBaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected CropParams getCropParams() {
		if (mCropParams == null) {
			// getContext is null while the fragment is detached, so the first access should happen
			// after it is attached.
			mCropParams =  new CropParams(getContext());
			setConvertString(mStringMap);
		}
		return mCropParams;
	}

	public int getSizeForMyAvatar() {
		return sizeForMyAvatar;
	}

	public void setConvertString(Map<Integer, Integer> maps) {
		mStringMap = maps;
		// With no CropParams yet, the map is only stored here and getCropParams applies it later.
		if (mCropParams != null && maps != null) {
			for (Map.Entry<Integer, Integer> map : maps.entrySet()) {
				mCropParams.setString(map.getKey(), map.getValue());
			}
		}
	}

	public void setCropListener(PhotoCropListener cropListener) {
		this.mCropListener = cropListener;
	}

	public void setSizeForMyAvatar(int sizeForMyAvatar) {
		this.sizeForMyAvatar = sizeForMyAvatar;
	}
}
