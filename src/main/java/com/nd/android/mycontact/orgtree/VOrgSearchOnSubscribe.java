/*
 * Runs one page of a virtual-organization search on subscription and emits a VOrgSearchResult. The
 * result echoes the keyword, page and match mode alongside the organizations found, and
 * VOrgSearchSubscriber consumes it.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.OrgSelectPresenter.VOrgSearchResult;

import rx.Observable;
import rx.Subscriber;

class VOrgSearchOnSubscribe implements Observable.OnSubscribe {
    final String keyword;
    final int page;
    final boolean exactMatch;
    final int pageSize;
    final BaseOrgTreeLoader presenter;

    /**
     * The constructor takes keyword, page, exactMatch, pageSize, while searchOrganizations takes
     * keyword, pageSize, page. Swapping the two ints would still compile.
     */
    VOrgSearchOnSubscribe(BaseOrgTreeLoader presenter, String keyword, int page, boolean exactMatch, int pageSize) {
        super();
        this.presenter = presenter;
        this.keyword = keyword;
        this.page = page;
        this.exactMatch = exactMatch;
        this.pageSize = pageSize;
    }

    public void doSearch(Subscriber subscriber) {
        try {
            VOrgSearchResult searchResult = new VOrgSearchResult();
            searchResult.keyword = keyword;
            searchResult.page = page;
            // exactMatch is only recorded in the result; the search call itself does not receive
            // it.
            searchResult.exactMatch = exactMatch;
            searchResult.orgs = presenter.vorgManager.searchOrganizations(keyword,pageSize,page);

            subscriber.onNext(searchResult);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }

    }

    @Override
    public void call(Object t) {
        doSearch((Subscriber) t);
    }

}
