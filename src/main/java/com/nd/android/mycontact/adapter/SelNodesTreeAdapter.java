/*
 * Shows the visible org nodes of a TreeDataModel with a checkbox per row for picking nodes.
 * getView builds the row through buildItemView, then sets the indent padding from depth. Checkbox
 * state is read from the hosting Activity when it implements NodeStateChecker, and a checkbox tap
 * goes through TreeItemClickListener to selectListener. Every visible node must be an
 * OrgNodeTreeNode, since getNodeAt casts to it.
 */
package com.nd.android.mycontact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SelNodesTreeAdapter extends BaseAdapter {
	private TreeDataModel dataSource;
	
	/**
	 * Width of the icon plus its side margins, measured once from the first row whose icon has a
	 * nonzero width; it stays 0 until then.
	 */
	private int indentOffset = 0;
	
	private View.OnClickListener clickListener = new TreeItemClickListener(this);
	
	/**
	 * Package-visible so TreeItemClickListener can reach it; while null, checkbox taps are
	 * ignored.
	 */
	IOrgNodeSelListener selectListener;
	
	public SelNodesTreeAdapter(TreeDataModel dataSource){
		this.dataSource = dataSource;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private final class ViewHolder {
        ImageView icon;
        TextView label;
        CheckBox checkBox;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
	
	@Override
	public int getCount() {
		return dataSource.getVisibleCount();
	}

	@Override
	public Object getItem(int position) {
		return getNodeAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private View buildItemView(OrgNodeTreeNode treeNode, int position,
			View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Context context = parent.getContext();
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.sel_nodes_tree_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView)convertView.findViewById(R.id.id_treenode_label);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        //为每个Node设置图标
        if (treeNode.getLevel() == -1 || !treeNode.isExpanded()) {
    		 // The icon shows only for expanded nodes whose level is not -1.
    		 holder.icon.setVisibility(View.GONE);
    	} else {
    		holder.icon.setVisibility(View.VISIBLE);
    		CommonUtil.setImageViewDrawable(holder.icon, treeNode.getLevel());
    	}
        holder.checkBox.setVisibility(View.VISIBLE);
        // The node tag tells the shared click listener which node was tapped.
        holder.checkBox.setTag(treeNode);
        
        holder.checkBox.setOnClickListener(clickListener);
        
        // The context is unwrapped from any theme wrapper to reach the Activity that may implement
        // NodeStateChecker.
        Activity activiy = StyleUtils.contextThemeWrapperToActivity(context);
        if (activiy instanceof NodeStateChecker){
        	NodeStateChecker checker = (NodeStateChecker) activiy;
        	CheckState state = checker.checkState(treeNode.getId());
        	// Only check shows as checked; every other state shows unchecked, and the box stays
        	// enabled either way.
        	switch (state) {
			case check:
				holder.checkBox.setEnabled(true);
				holder.checkBox.setChecked(true);
				break;
			default:
				holder.checkBox.setEnabled(true);
				holder.checkBox.setChecked(false);
				break;
        	}
        } 
        
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));
        
        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(treeNode.getName());
        
        // Width is 0 before a row is laid out, so the offset comes from a row already drawn and is
        // then kept.
        if (indentOffset == 0 && holder.icon.getWidth() != 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            indentOffset = lp.leftMargin + holder.icon.getWidth() + lp.rightMargin;
        }
        
        return convertView;
	}
	
	public OrgNodeTreeNode getNodeAt(int index) {
		return (OrgNodeTreeNode)dataSource.getVisibleNode(index);
	}

	public interface NodeStateChecker {
		CheckState checkState(long nodeId);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrgNodeTreeNode treeNode = getNodeAt(position);
		View itemView = buildItemView(treeNode, position, convertView, parent);
		
		// Rows with a shown icon indent 30 px per depth; the rest add indentOffset so their labels
		// line up, e.g. depth 2 with a 24 px icon and 8 px margins gives 40 + 60 = 100 px. Padding
		// goes left in LTR and right in RTL, with 3 px on the other sides.
		if (treeNode.getLevel() != -1 && treeNode.isExpanded()) {
    		if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                itemView.setPadding((treeNode.getDepth()) * 30, 3, 3, 3);
            } else {
                itemView.setPadding(3, 3, (treeNode.getDepth()) * 30, 3);
            }
    	} else {
    		if (CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                itemView.setPadding(indentOffset + (treeNode.getDepth()) * 30, 3, 3, 3);
            } else {
                itemView.setPadding(3, 3, indentOffset + (treeNode.getDepth()) * 30, 3);
            }
    	}
		
		return itemView;
	}
	
	public void setSelectListener(IOrgNodeSelListener selectListener) {
		this.selectListener = selectListener;
	}
}
