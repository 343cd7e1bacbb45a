/*
 * Lists the detail strings that ShowPerformActivity passes in the strings extra, one per row,
 * using the same item layout. The adapter is bound to mStrings in onCreate. onResume copies the
 * extra into that list and notifies the adapter, so the list keeps its previous contents when the
 * extra is missing or empty.
 */
package com.nd.component;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.ArrayList;

public class ShowPerformDetailActivity extends ListActivity {
    private static final String TAG = "ShowPerformDetailActivity";
    ArrayList<String> mStrings = new ArrayList<String>();
    private Skin mSkin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setListAdapter(new ArrayAdapter(
                this, R.layout.maincomponent_showperform_item, android.R.id.text1, mStrings));
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    @Override
    protected void onDestroy() {
        mSkin.destory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() == null) {
            return;
        }
        ArrayList<String> strings = getIntent().getStringArrayListExtra("strings");
        if (strings != null && !strings.isEmpty()) {
            mStrings.clear();
            mStrings.addAll(strings);
            ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }
}
