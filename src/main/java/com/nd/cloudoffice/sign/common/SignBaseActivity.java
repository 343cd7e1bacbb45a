package com.nd.cloudoffice.sign.common;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.erp.common.view.UmengBaseActivity;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base activity that creates a Skin on creation and destroys it on destroy. Any errors from either
 * step are swallowed.
 */
public abstract class SignBaseActivity  extends UmengBaseActivity {

	protected Skin mSkin;

	public SignBaseActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	Skin createSkin() {
		try {
			mSkin = Skin.create(this);
		} catch (Exception e) {
		}
		return mSkin;
	}

	void destroySkin() {
		try {
			if (mSkin != null) {
				mSkin.destory();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkin = createSkin();
	}

	/**
	 * This override is the persistable-bundle overload of onCreate; mSkin is created by the
	 * onCreate(Bundle) call that the platform makes from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, and skipped when mSkin is null.
		destroySkin();
	}

	
}
