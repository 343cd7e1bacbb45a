/*
 * Delivers a finished tree load to the view on the main thread, or tells the view the load failed.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TreeLoadSubscriber extends Subscriber
{
    final OrgTreePresenterImpl2 presenter;

    TreeLoadSubscriber(OrgTreePresenterImpl2 orgtreepresenterimpl2)
    {
        super();
        presenter = orgtreepresenterimpl2;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        presenter.view.onLoadTreeFaild();
    }

    @Override
    public void onNext(Object tree)
    {
        onTreeLoaded((TreeDataModel)tree);
    }

    public void onTreeLoaded(TreeDataModel treedatamodel)
    {
        presenter.view.onLoadTreeSucs(treedatamodel);
        // The view gets the model first, so expandAfterLoad can then point it at a node the view
        // already holds.
        presenter.expandAfterLoad();
    }
}
