/*
 * Maps a node type to the tree node subclass that holds that kind of data, so loaders get an
 * OrganizationTreeNode, an OrgNodeTreeNode or a UserTreeNode from one call.
 */
package com.nd.android.mycontact.orgtree.model;

/**
 * Makes the tree node class that matches a node type.
 */
public enum NodeFactory {
    INSTANCE;

    public TreeNode2 createNode(NodeType type, long id, long parentId, String name) {
        switch (type) {
            case Org:
                return new OrganizationTreeNode(id, parentId, name);
            case Depart:
                return new OrgNodeTreeNode(id, parentId, name);
            // Any type other than Org or Depart, User included, yields a user leaf.
            default:
                return new UserTreeNode(id, parentId, name);
        }
    }

    public TreeNode2 create(NodeType type, long id, long parentId, String name) {
        return createNode(type, id, parentId, name);
    }
}
