/*
 * ListView adapter that shows the visible rows of a TreeDataModel as an indented organisation
 * tree. getView fetches the node at a position and the one after it. buildView then inflates or
 * reuses a row, chooses bindUser, bindNode or bindLeaf by node type, indents by depth and picks a
 * divider from the pair. Selection state is not kept here: every bind asks the
 * IOnSelectUserListener reached through the parent's context, and the click listeners made per
 * bind report back to it. Rows therefore show a changed selection only when they are bound again.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.inter.IOnSelectUserListener.NodeState;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.android.mycontact.orgtree.model.UserTreeNode;
import com.nd.android.mycontact.view.CustCheckBox;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * 树 list适配器
 */
public class NodeTreeAdapter2 extends BaseAdapter {

	/** 树节点数据模型 */
	private TreeDataModel tree;

	/**
	 * 视图容器
	 * 
	 */
	protected final class NodeViewHolder {
		ImageView icon;

		TextView label;

		ImageView userIcon;// 用户头像
		View userLayout;

		TextView userLabel;// 用户主信息
		TextView userDesc;// 用户分部、主 题等扩展信息

		/**
		 * Tri-state box here: check, soncheck or uncheck.
		 */
		CustCheckBox checkBox;// 选择节点控件

		TextView userCount; // 人数

		View userDivider; // 紧跟用户项的分隔线
		View nodeDivider; // 组织树项的分隔线

		RelativeLayout content;

