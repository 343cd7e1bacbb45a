/*
 * Headless host for OpenGiftBagTask, which BackpackComponent launches when no Activity can be
 * found from the caller's context. It sets no content view, reads itemid with a default of -1, and
 * runs the task with an OpenGiftBagCallback bound to itself, tracking the visit as "openGift".
 */
package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.download.OpenGiftBagTask;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class OpenGiftbagActivity extends SocialBaseCompatActivity {

	public OpenGiftbagActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
        Intent intent = getIntent();
        int itemId = intent.getIntExtra("itemid", -1);
        new OpenGiftBagTask(this, itemId,new OpenGiftBagCallback(this)).execute();
	}
	@Override
	protected void onPause() {
		super.onPause();
		BackpackUtils.endPage(this, "openGift");
	}
	@Override
	protected void onResume() {
		super.onResume();
		BackpackUtils.beginPage(this, "openGift");
	}
}
