/*
 * A test screen with three features. Two text boxes hold page addresses that their buttons pass to
 * AppFactory.goPage. A skin button loads a skin file from external storage once read permission is
 * granted. A key/value section reads a named data provider. The observer registered in onCreate
 * and re-registered on each lookup click writes pushed values into the server text view. The
 * lookup button writes the cached value for the current key into the cache text view, and tapping
 * either title clears its text view.
 */
package com.nd.sdp.android.ranking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * 测试外部跳转Activity
 */
public class TestCmpActivity extends AppCompatActivity
{

    private Button mBtnGo1;
    private Button mBtnGo2;
    private EditText mEtCmp1;
    private EditText mEtCmp2;

    private Button mBtnChangeSkin;
    private static final String SKIN_NAME = "ranking_list.skin";
    /**
     * Built once when the class loads, from the external storage root plus SKIN_NAME; State.CUSTOM
     * uses it as the skin file path.
     */
    private static final String SKIN_DIR = Environment.getExternalStorageDirectory() + File.separator + SKIN_NAME;
    /**
     * Request code passed to requestPermissions so a permission result can be matched to this
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 254;

    private EditText mEtDataProviderKey;
    private Button mBtnGetDataProvided;
    private TextView mtvCache;
    private TextView mtvServer;
    private TextView mtvCacheTitle;
    private TextView mtvServerTitle;

    /**
     * Fetched when the activity object is constructed, before onCreate runs, so the data center
     * must already exist at that point.
     */
    private IDataCenter mDataCenter = AppFactory.instance().getDataCenter();
    private IKvDataProvider mReturnValue;
    /**
     * The key the observer is currently registered under. Each lookup click compares the key box
     * against it to decide whether to re-register.
     */
    private String mstrLastKey;
    private String mstrName = "com.nd.pbl.pblrankinglist";

    /**
     * Receives values pushed by the provider for the observed key and writes the third argument
     * into the server text view. The cache text view is filled only by the lookup button.
     */
    private IKvDataObserver mKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
            mtvServer.setText(s1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank_test_cmp);

        mEtCmp1 = (EditText)findViewById(R.id.rank_et_cmp1);
        // Puts the cursor after any prefilled text so the user can append to the address.
        mEtCmp1.setSelection(mEtCmp1.getText().toString().length());
        mBtnGo1 = (Button) findViewById(R.id.rank_btn_test_cmp1);
        mBtnGo1.setOnClickListener(mOnClickListener);

        mEtCmp2= (EditText)findViewById(R.id.rank_et_cmp2);
        mEtCmp2.setSelection(mEtCmp2.getText().toString().length());
        mBtnGo2 = (Button) findViewById(R.id.rank_btn_test_cmp2);
        mBtnGo2.setOnClickListener(mOnClickListener);

        mBtnChangeSkin = (Button) findViewById(R.id.rank_btn_change_skin);
        mBtnChangeSkin.setOnClickListener(mOnClickListener);

        mEtDataProviderKey = (EditText)findViewById(R.id.rank_et_data_provider_key);
        mBtnGetDataProvided = (Button)findViewById(R.id.rank_btn_data_provider);
        mBtnGetDataProvided.setOnClickListener(mOnClickListener);

        mtvCacheTitle = (TextView)findViewById(R.id.rank_tv_cache_title);
        mtvCacheTitle.setOnClickListener(mOnClickListener);
        mtvCache = (TextView)findViewById(R.id.rank_tv_provided_data_cache);
        mtvServerTitle = (TextView)findViewById(R.id.rank_tv_server_title);
        mtvServerTitle.setOnClickListener(mOnClickListener);
        mtvServer = (TextView)findViewById(R.id.rank_tv_provided_data_server);

        // The provider is looked up by mstrName and the observer is registered at once for the key
        // box's initial text, so pushes arrive before any button is pressed.
        mReturnValue = mDataCenter.getKvProvider(mstrName);
        mstrLastKey = mEtDataProviderKey.getText().toString();
        mReturnValue.addObserver(mstrLastKey, mKvDataObserver);
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rank_btn_test_cmp1) {
                AppFactory.instance().goPage(TestCmpActivity.this, mEtCmp1.getText().toString());
            } else if (v.getId() == R.id.rank_btn_test_cmp2) {
                AppFactory.instance().goPage(TestCmpActivity.this, mEtCmp2.getText().toString());
            } else if (v.getId() == R.id.rank_btn_change_skin) {
                // When read permission is missing, the request is made only if no rationale is
                // due; otherwise this click does nothing. The skin loads only on a later click
                // after permission is granted.
                if (ContextCompat.checkSelfPermission(TestCmpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(TestCmpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(TestCmpActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    // Loads the skin file at State.CUSTOM's path. A new LoaderListener reports
                    // start, success or failure.
                    Skin.changeSkin(TestCmpActivity.this, State.CUSTOM.path, new LoaderListener());
                }
            } else if (v.getId() == R.id.rank_btn_data_provider) {
                // Re-registers only when the key box is non-empty and differs from the last key,
                // ignoring case. For example, with last key "abc", typing "ABC" keeps the old
                // registration and reads "abc".
                if (!TextUtils.isEmpty(mEtDataProviderKey.getText().toString()) &&
                        !mEtDataProviderKey.getText().toString().equalsIgnoreCase(mstrLastKey)) {
                    // Removing before adding keeps the observer registered under a single key at a
                    // time.
                    mReturnValue.removeObserver(mKvDataObserver);
                    mstrLastKey = mEtDataProviderKey.getText().toString();
                    mReturnValue.addObserver(mstrLastKey, mKvDataObserver);
                }
                // Always reads with mstrLastKey, so an empty key box still shows the value for the
                // previous key.
                mtvCache.setText(mReturnValue.getString(mstrLastKey));
            } else if (v.getId() == R.id.rank_tv_cache_title) {
                mtvCache.setText("");
            } else if (v.getId() == R.id.rank_tv_server_title) {
                mtvServer.setText("");
            }
        }
    };

    /**
     * Pairs a skin choice with its file path; CUSTOM points at the file on external storage.
     */
    private enum State {
        DEFAULT("default_skin_path"),
        CUSTOM(SKIN_DIR);

        private String path;
        State(String path) {
            this.path = path;
        }
    }

    /**
     * Skin loader callbacks. On success the activity relaunches itself so its views are inflated
     * again under the new skin; on failure it only shows a toast.
     */
    public class LoaderListener implements ILoaderListener {

        @Override
        public void onStart() {
            Logger.d(TestCmpActivity.class, "LoaderListener start");
        }

        @Override
        public void onSuccess() {
            Toast.makeText(TestCmpActivity.this, "Change Skin Success", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(TestCmpActivity.this, TestCmpActivity.class);
            // CLEAR_TOP clears activities above an existing instance in the task, and finish()
            // then closes this instance, so only the relaunched screen remains.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            Logger.d(TestCmpActivity.class, "LoaderListener success");
        }

        @Override
        public void onFailed() {
            Toast.makeText(TestCmpActivity.this, "Change Skin falied", Toast.LENGTH_SHORT).show();
            Logger.d(TestCmpActivity.class, "LoaderListener onFaliled");
        }
    }
}
