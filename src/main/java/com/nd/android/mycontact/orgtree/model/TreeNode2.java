/*
 * Base node of the org tree: its identity fields are fixed at construction, while its depth,
 * expanded flag, parent link and child list are set by TreeDataModel when it links and walks
 * nodes. Whether a node is a leaf depends only on its type, so a user node is always a leaf and
 * every org or department node counts as expandable even with no children.
 */
package com.nd.android.mycontact.orgtree.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the org tree: an organization, a department or a user.
 * Level is the expand-icon state: -1 for a leaf, 0 collapsed, 1 expanded; depth is the indent.
 */
public class TreeNode2 {
    private final NodeType type;
    private final long id;
    private final long parentId;
    private final String name;
    /**
     * Creation time in milliseconds, taken once in the constructor.
     */
    private final long timestamp;
    /**
     * Set by TreeDataModel: the roots get the depth passed in, and each level down adds one.
     */
    private int depth;
    private boolean expanded;
    private TreeNode2 parent;
    /**
     * Returned as is by getChildren, and TreeDataModel clears and fills it directly.
     */
    private final List<TreeNode2> children = new ArrayList<>();

    public TreeNode2(NodeType type, long id, long parentId, String name) {
        this.type = type;
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.timestamp = System.currentTimeMillis();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NodeType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLeaf() {
        return type == NodeType.User;
    }

    /**
     * Example: a collapsed department gives 0, and 1 after setExpanded(true); a user gives -1
     * whatever its flag.
     */
    public int getLevel() {
        if (isLeaf()) {
            return -1;
        }
        return expanded ? 1 : 0;
    }

    public TreeNode2 getParent() {
        return parent;
    }

    public void setParent(TreeNode2 parent) {
        this.parent = parent;
    }

    public List<TreeNode2> getChildren() {
        return children;
    }
}
