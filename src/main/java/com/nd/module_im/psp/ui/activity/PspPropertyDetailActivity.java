/*
 * Displays one named property value. start packs the name and value into Intent extras. onCreate
 * inflates the layout, sets up the toolbar, then reads the extras back, showing the name as the
 * toolbar title and the value in an EditText. Null or empty strings are neither sent nor applied,
 * so the title and text keep whatever they already show. The up button behaves like back.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * function:  公众号房间属性描述查看窗口
 */
public class PspPropertyDetailActivity extends BaseIMCompatActivity {
    private static final String EXTRA_KEY_PROPERTY_NAME = "EXTRA_KEY_PROPERTY_NAME";
    private static final String EXTRA_KEY_PROPERTY_VALUE = "EXTRA_KEY_PROPERTY_VALUE";

    private Toolbar toolbar;
    private EditText contentEditText;

    private String propertyName;
    private String propertyValue;

    public PspPropertyDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        contentEditText = (EditText) findViewById(R.id.et_property_content);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Does nothing for a null context. A null or empty name or value is left out of the intent,
     * and loadExtras then treats it as absent.
     */
    public static void start(Context context, String propertyName, String propertyValue) {
        if (context != null) {
            Intent intent = new Intent(context, PspPropertyDetailActivity.class);
            if (!TextUtils.isEmpty(propertyName)) {
                intent.putExtra(EXTRA_KEY_PROPERTY_NAME, propertyName);
            }
            if (!TextUtils.isEmpty(propertyValue)) {
                intent.putExtra(EXTRA_KEY_PROPERTY_VALUE, propertyValue);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Must run after initViews, since it uses the support action bar and contentEditText that
     * initViews sets up.
     */
    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_PROPERTY_NAME)) {
                propertyName = intent.getStringExtra(EXTRA_KEY_PROPERTY_NAME);
            }
            if (intent.hasExtra(EXTRA_KEY_PROPERTY_VALUE)) {
                propertyValue = intent.getStringExtra(EXTRA_KEY_PROPERTY_VALUE);
            }
        }

        if (!TextUtils.isEmpty(propertyName)) {
            getSupportActionBar().setTitle(propertyName);
        }

        if (!TextUtils.isEmpty(propertyValue)) {
            contentEditText.setText(propertyValue);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_property_detail);
        initViews();
        loadExtras();

    }


    /**
     * Up navigation is routed through onBackPressed, like the back key; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
