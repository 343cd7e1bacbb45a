/*
 * Click handler for a user avatar in the tree. It holds the context and node given at bind time,
 * and on click asks AppFactory to open the personal home page with the node id passed as the uid
 * parameter.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 点击头像的操作
 *
 */
class NodeAvatarClickListener implements View.OnClickListener{

	final NodeTreeAdapter2 tree;
	final Context context;
	final TreeNode2 node;
	NodeAvatarClickListener(NodeTreeAdapter2 tree,Context context,TreeNode2 node){
		this.tree = tree;
		this.context = context;
		this.node = node;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View v) {

		AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid="+String.valueOf(node.getId()));

	}
	
}
