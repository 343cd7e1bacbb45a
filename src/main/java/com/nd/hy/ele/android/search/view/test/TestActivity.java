/*
 * Hosts the keyword search fragment for all search types in a single-fragment activity.
 */
package com.nd.hy.ele.android.search.view.test;

import android.os.Bundle;

import com.nd.hy.ele.android.search.view.EleKeywordSearchFragment;
import com.nd.hy.ele.android.search.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "search_test" page: the keyword search over all channels.
 */
public class TestActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    public TestActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overridden with no body, so nothing runs here after creation.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * A new fragment is made with SEARCH_ALL and an empty second argument each time the base class
     * asks for one.
     */
    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        return EleKeywordSearchFragment.newInstance(EleKeywordSearchFragment.SEARCH_ALL, "");
    }
}
