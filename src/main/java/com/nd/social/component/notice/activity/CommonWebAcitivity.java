/*
 * Shows a web page in the inherited Cordova web view, under a header with a title, a back button
 * and a progress bar. createViews inserts the header above the web view and exposes JsConfigTools
 * to page scripts. The page start and finish callbacks show and hide the progress bar. onEvent
 * finishes the screen or reloads the page on the UI thread.
 */
package com.nd.social.component.notice.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.social.component.notice.NoticeComponent;
import com.nd.social.component.notice.events.FinishOrgTreeEvent;
import com.nd.social.component.notice.events.NoticeLanguageChangeEvent;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.jscall.JsConfigTools;
import com.nd.social.notice.R;

public class CommonWebAcitivity extends CordovaNewBaseActivity {
	private TextView mTvTitle;
	private View		mBtnBack;
	private ProgressBar mPb;
	
    @Override
    protected void createViews() {
        super.createViews();

        // Page scripts can reach this JsConfigTools instance, tied to the notice component id, as
        // the global object jsConfigTools.
        appView.addJavascriptInterface(new JsConfigTools(NoticeComponent.getComponentId()), "jsConfigTools");
 		
        root.setBackgroundResource(android.R.color.white);
        View vParent = LayoutInflater.from(this).inflate(R.layout.notice_common_head, null);
        mTvTitle = (TextView) vParent.findViewById(R.id.header_text_title);
        mBtnBack = vParent.findViewById(R.id.header_btn_left);
        setBackBtnStatus(mBtnBack);
        mPb = (ProgressBar) vParent.findViewById(R.id.pb);
        // Index 0 puts the header before the views already in root, so it sits above the web view.
        root.addView(vParent, 0);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonWebAcitivity.this.doBack();
			}
		});
    }
	
	private void doBack(){
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only when the web view has history; with no history the key falls
		// through to the base class.
		if (appView.canGoBack()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				doBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected boolean isCreateViews() {
        return true;
    }
    
    @Override
    protected void setTitle(String title){
        mTvTitle.setText(title);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        loadData(intent);
    }
    
    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
		mPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
		mPb.setVisibility(View.GONE);
    }
    
    @Override
    public void onEvent(final IEvent event) {
    	super.onEvent(event);
    	// Posting to the UI thread keeps finish and reload on the main thread, whichever thread
    	// delivers the event.
    	runOnUiThread(new Runnable() {
			public void run() {
		    	if(event instanceof FinishOrgTreeEvent){
		    		CommonWebAcitivity.this.finish();
		    	}
		    	if(event instanceof NoticeLanguageChangeEvent){
		    		appView.reload();
		    	}
			}
		});
    }
}
