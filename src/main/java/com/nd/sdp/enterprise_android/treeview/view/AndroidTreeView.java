/*
 * Renders a TreeNode tree as nested vertical LinearLayouts inside a ScrollView. addNode wraps each
 * node's view in a container whose tag is a hidden child layout, and childrenOf finds that layout
 * again through the node view's parent, so expandNode and collapseNode work only on nodes already
 * added this way. A click on a node view calls the node's own listener or the default one, then
 * toggles the node when auto toggle is on. Expanding rebuilds the child list; collapsing only
 * hides it.
 */
package com.nd.sdp.enterprise_android.treeview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a TreeNode tree as nested vertical lists; a node's children show when it is expanded.
 */
public class AndroidTreeView {
    private final Context mContext;
    private final TreeNode mRoot;
    private int containerStyle;
    private boolean mUseDefaultAnimation;
    private boolean mUseAutoToggle = true;
    private TreeNode.TreeNodeClickListener nodeClickListener;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        mUseDefaultAnimation = defaultAnimation;
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        mUseAutoToggle = useAutoToggle;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    public View getView() {
        ScrollView scroll = new ScrollView(mContext);
        LinearLayout rootContainer = new LinearLayout(mContext);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rootContainer);
        // Only the root's children are built here. The root's own view is never shown, and deeper
        // levels are built when their parent expands.
        mRoot.setExpanded(true);
        for (TreeNode n : mRoot.getChildren()) {
            addNode(rootContainer, n);
        }
        return scroll;
    }

    private LinearLayout childrenOf(TreeNode node) {
        View v = node.getViewHolder().getView();
        // The node view's parent is the container made by addNode, and that container's tag holds
        // the child layout.
        return (LinearLayout) ((View) v.getParent()).getTag();
    }

    private void addNode(ViewGroup container, final TreeNode n) {
        // A node without a view holder is skipped together with its whole subtree.
        if (n.getViewHolder() == null) {
            return;
        }
        LinearLayout nodeContainer = new LinearLayout(mContext);
        nodeContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout children = new LinearLayout(mContext);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setVisibility(View.GONE);
        View nodeView = n.getViewHolder().getView();
        // A view can have only one parent. On a rebuild the holder's view still sits in the old
        // container, so it is detached first.
        if (nodeView.getParent() != null) {
            ((ViewGroup) nodeView.getParent()).removeView(nodeView);
        }
        nodeContainer.addView(nodeView);
        nodeContainer.addView(children);
        nodeContainer.setTag(children);
        container.addView(nodeContainer);
        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node's own listener takes priority over the default one. It runs before the
                // toggle, so it sees the expanded state from before the click.
                TreeNode.TreeNodeClickListener l = n.getClickListener() != null ? n.getClickListener() : nodeClickListener;
                if (l != null) {
                    l.onClick(n, n.getValue());
                }
                if (mUseAutoToggle) {
                    toggleNode(n);
                }
            }
        });
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        LinearLayout children = childrenOf(node);
        // Children are rebuilt from the current list each time, so nodes added or removed while
        // the parent was collapsed show on the next expand.
        children.removeAllViews();
        for (TreeNode n : node.getChildren()) {
            addNode(children, n);
            // Restores deeper expansions. The holder check keeps childrenOf away from nodes that
            // addNode skipped.
            if (n.isExpanded() && n.getViewHolder() != null) {
                expandNode(n);
            }
        }
        children.setVisibility(View.VISIBLE);
        node.getViewHolder().toggle(true);
    }

    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        childrenOf(node).setVisibility(View.GONE);
        node.getViewHolder().toggle(false);
    }
}
