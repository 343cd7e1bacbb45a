/*
 * Hosts a single EleKeywordSearchFragment for keyword search and gives it the search type and name
 * from the launch intent. The static start method reads the search type from app configuration.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * 功能：关键字搜索界面
 */
public class EleKeywordSearchActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    public static final int RESULT_CODE_FINISH = 1;

    /**
     * Only the configured search type is put in the intent. search_name stays unset, so the
     * fragment receives null and its initData substitutes an empty name.
     */
    public static void start(Context context) {
        String searchType = AppFactoryConfWrapper.get().getSearchType();
        Intent intent = new Intent(context, EleKeywordSearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is the value the fragment's cancel button sets in channel mode, so this
        // page closes together with the page it started. A plain back press returns
        // RESULT_CANCELED (0) and leaves it open.
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        return EleKeywordSearchFragment.newInstance(getIntent().getStringExtra("search_type"), getIntent().getStringExtra("search_name"));
    }
}
