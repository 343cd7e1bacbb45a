/*
 * Shows how to wire a SearchTagView: it builds an adapter that shows every tag, attaches it,
 * registers load and selection callbacks that only log, and then requests tags of one custom type.
 */
package com.nd.hy.android.search.tag.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import java.util.List;

public class TestActivity extends Activity implements SearchTagView.OnLoadTagListener{

    private SearchTagView testStv;
    private  static String CUSTOM_TYPE="auxo-open-course";
    EleSearchCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activiyt);
        testStv=(SearchTagView) findViewById(R.id.test_stv);

        adapter = new EleSearchCategoryAdapter(this);
        adapter.setShowAll(true);
        testStv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The adapter must be set before the no-argument setOnSelectChangeListener, because that
        // method registers its forwarding callback on this adapter.
        testStv.setAdapter(adapter);
        testStv.setOnSelectChangeListener();
        testStv.setOnLoadTagListener(this);
        testStv.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override public void onSelectChangeListener(List<String> tagIds, String titles, String tagId) {
                Log.i("demotag",titles+"");
            }
        });
        // This request comes last so the load listener is already registered when the result
        // arrives on the main thread.
        testStv.requestNetWorkData(CUSTOM_TYPE);




    }

    @Override public void onLoadTagFail(String message) {

    }

    @Override public void onLoadTagSuccess(List<String> tagIds) {

        Log.i("demotag",tagIds+"");

    }
}
