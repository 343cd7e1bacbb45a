/*
 * Hosts EleKeywordSearchFragment for one channel; the fragment's searchMore opens it with the
 * channel type and the current keyword as extras. Like EleKeywordSearchActivity, it finishes
 * itself when a screen it started returns RESULT_CODE_FINISH.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.android.search.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class KeywordSearchChannelActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * The fragment's cancel button sets this same code on its own activity, so the screen that
     * opened it closes too.
     */
    public static final int RESULT_CODE_FINISH = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        // Both extras come from searchMore; missing values fall back to SEARCH_ALL and to an empty
        // name inside the fragment.
        return EleKeywordSearchFragment.newInstance(getIntent()
                .getStringExtra("search_type")
                , getIntent().getStringExtra("search_name"));
    }

}
