/*
 * Checkbox click handler for the rows that CountNodeTreeAdapter draws. It keeps the row's node and
 * view holder, and on click reports the node to the selection listener together with the state
 * being requested.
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
class CountNodeCheckListener implements View.OnClickListener{

	final CountNodeTreeAdapter adapter;
	final IOnSelectUserListener listener;
	final TreeNode2 node;
	final NodeTreeAdapter2.NodeViewHolder holder;
	CountNodeCheckListener(CountNodeTreeAdapter adapter,IOnSelectUserListener listener,TreeNode2 node,NodeTreeAdapter2.NodeViewHolder holder){
		this.adapter = adapter;
		this.listener = listener;
		this.node = node;
		this.holder = holder;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View v) {
		// True unless the box now shows check. So check gives false (deselect), while uncheck or
		// soncheck give true.
		listener.onClickNode(node, holder.checkBox.getState() !=CheckState.check);
	}
	
}
