/*
 * Handles taps on SelOrgNodesActivity's department list, reading and driving the activity's
 * adapter, binder and presenter fields directly.
 */
package com.nd.android.mycontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.orgtree.model.OrgNodeTreeNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on a department row folds it, unfolds it, or loads its sub departments first.
 */
class OrgNodeItemClickListener implements AdapterView.OnItemClickListener {
    final SelOrgNodesActivity activity;

    OrgNodeItemClickListener(SelOrgNodesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that aren't departments are ignored.
        if (!(item instanceof OrgNodeTreeNode)) {
            return;
        }
        OrgNodeTreeNode node = (OrgNodeTreeNode) item;
        if (node.isExpanded()) {
            node.setExpanded(false);
            activity.mAdapter.notifyDataSetChanged();
        } else if (!node.getChildren().isEmpty()) {
            activity.mBinder.expandNode(node);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            // A folded department with no loaded children goes to the presenter's expandDepart
            // with its row position; the listener itself neither unfolds nor redraws in this case.
            activity.mPresenter.expandDepart(position, node);
        }
    }
}
