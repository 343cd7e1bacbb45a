/*
 * A tree of values for display. Each node holds a value, its children, a parent link, expanded and
 * selected flags, an optional click listener and a view holder. addChild sets the child's parent
 * link. setViewHolder points the holder back at the node, so the holder's getView can build its
 * view lazily from the node's value. Nothing in these classes reacts when the flags change.
 */
package com.nd.sdp.enterprise_android.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown by AndroidTreeView: a value, its children and the holder that draws it.
 */
public class TreeNode {
    /**
     * This is null for a root or for a node not yet added to a parent.
     */
    private TreeNode mParent;
    private final List<TreeNode> children = new ArrayList<TreeNode>();
    private final Object mValue;
    private BaseNodeViewHolder mViewHolder;
    private TreeNodeClickListener mClickListener;
    private boolean mExpanded;
    private boolean mSelected;

    public TreeNode(Object value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode childNode) {
        // Refusing self-insertion keeps a node from being its own parent, which would make
        // getLevel loop forever.
        if (childNode != this) {
            childNode.mParent = this;
            children.add(childNode);
        }
        // Returns the parent rather than the child, so calls can be chained to add siblings.
        return this;
    }

    public List<TreeNode> getChildren() {
        // Returns the node's own list; children added through it get no parent link.
        return children;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isRoot() {
        return mParent == null;
    }

    /**
     * Counts parent links up to the top, so a root is 0 and its children are 1.
     */
    public int getLevel() {
        int level = 0;
        TreeNode node = this;
        while (node.mParent != null) {
            node = node.mParent;
            level++;
        }
        return level;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            // getView reads the node's value through this back-link, so setViewHolder must run
            // before getView.
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public TreeNode setClickListener(TreeNodeClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return mClickListener;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Draws one node; the tree view puts the node's children in the container under it.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        /**
         * Built on the first getView and then reused; isInitialized reports whether that has
         * happened.
         */
        private View mView;
        /**
         * Only stored and returned here.
         */
        protected int containerStyle;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public View getView() {
            if (mView == null) {
                mView = createNodeView(mNode, (E) mNode.getValue());
            }
            return mView;
        }

        /**
         * There is no child container by default; subclasses return the group to hold child views.
         */
        public ViewGroup getNodeItemsView() {
            return null;
        }

        public boolean isInitialized() {
            return mView != null;
        }

        public void setContainerStyle(int style) {
            containerStyle = style;
        }

        public int getContainerStyle() {
            return containerStyle;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * A no-op hook for subclasses, called with the expanded state.
         */
        public void toggle(boolean active) {
        }

        public void toggleSelectionMode(boolean editModeEnabled) {
        }
    }
}
