/*
 * Base activity for these screens. Any layout set by resource id gets its window background
 * cleared and, if it contains a Toolbar with id toolbar, that toolbar becomes the action bar with
 * an up arrow. Pressing up records RESULT_CANCELED and then acts like back.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;

public class UcBaseActivity extends CommonBaseCompatActivity{

    public UcBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs only from setContentView(int), after inflation, because findViewById needs the layout
     * in place; content set through other setContentView overloads gets no toolbar setup.
     */
    private void initView() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        getWindow().setBackgroundDrawable(null);
        super.setContentView(layoutResID);

        initView();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Set before onBackPressed so the result is already in place when the activity finishes.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }
}