		protected NodeViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * 构造器
	 */
	public NodeTreeAdapter2(TreeDataModel tree) {
		super();
		this.tree = tree;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取树节点
	 */
	public TreeNode2 getNodeAt(int position) {
		// Resolved by the model over its visible nodes only; getCount uses the model's visible
		// count, so the two must agree.
		return tree.getVisibleNode(position);
	}

	@Override
	public int getCount() {
		return tree.getVisibleCount();
	}

	@Override
	public Object getItem(int position) {
		return getNodeAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot in the list, not a particular
		// node.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNode2 curNode = getNodeAt(position);
		TreeNode2 nextNode = null;

		// At the last position there is no next node and nextNode stays null, which buildView
		// treats as the end of a run of user rows.
		if (position + 1 < getCount()) {
			nextNode = getNodeAt(position + 1);
		}
		return this.buildView(curNode, nextNode, position, convertView, parent);
	}

	public TreeDataModel getTree() {
		return tree;
	}

	/**
	 * 创建节点视图 (绑定节点数据)
	 * 
	 * @param curNode
	 *            当前节点
	 */
	private View buildView(TreeNode2 curNode, TreeNode2 nextNode,
			int position, View convertView, ViewGroup parent) {
		NodeViewHolder holder = null;
		Context context = parent.getContext();
		// The cast requires the activity behind the parent's context to implement
		// IOnSelectUserListener; otherwise every row fails with ClassCastException.
		IOnSelectUserListener listener = (IOnSelectUserListener) StyleUtils
				.contextThemeWrapperToActivity(parent.getContext());

		// New rows are inflated with attachToRoot false, and their views are cached in a holder
		// stored as the tag. Recycled rows reuse that holder, so each bind method must reset every
		// view whose state it depends on.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sel_node_tree_list_item, parent, false);
			holder = new NodeViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.userIcon = (ImageView) convertView
					.findViewById(R.id.id_user_icon);
			holder.userLayout = convertView.findViewById(R.id.treenode_user_layout);
			holder.userLabel = (TextView) convertView
					.findViewById(R.id.treenode_user_label);
			holder.userDesc = (TextView) convertView
					.findViewById(R.id.treenode_user_desc);
			holder.checkBox = (CustCheckBox) convertView
					.findViewById(R.id.item_check_box);
			holder.userCount = (TextView) convertView
					.findViewById(R.id.id_treenode_usercount);
			holder.userDivider = convertView.findViewById(R.id.v_user_divider);
			holder.nodeDivider = convertView.findViewById(R.id.v_node_divider);

			holder.content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			convertView.setTag(holder);

		} else {
			holder = (NodeViewHolder) convertView.getTag(); // 复用已有视图
		}
		// 绑定节点数据
		if (curNode.getLevel() == -1) {
			// 虚拟根节点 ,不显示层级图标
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			CommonUtil.setImageViewDrawable(holder.icon, curNode.getLevel());
		}

		// Only UserTreeNode and OrgNodeTreeNode are handled here; any other node type goes to
		// bindLeaf, which does nothing in this class.
		if (curNode instanceof UserTreeNode) {
			bindUser(context, holder, curNode, listener);
		} else if (curNode instanceof OrgNodeTreeNode) {
			bindNode(holder, curNode, listener);
		} else {
			bindLeaf(context, holder, curNode, listener);
		}

		// The indent is 30 pixels per depth level. Depth 2 gives 60 on the left when
		// getLayoutDirection returns 0, or on the right otherwise; depth 0 gives no indent.
		if (CommonUtil.getLayoutDirection() == 0) {
			holder.content
					.setPadding(30 * curNode.getDepth(), 0, 0, 0);
		} else {
			holder.content
					.setPadding(0, 0, 30 * curNode.getDepth(), 0);
		}

		// The divider depends on the pair (current, next). A user with nothing after it hides both
		// dividers, a user followed by a user shows the user divider, and every other pair shows
		// the node divider.
		if (curNode instanceof UserTreeNode && nextNode == null) {
			// 最后一条用户
			holder.userDivider.setVisibility(View.GONE); // 隐藏用户项分隔线
			holder.nodeDivider.setVisibility(View.GONE);
		} else if (curNode instanceof UserTreeNode
				&& nextNode instanceof UserTreeNode) {
			// 两个用户项连在一起时
			holder.userDivider.setVisibility(View.VISIBLE);// 显示用户项分隔线
			holder.nodeDivider.setVisibility(View.GONE);
		} else {
			holder.userDivider.setVisibility(View.GONE); // 隐藏用户项分隔线
			holder.nodeDivider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 绑定组织节点数据
	 */
	private void bindNode(final NodeViewHolder holder, final TreeNode2 curNode,
			final IOnSelectUserListener listener) {
		holder.userIcon.setVisibility(View.GONE); // 隐藏用户头像
		holder.userLayout.setVisibility(View.GONE);

		String title = curNode.getName();
		holder.label.setVisibility(View.VISIBLE);
		holder.label.setText(title); // 节点名称

		// 设置用户/组织人数
		long userCount = ((OrgNodeTreeNode) curNode).getUserCount();
		holder.userCount.setVisibility(View.VISIBLE);
		holder.userCount.setText("" + userCount);

		// Leaf organisation nodes get no checkbox at all.
		if (curNode.isLeaf()) {
			holder.checkBox.setVisibility(View.GONE); // 隐藏多选框
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);

			// A fresh listener per bind ties the recycled box to the node currently shown.
			holder.checkBox
					.setOnClickListener(new NodeCheckListener(this,listener, curNode, holder));

			NodeState state = listener.getNodeState(curNode);
			// disable only blocks input and keeps the current look; the three selection states are
			// copied onto the box, and any other value hides it.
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

	/**
	 * 绑定用户节点数据
	 */
	private void bindUser(final Context context, final NodeViewHolder holder,
			final TreeNode2 curNode, final IOnSelectUserListener listener) {
		final User user = ((UserTreeNode) curNode).getUser();

		holder.userIcon.setVisibility(View.VISIBLE);
		holder.userLayout.setVisibility(View.VISIBLE);
		holder.checkBox.setVisibility(View.VISIBLE);

		holder.label.setVisibility(View.GONE);
		holder.userCount.setVisibility(View.GONE);

		// 用户姓名
		String label = CommonUtil.getUsrName(user);

		// With org codes enabled, the user's org id becomes the third part of the title; otherwise
		// an empty string is passed.
		if (OrgConfig.isOrgCodeVisible()) {
			String orgCode = CommonUtil.getUserOrgId(user);// orgCode
			holder.userLabel.setText(CommonUtil.getMainTitle(context, label,
					user.getNickName(), orgCode), BufferType.SPANNABLE);
		} else {
			holder.userLabel.setText(CommonUtil.getMainTitle(context, label,
					user.getNickName(), ""), BufferType.SPANNABLE);
		}

		holder.userDesc.setVisibility(View.GONE);

		ContentServiceAvatarManager.displayAvatar(curNode.getId(),
				holder.userIcon);

		// The avatar click listener is also rebuilt per bind, so it opens the page of the node
		// this row now shows.
		holder.userIcon.setOnClickListener(new NodeAvatarClickListener(this,context,curNode));

		// Clearing first drops any listener left by whatever this recycled row showed before, so a
		// forced user's disabled box ends up with none.
		holder.checkBox.setOnClickListener(null);
		// Selection is looked up by the uid as text, the same key form UserListAdapter2 uses.
		String id = String.valueOf(user.getUid());
		// Forced users are shown checked and disabled.
		if (listener.isForceUserCheck(id)) {
			holder.checkBox.setEnabled(false);
			holder.checkBox.setState(CheckState.check);
		} else {
			holder.checkBox.setEnabled(true);
			holder.checkBox.setState(listener.isUserCheck(id) ? CheckState.check : CheckState.uncheck);
			holder.checkBox.setOnClickListener(new UserCheckListener(this,listener,user));
		}
	}

	/**
	 * 绑定叶子节点数据 (交由子类处理)
	 */
	protected void bindLeaf(final Context context, final NodeViewHolder holder,
			final TreeNode2 curNode, final IOnSelectUserListener listener) {

	}

}
