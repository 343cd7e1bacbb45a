/*
 * Runs a user search on the io scheduler for OrgTreePresenterImpl2. It writes the results into the
 * same SearchResult that SearchSubscriber holds, searching the presenter's organization with the
 * request's keyword, page and exactMatch. It then emits that object and completes.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.android.mycontact.tree.OrgTreePresenter2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class SearchUsersOnSubscribe
    implements Observable.OnSubscribe
{
    final OrgTreePresenterImpl2 presenter;
    final OrgTreePresenter2.SearchResult searchParam;

    SearchUsersOnSubscribe(OrgTreePresenterImpl2 orgtreepresenterimpl2, OrgTreePresenter2.SearchResult searchresult)
    {
        super();
        presenter = orgtreepresenterimpl2;
        searchParam = searchresult;
        if(Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public void call(Object subscriber)
    {
        runSearch((Subscriber)subscriber);
    }

    public void runSearch(Subscriber<? super OrgTreePresenter2.SearchResult> subscriber)
    {
        // Results are reset first so results from an earlier run are not emitted again; with an
        // empty keyword no search is made and the request is emitted with nodes null.
        searchParam.nodes = null;
        if(!TextUtils.isEmpty(searchParam.keyword))
        {
            try
            {
                searchParam.nodes = presenter.organization.searchUsers(searchParam.keyword, searchParam.page, searchParam.exactMatch);
                if(searchParam.nodes != null)
                    Log.e("searchParam", "searchParam.mList" + searchParam.nodes.size() + " searchParam.num " + searchParam.page + " searchParam.page " + searchParam.exactMatch);
                else
                    Log.e("searchParam", "searchParam.mList is empty searchParam.num " + searchParam.page + " searchParam.page " + searchParam.exactMatch);
                // Found users are sorted with the search ordering, unlike the tree loaders, which
                // use the normal ordering.
                if(searchParam.nodes != null)
                    OrgTreeUserSortUtil.sortOrgTreeUserInSearch(searchParam.nodes);
            }
            catch(DaoException daoexception)
            {
                daoexception.printStackTrace();
                if(!TextUtils.isEmpty(daoexception.getMessage()))
                    Logger.e(OrgTreePresenterImpl2.class, "searchOrg:" + daoexception.getMessage());
                else
                    Logger.e(OrgTreePresenterImpl2.class, "searchOrg: not error message!");
                subscriber.onError(daoexception);
            }
            catch(Exception exception)
            {
                // Exceptions other than DaoException are only printed, so the subscriber still
                // receives the request, with nodes null as for an empty keyword.
                exception.printStackTrace();
            }
        }
        subscriber.onNext(searchParam);
        subscriber.onCompleted();
    }
}
