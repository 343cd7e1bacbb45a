/*
 * Forwards SyncManager events to the presenter's view; the presenter registers it in its
 * constructor and removes it in onDestroy.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.sync.SyncManager;
import com.nd.sdp.imapp.fix.Hack;

class OrgSyncCallbackImpl
    implements SyncManager.SyncListener
{
    final OrgTreePresenterImpl2 presenter;

    OrgSyncCallbackImpl(OrgTreePresenterImpl2 orgtreepresenterimpl2)
    {
        super();
        presenter = orgtreepresenterimpl2;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void onError(Exception exception)
    {
        presenter.view.onError(exception);
    }

    @Override
    public void onLoadingChanged(boolean loading)
    {
        // When a sync starts, any running tree load or expansion is cancelled so its result does
        // not reach the view during the sync; the handles are not set to null.
        if(loading)
        {
            if(presenter.treeSubscription != null)
                presenter.treeSubscription.unsubscribe();
            if(presenter.expandSubscription != null)
                presenter.expandSubscription.unsubscribe();
        }
        presenter.view.onSynOrg(loading);
    }
}
