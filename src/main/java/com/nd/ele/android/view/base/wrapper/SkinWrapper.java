/*
 * Holds an optional Skin and a flag. NONE and UN_CREATE both hold no skin and differ only in that
 * flag, which only the private constructor can set.
 */
package com.nd.ele.android.view.base.wrapper;

import com.nd.android.skin.Skin;

/**
 * Skin 包裹者
 * 
 */
public class SkinWrapper {
	public static final SkinWrapper NONE = new SkinWrapper(null);

	public static final SkinWrapper UN_CREATE = new SkinWrapper(null, true);

	private Skin mSkin;
	private boolean mMustFixed = false;

	public SkinWrapper(Skin skin) {
		this.mSkin = skin;
	}

	private SkinWrapper(Skin skin, boolean mustFixed) {
		this.mSkin = skin;
		mMustFixed = mustFixed;
	}

	public void destroy() {
		// Destroying a wrapper with no skin does nothing, so either constant can be destroyed
		// safely.
		if (hasSkin()) {
			get().destroy();
		}
	}

	public Skin get() {
		return mSkin;
	}

	public boolean hasSkin() {
		return mSkin != null;
	}

	public boolean mustFixed() {
		return mMustFixed;
	}

}
