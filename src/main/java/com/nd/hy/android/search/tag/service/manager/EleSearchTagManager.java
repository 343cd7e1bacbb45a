/*
 * Implements the search-tag service by delegating to the injected ClientApi and returning its
 * Observable unchanged. The version string is passed straight through, and nothing is cached or
 * transformed here.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class EleSearchTagManager extends BaseManager implements DataLayer.EleSearchTagService {

    public EleSearchTagManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<SearchTag> getSearchTags(String version) {
        return getApi().getSearchTags(version);
    }
}
