/*
 * Data side of a keyword search: a paged request that reports to an Observer, its API client, and
 * the search type and name.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import rx.Observer;
import rx.Subscription;

public interface EleKeywordSearchDataBridge {

    Subscription requestData(int pSize, int count, String type, String keyword, Observer observer);

    ClientApi getClientApi();

    String getSearchType();

    String getSearchName();
}
