/*
 * Opens the keyword search screen as a single-fragment activity that hosts
 * EleKeywordSearchFragment. start records the channel name with EleSearchAppHelper and passes the
 * search type from AppFactoryConfWrapper as an extra, which onCreateFragment reads back. The
 * activity closes itself when a screen it started returns RESULT_CODE_FINISH.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class EleKeywordSearchActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {
    /**
     * Extra key for the search type; it must match the literal used in start and the fragment's
     * argument key.
     */
    private static final String TAG = "search_type";
    public static final String EVN_CHANNEL = "echannel";
    public static final String EVN_RECOMMEND = "erecommend";

    {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String evnType) {
        EleSearchAppHelper.getInstance().setEvChannelName(evnType);
        String searchType = AppFactoryConfWrapper.get().getSearchType();
        Intent intent = new Intent(context, EleKeywordSearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public static final int RESULT_CODE_FINISH = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The channel screen sets this code when its cancel button is pressed, so both screens
        // close together; a plain back press returns RESULT_CANCELED and leaves this one open.
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        // start never adds "search_name", so the fragment receives null here and its Bundle
        // default turns it into an empty string; a null type likewise becomes SEARCH_ALL.
        return EleKeywordSearchFragment.newInstance(getIntent().getStringExtra(TAG), getIntent().getStringExtra("search_name"));
    }
}
