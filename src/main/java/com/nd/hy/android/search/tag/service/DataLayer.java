/*
 * Holds the search tag service passed in at construction and returns that same instance on every
 * call. The nested interface defines what the service provides: a tag tree, fetched as an
 * Observable for a given version.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/** The search tag component's data services. */
public class DataLayer {
    /**
     * Final, so the service cannot be replaced after construction.
     */
    private final EleSearchTagService mEleSearchTagService;

    public DataLayer(EleSearchTagService eleSearchTagService) {
        mEleSearchTagService = eleSearchTagService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleSearchTagService getEleSearchTagService() {
        return mEleSearchTagService;
    }

    public interface EleSearchTagService {

        /** The tag tree of the given version. */
        Observable<SearchTag> getSearchTags(String version);
    }
}
