/*
 * Shows the visible part of an administrative-unit tree as a flat list, taking the row count and
 * each row's node from a TreeDataModel by visible position. Each row shows a level icon for
 * expanded nodes whose level is not -1, the node name, and a check box. A click on the check box
 * goes to one shared listener, which receives the node through the box's tag. getView first calls
 * bindItemView, then sets indentation to depth times 30, plus the cached icon width for rows that
 * show no icon.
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
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.inter.IGetCurSelOrgNodeId;
import com.nd.android.mycontact.inter.IOrgNodeSelListener;
import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 行政树
 *
 */
public class NodeTreeAdapter extends BaseAdapter {

    /**
     * view 中存放的数据
     *
     */
    private final class NodeTreeViewHolder {
        TextView label;
        ImageView icon;
        CheckBox checkBox;

        private NodeTreeViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * The space a visible icon takes, counted as left margin plus width plus right margin. It
     * stays 0 until a bound row's icon has been measured, so rows bound before then get no
     * icon-width offset.
     */
    private int indentWidth = 0;
    private TreeDataModel tree;
    
    IOrgNodeSelListener selectListener;
    
    private View.OnClickListener itemClickListener = new NodeTreeClickListener(this);
    
    public NodeTreeAdapter(TreeDataModel tree) {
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
    private View bindItemView(OrgNodeTreeNode root, int position,
            View convertView, ViewGroup parent) {
        NodeTreeViewHolder holder = null;
        Context context = parent.getContext();
        
        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.node_tree_list_item, parent, false);
			holder = new NodeTreeViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sel);

            convertView.setTag(holder);
        } else {
        	holder = (NodeTreeViewHolder) convertView.getTag();
        }
        
        // 根结点或者叶子结点不显示图标
        if (root.getLevel() != -1 && root.isExpanded()) {
        	// The icon appears only when the level is not -1 and the node is expanded; its
        	// drawable is chosen from the level.
        	holder.icon.setVisibility(View.VISIBLE);
        	CommonUtil.setImageViewDrawable(holder.icon, root.getLevel());
        	
        } else {
        	holder.icon.setVisibility(View.GONE);
        }
        
        // Visibility, tag and listener are set on every bind because rows are recycled; the tag
        // tells the shared listener which node was clicked.
        holder.checkBox.setVisibility(View.VISIBLE);
		holder.checkBox.setTag(root);
		holder.checkBox.setOnClickListener(itemClickListener);

		// The parent's context may be a theme wrapper, so it is unwrapped to the activity before
		// the IGetCurSelOrgNodeId check. If the activity does not implement that interface, the
		// box keeps its recycled state.
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
		if(activity instanceof IGetCurSelOrgNodeId){
			IGetCurSelOrgNodeId callBack = (IGetCurSelOrgNodeId) activity;
			if(callBack.getId()==root.getId()){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}
        convertView.setBackgroundColor(context.getResources().getColor(R.color.tree_bg));

        holder.label.setVisibility(View.VISIBLE);
        holder.label.setText(root.getName());

		
		// The width is measured lazily: before layout the icon's width is 0, so the cache waits
		// for an already laid-out icon and keeps the first nonzero result. For example, margins of
		// 4 and 6 around a 20px icon give 30.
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
        // The row count is the model's visible count, and positions passed to getView index that
        // same visible sequence.
        return tree.getVisibleCount();
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
    	
        OrgNodeTreeNode item = getNode(position);
        //bindItemView绑定item的基本信息
        View itemView = bindItemView(item, position, view, parent);
        
        // 显示图标的结点无需再额外缩进图标宽度
        if (item.getLevel() != -1 && item.isExpanded()) {
        	// Rows that show an icon are indented by depth alone. The padding goes on the start
        	// side: left for LTR, right otherwise. Depth 2 gives 60px.
        	if(CommonUtil.getLayoutDirection() ==  android.view.View.LAYOUT_DIRECTION_LTR){
        		itemView.setPadding(item.getDepth() * 30, 3, 3, 3);
        	}else {
        		itemView.setPadding(3, 3, item.getDepth() * 30, 3);
			}
            
        } else {
        	// Rows without an icon add indentWidth so their labels line up with rows that have
        	// one; depth 2 with an indentWidth of 30 gives 90px.
        	if(CommonUtil.getLayoutDirection() ==  android.view.View.LAYOUT_DIRECTION_LTR){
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
    
    public OrgNodeTreeNode getNode(int position) {
        // The cast requires every visible node in the model to be an OrgNodeTreeNode; any other
        // type throws ClassCastException.
        return (OrgNodeTreeNode) tree.getVisibleNode(position);
    }
    
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows above are expanded or collapsed.
        return position;
    }
    
    public void setSelectListener(IOrgNodeSelListener selectListener) {
        this.selectListener = selectListener;
    }
}
