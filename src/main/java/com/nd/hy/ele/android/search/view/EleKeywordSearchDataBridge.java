/*
 * Lets a search page fetch results and read its ClientApi, search type and search name through one
 * interface; requestData hands back the Subscription so the caller can unsubscribe.
 */
package com.nd.hy.ele.android.search.view;

import com.nd.hy.ele.android.search.request.ClientApi;

import rx.Observer;
import rx.Subscription;

public interface EleKeywordSearchDataBridge {

    Subscription requestData(int pSize, int count, String type, String keyword, Observer observer);

    ClientApi getClientApi();

    String getSearchType();

    String getSearchName();
}
