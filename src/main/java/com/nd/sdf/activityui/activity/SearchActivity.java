/*
 * Hosts one SearchActivityFragment created with an empty key. Each search from the edit box opens
 * a progress dialog and passes the text to the fragment, which calls hideSearchingDialog back
 * through its listener.
 */
package com.nd.sdf.activityui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.ui.utils.ActSoftInputUtil;
import com.nd.sdf.activityui.ui.widget.ActCommonEditBoxWithIcon;
import com.nd.sdf.activityui.util.DialogUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Searches activities by name: the edit box's search button hands its text to the results fragment.
 */
public class SearchActivity extends ActMainBaseActivity
        implements ActCommonEditBoxWithIcon.ISearchCallback, SearchActivityFragment.ISearchFragmentListener {
    private ActCommonEditBoxWithIcon mEditBox;
    private SearchActivityFragment mSearchFragment;
    /**
     * Set in doSearch and nulled when hideSearchingDialog dismisses it.
     */
    private ProgressDialog mSearchingDialog;

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_search_title);
        mEditBox = (ActCommonEditBoxWithIcon) findViewById(R.id.act_search_edit_box);
        mEditBox.setISearchCallback(this);
        // The listener is set before the commit, so the fragment can reach this activity from the
        // moment it is attached.
        mSearchFragment = SearchActivityFragment.newInstance("");
        mSearchFragment.setSearchFragmentListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_search_container, mSearchFragment)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this screen.
        finish();
        return true;
    }

    @Override
    public void doCleanInput() {

    }

    @Override
    public void doSearch(String strSearch) {
        // Shows the dialog before handing on the key, so the dialog is up before the fragment
        // searches.
        mSearchingDialog = DialogUtil.showProgressDialog_(this, null, getString(R.string.act_activity_searching));
        mSearchFragment.setSearchKey(strSearch);
    }

    @Override
    public void hideSoftMethod() {
        // Hides the keyboard through the edit box's inner view rather than through the composite
        // widget.
        new ActSoftInputUtil(this).hideSoftInput(mEditBox.getRealEditView());
    }

    @Override
    public void hideSearchingDialog() {
        // The null check makes a repeated call, or a call with no search started, do nothing.
        if (mSearchingDialog != null) {
            mSearchingDialog.dismiss();
            mSearchingDialog = null;
        }
    }
}
