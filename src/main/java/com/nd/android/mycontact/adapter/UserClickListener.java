/*
 * Avatar click handler for rows of UserListAdapter2. It opens the personal home page through
 * AppFactory with the selected user's uid, using the adapter's context field read at click time.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.checkstate.SelectedUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class UserClickListener implements View.OnClickListener {
	final UserListAdapter2 adapter;
	final SelectedUser user;
	UserClickListener(UserListAdapter2 adapter, SelectedUser user){
		this.adapter = adapter;
		this.user = user;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View v) {
		AppFactory.instance().goPage(adapter.context, "cmp://com.nd.social.me/me_HomePage?uid="+user.user.getUid());
	}
}
