package com.nd.android.mycontact.tree2;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a TreeDataModel by node id: the parent and the loaded children of a node.
 */
public class TreeNodeDataIter {
    private final TreeDataModel model;

    public TreeNodeDataIter(TreeDataModel model) {
        this.model = model;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id of the node's parent in the model, or null for a root or an unknown id.
     */
    public Long getParentId(long id) {
        TreeNode2 node = model.findById(id);
        return node == null || node.getParent() == null ? null : node.getParent().getId();
    }

    public List<Long> getChildIds(long id) {
        List<Long> ids = new ArrayList<>();
        TreeNode2 node = model.findById(id);
        if (node != null) {
            for (TreeNode2 child : node.getChildren()) {
                ids.add(child.getId());
            }
        }
        return ids;
    }
}
