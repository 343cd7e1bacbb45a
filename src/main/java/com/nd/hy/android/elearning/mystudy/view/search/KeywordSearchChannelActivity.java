/*
 * Hosts the per-channel search page that EleKeywordSearchFragment.searchMore opens for a result,
 * and builds a new fragment from the type and keyword extras.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class KeywordSearchChannelActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {


    public static final int RESULT_CODE_FINISH = 1;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a page it started returns result code 1, this page finishes too, so a cancel in
        // channel mode closes the chain back through it.
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        return EleKeywordSearchFragment.newInstance(getIntent().getStringExtra("search_type"), getIntent().getStringExtra("search_name"));
    }

}
