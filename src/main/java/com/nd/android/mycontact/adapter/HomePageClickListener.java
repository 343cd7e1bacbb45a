/*
 * Handles a click on an org-tree row by asking the app factory to open the profile page, using the
 * context captured at construction and the bound node's id as the uid parameter.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.View;

import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class HomePageClickListener implements View.OnClickListener {
    final OrgTreeAdapter adapter;
    final Context context;
    final TreeNode2 node;

    HomePageClickListener(OrgTreeAdapter adapter, Context context, TreeNode2 node) {
        this.adapter = adapter;
        this.context = context;
        this.node = node;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The id is appended as text, so a node with id 42 gives an address ending in uid=42.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + node.getId());
    }
}
