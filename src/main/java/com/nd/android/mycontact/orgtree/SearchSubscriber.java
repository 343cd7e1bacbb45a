/*
 * Receives user search results on the main thread and passes them to the view.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.OrgTreePresenter2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchSubscriber extends Subscriber
{
    final OrgTreePresenterImpl2 presenter;
    final OrgTreePresenter2.SearchResult searchParam;

    SearchSubscriber(OrgTreePresenterImpl2 orgtreepresenterimpl2, OrgTreePresenter2.SearchResult searchresult)
    {
        super();
        presenter = orgtreepresenterimpl2;
        searchParam = searchresult;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void onCompleted()
    {
        // Only the search progress is dismissed here; results arrive through onNext.
        presenter.view.dismissSearchProgress();
    }

    @Override
    public void onError(Throwable throwable)
    {
        // On error the view still gets onSearchFinish with the request object, whose nodes
        // runSearch left null when the search threw, and then a failure toast.
        presenter.view.onSearchFinish(searchParam);
        presenter.view.toast(R.string.tree_data_load_faild);
    }

    @Override
    public void onNext(Object searchResult)
    {
        onSearchResult((OrgTreePresenter2.SearchResult)searchResult);
    }

    public void onSearchResult(OrgTreePresenter2.SearchResult searchresult)
    {
        presenter.view.onSearchFinish(searchresult);
    }
}
