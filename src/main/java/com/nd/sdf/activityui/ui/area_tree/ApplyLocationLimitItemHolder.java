/*
 * Builds and controls one row of the location-limit tree: an area name, a checkbox and an expand
 * icon. The checked state lives in the row's SelectAreaTreeNode rather than in the checkbox, so it
 * can be read and set before the row's view exists, and the checkbox only mirrors it once created.
 * Checkbox clicks update the model and then report to the CheckListener, while row clicks go to
 * the ToggleListener for expanding and collapsing.
 */
package com.nd.sdf.activityui.ui.area_tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

class ApplyLocationLimitItemHolder extends TreeNode.BaseNodeViewHolder<ApplyLocationLimitItemHolder.Item> {

    private final Context mContext;
    private ImageView mIvIconLeft;
    /**
     * Null until createNodeView runs, which setChecked allows for.
     */
    private CheckBox mCheckBox;
    private final CheckListener mOnCheckListener;
    private final ToggleListener mOnClickListener;

    ApplyLocationLimitItemHolder(Context context, ToggleListener onClickListener, CheckListener checkListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mOnCheckListener = checkListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createNodeView(final TreeNode node, final Item item) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.act_item_apply_location_limit_tree,null,false);
        TextView tvLocation = (TextView) container.findViewById(R.id.tvCurrentArea);
        tvLocation.setText(item.mAreaTreeNode.getAreaName());
        mIvIconLeft = (ImageView) container.findViewById(R.id.ivLeftIcon);
        mCheckBox = (CheckBox) container.findViewById(R.id.cbIcon);
        // Shows the stored state, so rows built late, e.g. after a parent was checked while
        // collapsed, still appear checked.
        mCheckBox.setChecked(item.mAreaTreeNode.isChecked());
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // The model is updated before the listener runs, so the listener's cascade already
                // sees this row's new state.
                setChecked(mCheckBox.isChecked());
                if (mOnCheckListener != null) {
                    mOnCheckListener.onCheckChanged(item.mAreaTreeNode,node,mCheckBox.isChecked());
                }
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    // Row clicks go to the toggle listener, which expands or collapses this node.
                    mOnClickListener.onToggle(view,node);
                }
            }
        });
        if (node.isLeaf()){
            // Leaves have nothing to expand, so the expand icon is hidden.
            mIvIconLeft.setVisibility(View.GONE);
        }

        return container;
    }

    @Override
    public int getContainerStyle() {
        return R.style.act_TreeNodeStyleCustom;
    }

    /**
     * Gets item.
     *
     * @return the item
     */
    public Item getItem(){
        // mNode is the TreeNode this holder belongs to; its value is the Item given when that node
        // was created.
        return  (Item)mNode.getValue();
    }

    /**
     * Is checked boolean.
     *
     * @return the boolean
     */
    public boolean isChecked(){
        // Reads the model, which stays valid even when no view has been built.
        return getItem().mAreaTreeNode.isChecked();
    }

    /**
     * Sets checked.
     *
     * @param checked the checked
     */
    public void setChecked(boolean checked){
        getItem().mAreaTreeNode.setChecked(checked);
        // Before createNodeView there is no checkbox, and the model alone keeps the state.
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    @Override
    public void toggle(boolean active) {
        Drawable pickDrawable = ContextCompat.getDrawable(mContext,R.drawable.act_chat_chatlist_stop_icon);
        Drawable discloseDrawable = ContextCompat.getDrawable(mContext,R.drawable.act_chat_chatlist_open_icon);
        // active selects the open icon and inactive the stop icon.
        Drawable drawable = active ? discloseDrawable : pickDrawable;
        mIvIconLeft.setImageDrawable(drawable);
    }

    /**
     * The type Item.
     */
    public static class Item {

        /**
         * The M area tree node. {@link AreaTreeNode} 对象
         */
        final SelectAreaTreeNode mAreaTreeNode;

        /**
         * Instantiates a new Item.
         *
         * @param node the node
         */
        public Item(SelectAreaTreeNode node){
            // Wraps a SelectAreaTreeNode, which holds the row's checked state.
            this.mAreaTreeNode = node;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    interface CheckListener {
        void onCheckChanged(AreaTreeNode node,TreeNode treeNode, boolean isChecked);
    }

    interface ToggleListener {
        void onToggle(View view, TreeNode treeNode);
    }
}
