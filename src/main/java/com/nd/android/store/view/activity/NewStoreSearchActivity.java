/*
 * Shows a goods search box above a list of past search keywords, stored per user in shared
 * preferences. onCreate builds the views and then loads the saved list into GoodsSearchAdapter.
 * Submitting a query, tapping a past keyword and pressing clear all each change mSearchWordsList
 * and write it back through saveRecord. The list is kept newest first: a submitted or tapped
 * keyword is moved to index 0 before StoreSearchResultActivity is started with it. The clear-all
 * footer is hidden when the list loads empty or is cleared, and shown again on a submit.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.android.store.R;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.SharedPreferencesUtil;
import com.nd.android.store.view.adapter.GoodsSearchAdapter;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewStoreSearchActivity extends NewStoreBaseActivity{
    /**
     * Prefix of the preferences key; iniSearchRecord appends the user's uid so each account keeps
     * its own history.
     */
    private static final String RECORD_KEY = "SEARCH_RECORD";

    private ListView mLvKeywords;
    private View mFootClearView;
    private Button mBtnClear;

    private GoodsSearchAdapter  mKeywordsAdapter;
    private SkinSearchView  mSearchView;
    /**
     * Keyword history, newest first; this one list is handed to the adapter and persisted by
     * saveRecord, and iniSearchRecord makes sure it is non-null before iniData builds the adapter.
     */
    private ArrayList<String> mSearchWordsList;
    /**
     * Preferences key for this user's list, set once in iniSearchRecord and reused by every
     * saveRecord call.
     */
    private String mRecordKey;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_goods_search_activity);
        EventManager.getInstance().sendCustomEvent(NewStoreSearchActivity.this, "social_shop_goodsSearch_view");
        // iniView must run before iniData, because iniData binds mLvKeywords and may hide
        // mFootClearView, both created in iniView.
        iniView();
        iniData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show the soft keyboard shortly after the screen is resumed
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
        // Puts input focus in the search field so typed text goes to the query.
        mSearchView.setFocusable(true);
        mSearchView.requestFocus();
    }

    private void iniData() {
        iniSearchRecord();

        mKeywordsAdapter = new GoodsSearchAdapter(NewStoreSearchActivity.this, mDeleteListener);
        mKeywordsAdapter.setData(mSearchWordsList);
        mLvKeywords.setAdapter(mKeywordsAdapter);
        // With no history there is nothing to clear, so the footer holding the clear button is
        // hidden; onQueryTextSubmit shows it again.
        if (mSearchWordsList.size() == 0) {
            mFootClearView.setVisibility(View.GONE);
        }
    }

    private void iniSearchRecord() {

        // Example: a signed-in user with uid 123 gets key SEARCH_RECORD123, while every guest
        // shares SEARCH_RECORD0.
        if (!UCManager.getInstance().isGuest()) {
            mRecordKey = RECORD_KEY + UCManager.getInstance().getCurrentUser().getUser().getUid();
        } else {
            mRecordKey = RECORD_KEY + "0";
        }

        mSearchWordsList = SharedPreferencesUtil.getInstatce(NewStoreSearchActivity.this).getArray(mRecordKey);
        // No saved entry yields null, replaced by an empty list so later add, remove and size
        // calls need no null checks.
        if (mSearchWordsList == null) {
            mSearchWordsList = new ArrayList<String>();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLvKeywords = (ListView)findViewById(R.id.lv_store_keywords);
        setSupportActionBar(mToolbar);
        mSearchView = (SkinSearchView) findViewById(R.id.store_search);
        // Hide the search view's close button
        View closeButton = mSearchView.findViewById(R.id.search_close_btn);
        // Width 0 leaves the button in the view tree but gives it no space.
        closeButton.getLayoutParams().width = 0;
        // Expanded from the start so the text field shows instead of a search icon.
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String text) {
                if (mSearchWordsList != null) {
                    if (mSearchWordsList.size() == 0) {
                        mFootClearView.setVisibility(View.VISIBLE);
                    }
                    String keywords = text.trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        // Removing an existing copy first keeps each keyword once; e.g. history
                        // [tea, cup] and input " cup " trims to cup and becomes [cup, tea].
                        if (mSearchWordsList.contains(keywords)) {
                            mSearchWordsList.remove(keywords);
                        }
                        mSearchWordsList.add(0, keywords);

                        mKeywordsAdapter.setData(mSearchWordsList);
                        StoreSearchResultActivity.startActivity(NewStoreSearchActivity.this, keywords);
                    }
                    // Returning true marks the submit as handled, so SearchView takes no default
                    // action of its own.
                    saveRecord();
                    return true;
                }
                return false;

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves text changes to SearchView's default handling; the history is not
                // filtered while typing.
                return false;
            }
        });
        mFootClearView = View.inflate(this, R.layout.store_search_keyword_foot, null);
        mBtnClear = (Button) mFootClearView.findViewById(R.id.btn_clear);
        // Added after the items, the footer sits at position mSearchWordsList.size(), the index
        // the item click handler rejects.
        mLvKeywords.addFooterView(mFootClearView);
        mBtnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EventManager.getInstance().sendCustomEvent(NewStoreSearchActivity.this, "social_shop_goodsSearch_clearAll_click");
                if (mSearchWordsList != null) {
                    mSearchWordsList.clear();
                }

                // Persists the now empty list so the history stays cleared when the screen is
                // reopened.
                saveRecord();

                mFootClearView.setVisibility(View.GONE);

                mKeywordsAdapter.setData(mSearchWordsList);

            }
        });
        mLvKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to size-1 are keywords; the footer row has position size and is
                // ignored here, since its button handles its own click.
                if (position < mSearchWordsList.size()) {
                    String currentKeywords = mSearchWordsList.get(position);
                    // setQuery with submit false only fills the box, so onQueryTextSubmit does not
                    // run and the keyword is moved to the front just once, below.
                    mSearchView.setQuery(mSearchWordsList.get(position), false);
                    mSearchWordsList.remove(currentKeywords);
                    mSearchWordsList.add(0, currentKeywords);
                    mKeywordsAdapter.setData(mSearchWordsList);
                    saveRecord();
                    StoreSearchResultActivity.startActivity(NewStoreSearchActivity.this, currentKeywords);
                }
            }
        });
    }

    private void saveRecord() {
        SharedPreferencesUtil.getInstatce(NewStoreSearchActivity.this).setArray(mRecordKey, mSearchWordsList);
    }

    /**
     * Adapter callbacks: onDelete writes mSearchWordsList to preferences as it stands, and onClear
     * only hides the clear-all footer, leaving the list and storage untouched.
     */
    private GoodsSearchAdapter.DeleteListener mDeleteListener = new GoodsSearchAdapter.DeleteListener() {
        @Override
        public void onDelete(int position) {
            saveRecord();
        }

        @Override
        public void onClear() {
            mFootClearView.setVisibility(View.GONE);
        }
    };


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen, returning to whichever activity started it.
        finish();
        return super.onSupportNavigateUp();
    }
}
