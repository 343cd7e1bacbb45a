/*
 * Variant of the tree adapter that fills the rows the base class passes to bindLeaf, i.e. nodes
 * that are neither UserTreeNode nor OrgNodeTreeNode. Each such row shows the node name and a
 * number. Non-leaf nodes also get a checkbox wired to CountNodeCheckListener, whose look is set
 * from the NodeState the listener reports.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.inter.IOnSelectUserListener.NodeState;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

public class CountNodeTreeAdapter extends NodeTreeAdapter2{

	public CountNodeTreeAdapter(TreeDataModel tree) {
		super(tree);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void bindLeaf(final Context context, final NodeViewHolder holder,final TreeNode2 curNode,final IOnSelectUserListener listener) {
		holder.userIcon.setVisibility(View.GONE); // 隐藏用户头像
		holder.userLayout.setVisibility(View.GONE);

		String title = curNode.getName();
		holder.label.setVisibility(View.VISIBLE);
		holder.label.setText(title); // 节点名称

		// 设置 组织人数
		long orgCount = 0;
		// Only an OrganizationTreeNode supplies the number, taken from getOrgId; any other node
		// type shows 0.
		if(curNode instanceof OrganizationTreeNode){
			orgCount = ((OrganizationTreeNode)curNode).getOrgId();
		}
		holder.userCount.setVisibility(View.VISIBLE);
		holder.userCount.setText(""+orgCount);


		if (curNode.isLeaf()) {
			holder.checkBox.setVisibility(View.GONE); // 隐藏多选框
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);

			// A new listener is attached on each bind, so a recycled row reports the node it now
			// shows rather than an earlier one.
			holder.checkBox.setOnClickListener(new CountNodeCheckListener(this,listener, curNode, holder));

			NodeState state = listener.getNodeState(curNode);
			// disable only blocks input and leaves the box's current look as it is. The three
			// selection states are copied onto the box, and any other value hides it.
			switch (state) {
			case disable:
				holder.checkBox.setEnabled(false);
				break;
			case check:
				holder.checkBox.setState(CheckState.check);
				break;
			case soncheck:
				holder.checkBox.setState(CheckState.soncheck);
				break;
			case uncheck:
				holder.checkBox.setState(CheckState.uncheck);
				break;
			default:
				holder.checkBox.setVisibility(View.GONE);
				break;
			}
		}
	}
}
