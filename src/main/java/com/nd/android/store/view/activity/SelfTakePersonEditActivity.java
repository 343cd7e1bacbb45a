/*
 * Edits a pickup contact's name and phone number and returns them to the caller as an activity
 * result. startForResult passes the current values under the same keys that saveEdit writes back,
 * and initViews pre-fills the fields with them. The toolbar save item triggers validation, while
 * up closes the screen without setting a result.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;

/**
 * Activity查看或编辑自提点联系人
 */
public class SelfTakePersonEditActivity extends NewStoreBaseActivity {

    private String mName;
    private String mTel;

    private EditText mNameEt;
    private EditText mTelEt;

    private void getIntentData() {
        mName = getIntent().getStringExtra("self_take_name");
        mTel = getIntent().getStringExtra("self_take_tel");
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.store_st_edit_title);

        mNameEt = (EditText) findViewById(R.id.et_st_name);
        mTelEt = (EditText) findViewById(R.id.et_st_tel);

        mNameEt.setText(mName);
        mTelEt.setText(mTel);
    }

    /**
     * 保存编辑信息
     */
    private void saveEdit() {
        String name = mNameEt.getText().toString();
        String tel = mTelEt.getText().toString();

        // Both fields are required. The text is not trimmed, so whitespace-only input counts as
        // filled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
            ToastUtil.show(R.string.store_st_edit_empty_hint);
            return;
        }

        // The number must pass AppUtils.isValidMainLandMobile; otherwise a toast is shown and the
        // screen stays open.
        if (!AppUtils.isValidMainLandMobile(tel)) {
            ToastUtil.show(R.string.store_mall_invalid_mobile);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("self_take_name", name);
        intent.putExtra("self_take_tel", tel);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void startForResult(Activity orgActivity, int requestCode,
                                      String name, String tel) {
        Intent intent = new Intent(orgActivity, SelfTakePersonEditActivity.class);
        intent.putExtra("self_take_name", name);
        intent.putExtra("self_take_tel", tel);
        orgActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_activity_self_take_person_edit);

        EventManager.getInstance().sendCustomEvent(SelfTakePersonEditActivity.this, "social_shop_selfTakePersonEdit_view");

        getIntentData();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_st_edit_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.store_st_edit_save) {
            // The save event is reported even when validation then rejects the input.
            EventManager.getInstance().sendCustomEvent(SelfTakePersonEditActivity.this, "social_shop_selfTakePersonEdit_save");
            saveEdit();
            return true;
        }

        // Returning false leaves any other menu item to normal menu processing.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
