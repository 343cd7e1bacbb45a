/*
 * Checkbox click handler for OrgNodeTreeNode rows in NodeTreeAdapter2, bound to one node and its
 * view holder. A click forwards the node to IOnSelectUserListener.onClickNode.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 节点点击监听逻辑
 *
 */
class NodeCheckListener implements View.OnClickListener{

	final NodeTreeAdapter2 tree;
	final IOnSelectUserListener listener;
	final TreeNode2 node;
	final NodeTreeAdapter2.NodeViewHolder holder;
	NodeCheckListener(NodeTreeAdapter2 tree,IOnSelectUserListener listener,TreeNode2 node,NodeTreeAdapter2.NodeViewHolder holder){
		this.tree = tree;
		this.listener = listener;
		this.node = node;
		this.holder = holder;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View v) {
		// The flag is the requested state, read from the box before the listener acts: check gives
		// false, while uncheck or soncheck give true.
		listener.onClickNode(node, holder.checkBox.getState() !=CheckState.check);
	}
	
}
