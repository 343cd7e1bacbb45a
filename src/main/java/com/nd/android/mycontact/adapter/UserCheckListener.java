/*
 * Click handler for a user's checkbox in the tree. It is bound to one User at bind time and
 * forwards that user to IOnSelectUserListener.onClickUser, which decides the new selection; the
 * box shows the result when the row is bound again.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * 
 * 用户勾选点击监听逻辑
 *
 */
class UserCheckListener implements View.OnClickListener{

	final NodeTreeAdapter2 tree;
	final IOnSelectUserListener listener;
	final User user;
	UserCheckListener(NodeTreeAdapter2 tree,IOnSelectUserListener listener,User user){
		this.tree = tree;
		this.listener = listener;
		this.user = user;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View v) {
		listener.onClickUser(user);
	}
	
}
