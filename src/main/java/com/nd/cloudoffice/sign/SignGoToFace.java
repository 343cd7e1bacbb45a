/*
 * Opens FaceMainActivity and finishes immediately, so this screen is not left on the back stack.
 */
package com.nd.cloudoffice.sign;

import android.content.Intent;
import android.os.Bundle;

import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.facerecognize.FaceMainActivity;

public class SignGoToFace extends ErpSkinActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, FaceMainActivity.class);
		startActivity(intent);
		this.finish();
	}
}
