/*
 * Static helpers for moving between related TreeNodes: getSiblings lists the other children of a
 * node's parent, and setupAncestors collects a node's ancestors.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.enterprise_android.treeview.model.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;

public final class TreeUtil {

    private TreeUtil() {
    }

    /**
     * Returns the parent's children without child itself, compared by identity and kept in their
     * original order; a root gets an empty list. For children [a, b, c] and child b, the result is
     * [a, c].
     */
    public static ArrayList<TreeNode> getSiblings(TreeNode child) {
        ArrayList<TreeNode> siblings = new ArrayList<>();
        if (!child.isRoot()) {
            siblings.addAll(child.getParent().getChildren());
            Iterator<TreeNode> iter = siblings.iterator();
            while (iter.hasNext()) {
                TreeNode node = iter.next();
                if (node == child) {
                    iter.remove();
                    return siblings;
                }
            }
        }
        return siblings;
    }


    /**
     * Appends ancestors nearest first and stops below the root: for root > x > y > z, passing z
     * adds [y, x]. pChild must have a parent, so it cannot be the root itself. Returns the same
     * list it was given.
     */
    public static ArrayList<TreeNode> setupAncestors(ArrayList<TreeNode> pNodes, TreeNode pChild) {
        if (!pChild.getParent().isRoot()) {
            TreeNode parent = pChild.getParent();
            pNodes.add(parent);
            pNodes = setupAncestors(pNodes, parent);
        }
        return pNodes;
    }

}
