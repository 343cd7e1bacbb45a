/*
 * Feeds a ListView with the currently visible rows of a TreeDataModel, drawing each row as either
 * a user row or an organisation row. getView reads the node at the position and the node after it.
 * buildItemView then fills a recycled or freshly inflated row through a cached view holder. The
 * constructor registers a listener with the shared ListenersManager, so unregisterListener should
 * be called once the adapter is done with, or the singleton keeps holding this adapter.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.OrgConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.orgtree.model.UserTreeNode;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class OrgTreeAdapter extends BaseAdapter {

	/**
	 * When true, user rows show a checkbox bound through ListenersManager; organisation rows never
	 * show one, and rows built before a change keep their old look until redrawn.
	 */
	private boolean showCheckBox;
	
	private TreeDataModel dataSource;
	
	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag.
	 */
	private final class OrgNodeViewHolder {
        ImageView icon;
        TextView label;
        TextView userLabel;
        ImageView userIcon;
        TextView userDesc;
        View userLayout;
        CheckBox checkBox;
        TextView userCountView;
        RelativeLayout contentLayout;
        
        View userDivider;
        View nodeDivider;

        private OrgNodeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
	
	public OrgTreeAdapter(TreeDataModel dataSource){
		this.dataSource = dataSource;
		// dataChangeListener is a field initializer, so it is already built when registerListener
		// runs here.
		registerListener();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void registerListener() {
		ListenersManager.getInstance().addDataChangeListener(dataChangeListener);
	}
	
	public void unregisterListener() {
		ListenersManager.getInstance().removeDataChangeListener(dataChangeListener);
	}

	public void setShowCheckBox(boolean showCheckBox) {
		this.showCheckBox = showCheckBox;
	}

	@Override
	public int getCount() {
		// Counts only visible nodes, so positions index the flattened visible rows, not the whole
		// tree.
		return dataSource.getVisibleCount();
	}

	@Override
	public Object getItem(int position) {
		return getNodeAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids change when nodes above are expanded or collapsed.
		return position;
	}
	
	/**
	 * Holds this adapter; it is added to ListenersManager in the constructor and removed by
	 * unregisterListener.
	 */
	private ListenersManager.OnSelectDataChangeListener dataChangeListener = new SelectDataChangeRefresher(this);
	
	/**
	 * nextTreeNode is null for the last visible row and only drives the divider choice; position
	 * is not read here.
	 */
	private View buildItemView(TreeNode2 treeNode, TreeNode2 nextTreeNode,  int position,
			View convertView, ViewGroup parent) {
        OrgNodeViewHolder holder = null;
        
        Context context = parent.getContext();
        
        // A new row is inflated without attaching to parent and gets its holder as tag; a recycled
        // row brings its holder back.
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.tree_list_item, parent, false);
            holder = new OrgNodeViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView)convertView.findViewById(R.id.id_treenode_label);
            holder.userIcon = (ImageView)convertView.findViewById(R.id.id_user_icon);
            holder.userLayout = convertView.findViewById(R.id.treenode_user_layout);
            holder.userLabel = (TextView)convertView.findViewById(R.id.treenode_user_label);
            holder.userDesc = (TextView)convertView.findViewById(R.id.treenode_user_desc);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_check_box);
            holder.userCountView = (TextView)convertView.findViewById(R.id.id_treenode_usercount);
            holder.userDivider = convertView.findViewById(R.id.v_user_divider);
            holder.nodeDivider = convertView.findViewById(R.id.v_node_divider);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.rl_content);
            convertView.setTag(holder);
        } else {
            holder = (OrgNodeViewHolder)convertView.getTag();
        }
        
        //为每个Node设置图标
        if (treeNode.getLevel() == -1) {
    		 // Level -1 rows get no icon; other levels get a drawable picked by their level.
    		 holder.icon.setVisibility(View.GONE);
    	} else {
    		holder.icon.setVisibility(View.VISIBLE);
    		CommonUtil.setImageViewDrawable(holder.icon, treeNode.getLevel());
    	}
        
        // Hidden first so a recycled row that showed a checkbox does not keep it for an
        // organisation row or when checkboxes are off.
        holder.checkBox.setVisibility(View.GONE);
        if (treeNode instanceof UserTreeNode) {
        	User user = ((UserTreeNode)treeNode).getUser();
        	if (showCheckBox) {
        		holder.checkBox.setVisibility(View.VISIBLE);
        		
        		// The checkbox and the user's uid are handed to ListenersManager, which sets up
        		// this row's box.
        		ListenersManager.getInstance().setAdapterCheckBox(holder.checkBox, user.getUid());
        	}
        	
        	holder.userIcon.setVisibility(View.VISIBLE);
        	holder.userLayout.setVisibility(View.VISIBLE);
        	
        	holder.label.setVisibility(View.GONE);
        	holder.userCountView.setVisibility(View.GONE);
        	
        	String name = CommonUtil.getUsrName(user);
        	// With org codes on, the user's org id goes into the title; otherwise an empty string
        	// is passed in its place.
        	if (OrgConfig.isOrgCodeVisible()) {
        		String orgId = CommonUtil.getUserOrgId(user);
	        	holder.userLabel.setText(CommonUtil.getMainTitle(context, name, user.getNickName(), orgId), TextView.BufferType.SPANNABLE);
        	} else {
	        	holder.userLabel.setText(CommonUtil.getMainTitle(context, name, user.getNickName(), ""), TextView.BufferType.SPANNABLE);
        	}
        	
        	holder.userDesc.setVisibility(View.GONE);
        	// The avatar is loaded by the node id, and tapping it fires a listener bound to this
        	// node.
        	ContentServiceAvatarManager.displayAvatar(treeNode.getId(), holder.userIcon);
        	holder.userIcon.setOnClickListener(new HomePageClickListener(this, context, treeNode));
        } else if (treeNode instanceof OrgNodeTreeNode){
        	holder.userIcon.setVisibility(View.GONE);
        	holder.userLayout.setVisibility(View.GONE);
        	
        	String nodeName = treeNode.getName();
        	holder.label.setVisibility(View.VISIBLE);
           	holder.label.setText(nodeName);
           	long userCount = ((OrgNodeTreeNode)treeNode).getUserCount();
           	holder.userCountView.setVisibility(View.VISIBLE);
           	holder.userCountView.setText(userCount + "");
        } else{
        	holder.userIcon.setVisibility(View.GONE);
        	holder.userLayout.setVisibility(View.GONE);
        	
        	String nodeName = treeNode.getName();
        	holder.label.setVisibility(View.VISIBLE);
           	holder.label.setText(nodeName);
           	long nullCount = ((OrganizationTreeNode)treeNode).getOrgId();
           	holder.userCountView.setVisibility(View.VISIBLE);
           	holder.userCountView.setText(nullCount + "");
        }
        
        // Indent is 30 px per depth level on the leading side: depth 3 gives 90 px left padding in
        // LTR, 90 px right padding in RTL.
        boolean layoutLtr = CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        if (layoutLtr) {
        	holder.contentLayout.setPadding((treeNode.getDepth()) * 30, 0, 0, 0);
        } else {
        	holder.contentLayout.setPadding(0, 0, (treeNode.getDepth()) * 30, 0);
        }
        
        // The last visible row, if a user, gets no divider; a user followed by a user gets the
        // user divider; every other row gets the node divider.
        if (treeNode instanceof UserTreeNode && nextTreeNode == null) {
			holder.userDivider.setVisibility(View.GONE);
			holder.nodeDivider.setVisibility(View.GONE);
		} else if(treeNode instanceof UserTreeNode && nextTreeNode instanceof UserTreeNode){
			holder.userDivider.setVisibility(View.VISIBLE);
			holder.nodeDivider.setVisibility(View.GONE);
		} else {
			holder.userDivider.setVisibility(View.GONE);
			holder.nodeDivider.setVisibility(View.VISIBLE);
		}
        
        return convertView;
	}
	
	public TreeNode2 getNodeAt(int index) {
		return dataSource.getVisibleNode(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Looks one row ahead so buildItemView can pick the divider; with 5 rows, position 4 has
		// no next node and passes null.
		TreeNode2 nextNode = null;
		if ((position + 1) <  getCount()) {
			nextNode = getNodeAt(position + 1);
		}
		TreeNode2 treeNode = getNodeAt(position);
		
		View itemView = buildItemView(treeNode, nextNode, position, convertView, parent);
		
		return itemView;
	}
}
