/*
 * View contract that receives an area tree, as one AreaTreeNode, to show.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import com.nd.ent.presenter.MVPView;

public interface AreaTreeMVPView extends MVPView {
    void showTree(AreaTreeNode pAreaTreeNode);
}
