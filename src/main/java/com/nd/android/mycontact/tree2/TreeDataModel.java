/*
 * Builds an org tree from flat node lists and answers list-view position queries by flattening the
 * tree on demand. setNodes links nodes by parent id through a map of the non-leaf nodes; addChild
 * hangs a single node one level deeper; expandNode only flips a flag. Because getVisibleCount and
 * getVisibleNode walk the roots again on every call, each change shows on the next query, with no
 * cached row list to refresh.
 */
package com.nd.android.mycontact.tree2;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The nodes of an org tree; the visible rows are the roots plus the children of expanded nodes,
 * walked in order each time, so a node's expanded flag takes effect at once.
 */
public class TreeDataModel {
    private final List<TreeNode2> roots = new ArrayList<>();

    public TreeDataModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes a flat list: a node whose parent id names another non-user node of the list goes
     * under it, the others become roots at the given depth.
     */
    public void setNodes(List<? extends TreeNode2> nodes, int depth) {
        roots.clear();
        if (nodes == null) {
            return;
        }
        Map<Long, TreeNode2> parents = new HashMap<>();
        for (TreeNode2 node : nodes) {
            // Children are cleared first, so calling setNodes again with the same nodes does not
            // duplicate them.
            node.getChildren().clear();
            if (!node.isLeaf()) {
                parents.put(node.getId(), node);
            }
        }
        for (TreeNode2 node : nodes) {
            TreeNode2 parent = parents.get(node.getParentId());
            // A parent id that is not found among the non-leaf nodes, or one that names the node
            // itself, makes a root. Example: A (id 1, parent 0) and B (id 2, parent 1) with no
            // node of id 0 give root A with B as its child.
            if (parent == null || parent == node) {
                node.setParent(null);
                node.setDepth(depth);
                roots.add(node);
            }
        }
        // Nodes whose parent chain loops without reaching a root are reached by no link call and
        // stay out of the tree.
        for (TreeNode2 root : roots) {
            link(root, nodes, parents);
        }
    }

    private void link(TreeNode2 parent, List<? extends TreeNode2> nodes, Map<Long, TreeNode2> parents) {
        for (TreeNode2 node : nodes) {
            // The whole list is scanned for each parent, so building costs about the square of the
            // node count, and the recursion goes as deep as the tree.
            if (node != parent && parents.get(node.getParentId()) == parent) {
                addChild(parent, node);
                link(node, nodes, parents);
            }
        }
    }

    public List<TreeNode2> getRoots() {
        return roots;
    }

    public void addChild(TreeNode2 parent, TreeNode2 child) {
        if (parent == null || child == null) {
            return;
        }
        child.setDepth(parent.getDepth() + 1);
        parent.getChildren().add(child);
        child.setParent(parent);
    }

    public void expandNode(TreeNode2 node) {
        if (node != null) {
            node.setExpanded(true);
        }
    }

    public TreeNode2 findById(long id) {
        return find(roots, id);
    }

    /**
     * Depth-first search in child order; if ids repeat, the first match wins.
     */
    private TreeNode2 find(List<TreeNode2> nodes, long id) {
        for (TreeNode2 node : nodes) {
            if (node.getId() == id) {
                return node;
            }
            TreeNode2 found = find(node.getChildren(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getVisibleCount() {
        return collectVisible(roots, new ArrayList<TreeNode2>()).size();
    }

    public TreeNode2 getVisibleNode(int position) {
        List<TreeNode2> visible = collectVisible(roots, new ArrayList<TreeNode2>());
        // Out-of-range positions, negative ones included, give null rather than an exception.
        return position >= 0 && position < visible.size() ? visible.get(position) : null;
    }

    private List<TreeNode2> collectVisible(List<TreeNode2> nodes, List<TreeNode2> out) {
        for (TreeNode2 node : nodes) {
            out.add(node);
            if (node.isExpanded()) {
                collectVisible(node.getChildren(), out);
            }
        }
        return out;
    }
}
