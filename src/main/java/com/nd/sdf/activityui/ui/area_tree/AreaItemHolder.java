/*
 * Builds one row of an area tree that shows an area's name and an expand icon, with no checkbox.
 * Only a click on the icon is forwarded to the ToggleListener, and toggle swaps the icon between
 * its unfold and shrink images according to active.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

class AreaItemHolder extends TreeNode.BaseNodeViewHolder<AreaItemHolder.Item> {

    private ImageView mIvIcon;
    private final Context mContext;
    private final ToggleListener mOnClickListener;

    AreaItemHolder(Context context, ToggleListener listener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createNodeView(final TreeNode node, final Item item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.act_item_area_tree,null,false);
        TextView tvLocation = (TextView) container.findViewById(R.id.tvCurrentArea);
        tvLocation.setText(item.mAreaTreeNode.getAreaName());
        mIvIcon = (ImageView) container.findViewById(R.id.ivIcon);
        // Only the icon reacts to clicks; the rest of the row gets no listener here.
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onToggle(view,node);
                }
            }
        });
        if (node.isLeaf()){
            // Leaves have nothing to expand, so the icon, and with it the only toggle control, is
            // hidden.
            mIvIcon.setVisibility(View.GONE);
        }

        return container;
    }

    @Override
    public int getContainerStyle() {
        return R.style.act_TreeNodeStyleCustom;
    }

    @Override
    public void toggle(boolean active) {
        Drawable pickDrawable = ContextCompat.getDrawable(mContext,R.drawable.act_activity_location_button_unfold);
        Drawable discloseDrawable = ContextCompat.getDrawable(mContext,R.drawable.act_activity_location_button_shrink);
        // active shows the shrink image, otherwise the unfold image.
        Drawable drawable = active ? discloseDrawable : pickDrawable;
        mIvIcon.setImageDrawable(drawable);
    }

    /**
     * The type Item.
     */
    public static class Item {

        /**
         * The M area tree node. {@link AreaTreeNode} 对象
         */
        final AreaTreeNode mAreaTreeNode;

        /**
         * Instantiates a new Item.
         *
         * @param node the node
         */
        public Item(AreaTreeNode node){
            // Unlike the location-limit row's Item, this wraps a plain AreaTreeNode rather than a
            // SelectAreaTreeNode.
            this.mAreaTreeNode = node;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    interface ToggleListener {
        void onToggle(View view, TreeNode treeNode);
    }
}
