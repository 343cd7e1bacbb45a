/*
 * Handles taps on SelVOrgActivity's organization list, reading and driving the activity's adapter,
 * binder and presenter fields directly.
 */
package com.nd.android.mycontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.orgtree.model.OrganizationTreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on an organization row folds it, unfolds it, or loads its sub organizations first.
 */
class VOrgItemClickListener implements AdapterView.OnItemClickListener {
    final SelVOrgActivity activity;

    VOrgItemClickListener(SelVOrgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that aren't organization nodes are ignored.
        if (!(item instanceof OrganizationTreeNode)) {
            return;
        }
        OrganizationTreeNode node = (OrganizationTreeNode) item;
        if (node.isExpanded()) {
            node.setExpanded(false);
            activity.mAdapter.notifyDataSetChanged();
        } else if (!node.getChildren().isEmpty()) {
            // Children already loaded are unfolded locally through the binder, so only a node
            // without any reaches the presenter.
            activity.mBinder.expandNode(node);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            // expandOrg gets the row position too; this listener neither unfolds nor redraws in
            // that case.
            activity.mPresenter.expandOrg(position, node);
        }
    }
}
