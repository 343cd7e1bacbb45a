/*
 * Shows the participant list of one activity. onCreate reads the row-view factory and the activity
 * id from the intent, finds the list view, gives it the factory and starts the first load.
 * onDestroy tells the list view to release its work and clears the references.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActActivityUserListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.imapp.fix.Hack;

public class ActActivityUserListActivity extends BaseActivity {

    private ActActivityUserListView         mActActivityUserListView ;
    private ICreateActivityUserItemView     mItemView ;
    private String activity_id;

    public ActActivityUserListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void getIntentData(){
        Intent intent =   getIntent();
        if(intent !=null){
            // A parcelable ICreateActivityUserItemView from the caller decides how rows are drawn;
            // when it is absent or null, NormalActivityUserItemViewImp is used instead.
            if(intent.hasExtra("ACTIVITY_USER_ITEM")){
                mItemView = intent.getParcelableExtra("ACTIVITY_USER_ITEM");
            }

            if(mItemView == null){
                mItemView = new NormalActivityUserItemViewImp();
            }

            // Without "ACTIVITY_ID", activity_id stays null and is passed as it is to the load
            // task.
            if(intent.hasExtra("ACTIVITY_ID")){
                activity_id = intent.getStringExtra("ACTIVITY_ID");
            }
        }
    }


    private void initComponent(){

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_user);

        mActActivityUserListView = (ActActivityUserListView) findViewById(R.id.act_activity_user_list);

    }

    private void initData() {

        mActActivityUserListView.setData(this, mItemView);
        // setData runs first so the list has its context and row factory before the
        // CALL_STYLE_INIT request fills it.
        mActActivityUserListView.doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, activity_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_user_list_activity);
        getWindow().setBackgroundDrawable(null);
        getIntentData();
        initComponent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the list view release its resources before its reference is cleared.
        mActActivityUserListView.onDestroy();
        mActActivityUserListView = null;
        mItemView = null;
        activity_id = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
