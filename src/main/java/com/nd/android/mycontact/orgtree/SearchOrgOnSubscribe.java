/*
 * Runs an organization search for an OrgTreePresenterImpl. It fills a new SearchResult from the
 * constructor arguments, queries the organization returned by the presenter's view, and emits the
 * result followed by onCompleted, or sends onError if any step throws.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.OrgTreePresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SearchOrgOnSubscribe implements Observable.OnSubscribe
{
    final OrgTreePresenterImpl presenter;
    final boolean flag;
    final String keyword;
    final int page;
    final int num;

    SearchOrgOnSubscribe(OrgTreePresenterImpl orgtreepresenterimpl, boolean flag1, String s, int i, int j)
    {
        super();
        presenter = orgtreepresenterimpl;
        flag = flag1;
        keyword = s;
        page = i;
        num = j;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    public void subscribeSearch(Subscriber<? super OrgTreePresenter.SearchResult> subscriber)
    {
        try
        {
            // flag, s and i are copied unchanged into hasMore, keyword and page, so the emitted
            // result repeats the request alongside the nodes found.
            OrgTreePresenter.SearchResult searchresult = new OrgTreePresenter.SearchResult();
            searchresult.hasMore = flag;
            searchresult.keyword = keyword;
            searchresult.page = page;
            // The num argument is stored as the page size and is also passed as the second argument
            // of searchOrgNodes below.
            searchresult.pageSize = num;
            searchresult.nodes = presenter.view.getOrganization().searchOrgNodes(keyword, num, page);
            subscriber.onNext(searchresult);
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
        subscribeSearch((Subscriber)subscriber);
    }
}
