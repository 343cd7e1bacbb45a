/*
 * Lists the activities of a user, either the signed-in user or a uid passed in the intent, and
 * reloads after a login. onCreate reads the uid and the row factory, registers for login and
 * logout broadcasts and finds the list view. It then sets the title, gives the list its uid and
 * scope filters, and loads from the cache task. onDestroy unregisters the same listener key that
 * initComponent registered.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActMyActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActMyActivity extends BaseActivity implements ISocialLoginListener {

    private ICreateActivityItemView mItemView ;
    private ActMyActivityListView   mListView ;
    private long                    mUid ;
    /**
     * Filters sent with every load; initData fills "scopeId" and "scopeType", and onLogin reuses
     * them.
     */
    private HashMap<String,String>  mSearchFilters = new HashMap<>();

    public ActMyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void getIntentData(){
        Intent intent =   getIntent();
        if(intent !=null){
            if(intent.hasExtra("ACTIVITY_ITEM")){
                mItemView = intent.getParcelableExtra("ACTIVITY_ITEM");
            }
            // A "uid" extra selects whose activities to show; without it, or without an intent,
            // the current user from ActUICfg is used.
            if(intent.hasExtra("uid")){
                mUid = intent.getLongExtra("uid", ActUICfg.getUid());
            }else{
                mUid = ActUICfg.getUid();
            }
        }else{
            mUid = ActUICfg.getUid();
        }

        // Falls back to the default row view when the caller supplied none.
        if(mItemView == null){
            mItemView = new NormalActivityItemViewImp();
        }
    }

    private void initComponent(){
        SocialLoginListenerUtils.getInstance().register("act_login_logout_broadcast", this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mListView = (ActMyActivityListView) findViewById(R.id.act_view_activity_list);
    }

    private void initData() {

        // The "my activities" title appears only when the shown uid equals the signed-in uid; any
        // other uid gets the "their activities" title.
        if(mUid == ActUICfg.getUid())
            getSupportActionBar().setTitle(R.string.act_my_activity_title);
        else
            getSupportActionBar().setTitle(R.string.act_ta_activity_title);
        mListView.setData(this ,mItemView);
        mListView.setUid(mUid);

        String scopeId = getIntent().getStringExtra("scopeId");
        // A missing or empty scope value becomes "0", and scopeType is handled the same way below.
        scopeId = TextUtils.isEmpty(scopeId) ? "0" : scopeId;
        String scopeType = getIntent().getStringExtra("scopeType");
        scopeType = TextUtils.isEmpty(scopeType) ? "0" : scopeType;
        mSearchFilters.put("scopeId", scopeId);
        mSearchFilters.put("scopeType", scopeType);

        loadData();
    }

    private void loadData() {
        // Loads through the cache task with the shared filter map.
        mListView.doGetCacheActivityListTask(mSearchFilters);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_activity);
        getIntentData();
        initComponent();
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListView.onDestroy();
        SocialLoginListenerUtils.getInstance().unregister("act_login_logout_broadcast", this);
    }

    @Override
    public void onLogin() {
        // After a login the list switches to the newly signed-in uid and reloads with the same
        // filters, even if another uid came from the intent. The title is left as it was.
        mUid = ActUICfg.getUid();
        mListView.setUid(mUid);
        loadData();
    }

    @Override
    public void onLoginCancel() {

    }
}
