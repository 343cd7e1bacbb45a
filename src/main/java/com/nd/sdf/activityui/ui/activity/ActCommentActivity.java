/*
 * Shows the comment list of one activity and tells the caller whether a comment was posted. The
 * activity module from the intent supplies the id used to set up the list view and start its first
 * load. The list view also receives the fragment manager. Both the back key and the toolbar up
 * arrow go through fallback, which returns RESULT_OK with the view's posted-comment flag.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActCommentListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

public class ActCommentActivity extends BaseActivity{

    private ActivityModule mActModule ;
    
    private ActCommentListView     mView ;

    public ActCommentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private void fallback() {
        try {  
            Intent intent = new Intent();
            // The refresh flag is added only when the list view exists; the result is set and the
            // activity finishes either way.
            if(mView!=null)
                intent.putExtra("ACTIVITY_DETAIL_COMMENT_NEED_REFRESH_FLAG", mView.isPostedComment());
            setResult(RESULT_OK, intent);  
            finish();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }     
    }
    
    private void getIntentData(){
        
        Intent intent =   getIntent();
        // mActModule is read only when the intent carries extras, yet initValue dereferences it
        // afterwards.
        if(intent.getExtras()!=null){
            mActModule =  intent.getParcelableExtra("activity");
        }
    }

    private void initValue(){
        // setParams gives the view its activity id before the CALL_STYLE_INIT load starts.
        mView.setParams(mActModule.getActivityId());
        mView.doGetCommentList(ActCallStyle.CALL_STYLE_INIT, mActModule.getActivityId());
    }
    
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_str_comment_list_title);
        mView = (ActCommentListView) findViewById(R.id.view_act_comment_list_view);
        mView.setFragmentTransaction(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment_list_activity);
        getIntentData();
        initView();
        initValue();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {  
            case KeyEvent.KEYCODE_BACK:  
                fallback();
                return true;  
            default:  
                return super.onKeyDown(keyCode, event);  
        }  
    }

    @Override
    public boolean onSupportNavigateUp() {
        fallback();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the list view release its work when the screen is destroyed.
        if(mView!=null)
            mView.destory();
    }
}
