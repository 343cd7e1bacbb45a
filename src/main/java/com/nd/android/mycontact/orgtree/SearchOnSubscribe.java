/*
 * Runs a user search for the keyword, page and page size held in a SearchResult, stores the sorted
 * user list back into that same object and emits it. The search is issued from a fresh
 * Organization with id 0 built here, not from any node in the tree.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;

import com.nd.android.mycontact.common.OrgTreeUserSortUtil;
import com.nd.android.mycontact.tree.OrgTreePresenter2.SearchResult;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Subscriber;

class SearchOnSubscribe implements rx.Observable.OnSubscribe{

    final SearchResult result;
    final OrgTreePresenterImpl3 presenter;
    SearchOnSubscribe(OrgTreePresenterImpl3 presenter, SearchResult result){
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void call(Object o) {
        doSearch((Subscriber<? super SearchResult>)o);
    }

    public void doSearch(Subscriber<? super SearchResult> subscriber) {
        // Reset first so that a failed search leaves users null instead of an earlier page's list.
        result.users = null;
        // A null or empty keyword emits nothing, so none of the subscriber's callbacks run.
        if(!TextUtils.isEmpty(result.keyword)){
            try {
                Organization rootOrg = new Organization();
                rootOrg.setOrgId(0L);
                List<User> users = null;
                users = rootOrg.searchUsers(result.keyword, null, result.page, result.pageSize);
                result.users = users;
                if(result.users != null)
                    OrgTreeUserSortUtil.sortOrgTreeUserInSearch(result.users);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }

}
