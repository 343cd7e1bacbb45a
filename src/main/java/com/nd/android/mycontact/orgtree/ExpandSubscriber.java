/*
 * Receives a ChildrenLoader result on the main thread and forwards it to the presenter, which adds
 * the children under the stored tree node and tells the view.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.model.TreeNode2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ExpandSubscriber extends Subscriber
{
    final OrgTreePresenterImpl2 presenter;
    final TreeNode2 node;

    ExpandSubscriber(OrgTreePresenterImpl2 orgtreepresenterimpl2, TreeNode2 treenode2)
    {
        super();
        presenter = orgtreepresenterimpl2;
        node = treenode2;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public void onChildrenLoaded(OrgTreePresenterImpl2.OrgChildren orgchildren)
    {
        presenter.onChildrenLoaded(node, orgchildren);
    }

    @Override
    public void onCompleted()
    {
        presenter.view.dismissProgress();
        // Clearing the handle marks the expansion finished; expandOrgNode and the sync listener
        // only unsubscribe a non-null handle.
        presenter.expandSubscription = null;
    }

    @Override
    public void onError(Throwable throwable)
    {
        // On failure a toast is shown and the progress dismissed, but no children are added.
        presenter.view.toast(R.string.tree_data_load_faild);
        presenter.view.dismissProgress();
    }

    @Override
    public void onNext(Object children)
    {
        onChildrenLoaded((OrgTreePresenterImpl2.OrgChildren)children);
    }
}
