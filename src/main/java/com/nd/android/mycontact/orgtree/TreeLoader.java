/*
 * Loads the whole tree on the io scheduler for OrgTreePresenterImpl2 and emits the presenter's
 * TreeDataModel, or sends onError if any step throws.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree2.TreeDataModel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class TreeLoader
    implements Observable.OnSubscribe
{
    final OrgTreePresenterImpl2 presenter;

    TreeLoader(OrgTreePresenterImpl2 orgtreepresenterimpl2)
    {
        super();
        presenter = orgtreepresenterimpl2;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public void loadTreeData(Subscriber<? super TreeDataModel> subscriber)
    {
        try
        {
            // orgId -1 selects the signed-in user's organization; any other id builds one from
            // orgId and orgName. Neither path replaces an organization that is already set.
            if(presenter.orgId == -1L)
                presenter.loadCurrentOrganization();
            else
                presenter.createOrganization(presenter.orgId, presenter.orgName);
            // An expandId above 0 loads the path to that department; 0 or -1 loads only the top
            // level.
            if(presenter.expandId > 0L)
                presenter.loadDataWithExpandId();
            else
                presenter.refreshTree();
            subscriber.onNext(presenter.tree);
            subscriber.onCompleted();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            subscriber.onError(exception);
        }
    }

    @Override
    public void call(Object subscriber)
    {
        loadTreeData((Subscriber)subscriber);
    }
}
