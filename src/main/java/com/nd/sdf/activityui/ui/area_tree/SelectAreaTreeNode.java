/*
 * Copies an AreaTreeNode's area id, name, child list, id, locale and parent id into a subclass
 * that adds a checked flag, which is false until set.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

class SelectAreaTreeNode extends AreaTreeNode {

    private boolean mChecked;

    SelectAreaTreeNode(AreaTreeNode pSrc) {
        setAreaId(pSrc.getAreaId());
        setAreaName(pSrc.getAreaName());
        setAreaTreeNodes(pSrc.getAreaTreeNodes());
        setId(pSrc.getId());
        setLocale(pSrc.getLocale());
        setParentId(pSrc.getParentId());
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean pChecked) {
        mChecked = pChecked;
    }
}
