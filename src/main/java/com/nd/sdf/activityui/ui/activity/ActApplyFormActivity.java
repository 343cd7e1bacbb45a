/*
 * Hosts an activity's HTML application form in a web view and returns a result to the caller on
 * back. getIntentData reads the title, the HTML, the activity id and the submit flag. The toolbar
 * and web view are built and the page is loaded only when the HTML is non-empty; otherwise the
 * layout stays inert. A JavaScript bridge registered as "ActAndroid" carries the activity id and
 * the submit flag to the page. Leaving by the back key sets result code 998 with a refresh flag.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.business.jsInterface.ActActivityListJsInterface;
import com.nd.sdf.activityui.ui.view.ActCommonWebView;
import com.nd.sdp.imapp.fix.Hack;

import utils.LogUtils;

public class ActApplyFormActivity extends BaseActivity {

    private ActCommonWebView mActCommonWebView;
    private String mHtml;
    private ActActivityListJsInterface mActActivityListJsInterface;
    private String mTitleText;
    private String mActivityId; 
    /**
     * Submit mode handed to the JS bridge; it stays 0 when the intent lacks
     * "ACT_APPLYFORM_FLAG_INT".
     */
    private int mSubmitFlag;

    public ActApplyFormActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent!=null){
            if(intent.hasExtra("ACT_TITLE_TEXT")){
                mTitleText = intent.getStringExtra("ACT_TITLE_TEXT");
            }
            if(intent.hasExtra("ACT_APPLY_FORM_HTML")){
                mHtml = intent.getStringExtra("ACT_APPLY_FORM_HTML");
            }
            if(intent.hasExtra("ACT_APPLY_FORM_ACTIVITY_ID")){
                mActivityId = intent.getStringExtra("ACT_APPLY_FORM_ACTIVITY_ID");
            }
            if(intent.hasExtra("ACT_APPLYFORM_FLAG_INT")){
                mSubmitFlag = intent.getIntExtra("ACT_APPLYFORM_FLAG_INT", 2);
            }
            // Null or empty HTML is only logged. initComponent and initData are skipped, so
            // mActCommonWebView stays null and the toolbar is never set up.
            if (TextUtils.isEmpty(mHtml)) {
                LogUtils.d(ActApplyFormActivity.class.getName(), "Html Is Null!");
            }else{
                initComponent();
                initData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_form_activity);
        getIntentData();
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_str_apply_form);
        mActCommonWebView = (ActCommonWebView) findViewById(R.id.acw_content);
    }

    private void initData(){
        // A title from the caller replaces the default form title that initComponent set.
        if(!TextUtils.isEmpty(mTitleText)){
            getSupportActionBar().setTitle(mTitleText);
        }
        // If the bridge constructor throws IllegalAccessException, the trace is printed and the
        // page still loads, but without the "ActAndroid" bridge.
        try {
            mActActivityListJsInterface = new ActActivityListJsInterface(this, mActivityId);
            mActActivityListJsInterface.setSubmitFlag(mSubmitFlag);
            mActCommonWebView.addJavascriptInterface(mActActivityListJsInterface, "ActAndroid");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mActCommonWebView.loadHTML(mHtml);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves through fallback with needRefresh false and consumes the
        // event; any other key gets the default handling.
        switch (keyCode) {  
        case KeyEvent.KEYCODE_BACK:  
            fallback(false);
            return true;  
        default:  
            return super.onKeyDown(keyCode, event);  
        }  
    }

    /**
     * Sets result code 998 with the refresh flag and an error message, then finishes, so the
     * caller can read both extras.
     */
    public void fallback(String errorMsg, boolean needRefresh) {
        try {  
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG", needRefresh);
            intent.putExtra("ACTIVITY_DETAIL_APPLY_ERROR_MSG", errorMsg);
            setResult(998, intent);  
            finish();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
    }
    
    /**
     * Same as the two-argument form but without an error message extra.
     */
    public void fallback(boolean needRefresh) {
        try {  
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_DETAIL_ALL_NEED_REFRESH_FLAG", needRefresh);
            setResult(998, intent);  
            finish();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }   
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow finishes without setting a result, unlike the back key.
        finish();
        return true;
    }
}
