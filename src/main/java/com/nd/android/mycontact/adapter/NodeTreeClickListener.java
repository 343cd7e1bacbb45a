package com.nd.android.mycontact.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a tree row's check box reports the node kept on it as selected or not.
 */
class NodeTreeClickListener implements View.OnClickListener {
    final NodeTreeAdapter adapter;

    NodeTreeClickListener(NodeTreeAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof OrgNodeTreeNode && adapter.selectListener != null) {
            OrgNodeTreeNode node = (OrgNodeTreeNode) v.getTag();
            adapter.selectListener.onSelect(node.getId(), node.getName(), node.getNode(), ((CheckBox) v).isChecked());
        }
    }
}
