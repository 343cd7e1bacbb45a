/*
 * Shows the visible part of a virtual-organisation tree as a flat list, reading the count and each
 * row from a TreeDataModel by visible position. Each row shows a level icon for expanded nodes
 * whose level is not -1, the node name, and a select button. The button's tag holds the node, so
 * VTreeClickListener can report it to selectListener. getView binds the row first, then sets start
 * padding to depth times 30, plus the cached icon width for rows without an icon.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IOrgSelListener;
import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 虚拟组织树
 *
 */
public class VTreeAdapter extends BaseAdapter {

    /**
     * view 中存放的数据
     *
     */
    private final class VTreeViewHolder {
        TextView label;
        ImageView icon;
        AppCompatButton button;

        private VTreeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Icon margins plus width, taken from the first row whose icon has a nonzero width; 0 before
     * that.
     */
    private int indentWidth = 0;
    private TreeDataModel tree;
    
    /**
     * Read by VTreeClickListener; while it is null, button clicks do nothing.
     */
    IOrgSelListener selectListener;
    
    private View.OnClickListener itemClickListener = new VTreeClickListener(this);
    
    public VTreeAdapter(TreeDataModel tree) {
        super();
        this.tree = tree;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 绑定ListItem数据
     * 
     * @param root
     *            TreeNode
     * @param position
     *            int
     * @param convertView
     *            View
     * @param parent
     *            ViewGroup
     * @return View
     */
    private View bindItemView(OrganizationTreeNode root, int position,
            View convertView, ViewGroup parent) {
        VTreeViewHolder holder = null;
        Context context = parent.getContext();
        
        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vtree_list_item, parent, false);
			holder = new VTreeViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.button = (AppCompatButton) convertView.findViewById(R.id.btn_sel);
			// The transparent tint is applied once, when the row is inflated; recycled buttons
			// keep it.
			holder.button.setSupportBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));

            convertView.setTag(holder);
        } else {
        	holder = (VTreeViewHolder) convertView.getTag();
        }
        
        // 根结点或者叶子结点不显示图标
        if (root.getLevel() != -1 && root.isExpanded()) {
        	// The icon appears only for expanded nodes whose level is not -1; its drawable is
        	// chosen from the level.
        	holder.icon.setVisibility(View.VISIBLE);
        	CommonUtil.setImageViewDrawable(holder.icon, root.getLevel());
        	
        } else {
        	holder.icon.setVisibility(View.GONE);
        }
        
        holder.button.setVisibility(View.VISIBLE);
		// The tag is reset on every bind because the button may be recycled from another node's
		// row.
		holder.button.setTag(root);
		holder.button.setOnClickListener(itemClickListener);
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));

        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(root.getName());

		
		// The first binds often see a width of 0 before layout, so measuring waits until it is
		// nonzero. For example, margins of 5 and 5 around a 24px icon give 34.
		if (indentWidth == 0 && holder.icon.getWidth() != 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon
					.getLayoutParams();
			// 左右Margin + ImageView的宽度
			indentWidth = lp.leftMargin + holder.icon.getWidth() + lp.rightMargin;
		}
		
		return convertView;
    }

    @Override
    public int getCount() {
        return tree.getVisibleCount();
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
    	
        OrganizationTreeNode item = getNode(position);
        //bindItemView绑定item的基本信息
        View itemView = bindItemView(item, position, view, parent);
        
        // 显示图标的结点无需再额外缩进图标宽度
        if (item.getLevel() != -1 && item.isExpanded()) {
        	if(CommonUtil.getLayoutDirection() ==  android.view.View.LAYOUT_DIRECTION_LTR){
        		// Padding goes on the start side: left in LTR, right otherwise. Depth 3 gives
        		// 90px.
        		itemView.setPadding(item.getDepth() * 30, 3, 3, 3);
        	}else {
        		itemView.setPadding(3, 3, item.getDepth() * 30, 3);
			}
            
        } else {
        	if(CommonUtil.getLayoutDirection() ==  android.view.View.LAYOUT_DIRECTION_LTR){
        		// Rows without an icon add indentWidth so their labels line up with rows that have
        		// one; depth 1 with an indentWidth of 34 gives 64px.
        		itemView.setPadding(item.getDepth() * 30 + indentWidth,3, 3, 3);
        	}else {
        		itemView.setPadding(3, 3, item.getDepth() * 30 + indentWidth,3);
			}
            
        }

        return itemView;
        
    }

    public Object getItem(int position) {
        return getNode(position);
    }
    
    public OrganizationTreeNode getNode(int position) {
        // The cast requires every visible node in the model to be an OrganizationTreeNode; any
        // other type throws ClassCastException.
        return (OrganizationTreeNode) tree.getVisibleNode(position);
    }
    
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the tree's visible rows change.
        return position;
    }
    
    public void setSelectListener(IOrgSelListener selectListener) {
        this.selectListener = selectListener;
    }
}
