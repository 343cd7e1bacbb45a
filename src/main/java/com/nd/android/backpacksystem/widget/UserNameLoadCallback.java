/*
 * Takes the recipient's name once it loads, shows it in the name label and stores it in the
 * dialog, where failed sends use it in place of {userName}; the ids passed along are ignored.
 */
package com.nd.android.backpacksystem.widget;

import android.widget.TextView;

import com.nd.android.backpacksystem.download.UserInfoManager;
import com.nd.sdp.imapp.fix.Hack;

class UserNameLoadCallback implements UserInfoManager.UserNameCallback {
	final GiftSendDialog dialog;
	final TextView nameView;

	UserNameLoadCallback(GiftSendDialog dialog, TextView userNameView) {
		this.dialog = dialog;
		this.nameView = userNameView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNameLoaded(String userName, long etUserId, int itemId) {
		this.dialog.targetUserName = userName;
		this.nameView.setText(userName);
	}
}
