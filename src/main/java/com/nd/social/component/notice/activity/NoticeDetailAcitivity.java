/*
 * Shows a notice detail page in the inherited Cordova web view, with the same header, back button
 * and progress bar layout as CommonWebAcitivity. A ShowFeedbackEvent from the page opens
 * CommonWebAcitivity with that event's url and params. A NoticeLanguageChangeEvent reloads the
 * current page. The header button closes the screen, while the Back key does so only when the web
 * view has history.
 */
package com.nd.social.component.notice.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.social.component.notice.NoticeComponent;
import com.nd.social.component.notice.events.NoticeLanguageChangeEvent;
import com.nd.social.component.notice.events.ShowFeedbackEvent;
import com.nd.social.nnv.lib.base.CordovaNewBaseActivity;
import com.nd.social.nnv.lib.event.IEvent;
import com.nd.social.nnv.lib.jscall.JsConfigTools;
import com.nd.social.notice.R;

public class NoticeDetailAcitivity extends CordovaNewBaseActivity {
	private TextView mTvTitle;
	private View		mBtnBack;
	private ProgressBar mPb;
	
    @Override
    protected void createViews() {
        super.createViews();
        
        appView.addJavascriptInterface(new JsConfigTools(NoticeComponent.getComponentId()), "jsConfigTools");
 		
        root.setBackgroundResource(android.R.color.white);
        View vParent = LayoutInflater.from(this).inflate(R.layout.notice_common_head, null);
        mTvTitle = (TextView) vParent.findViewById(R.id.header_text_title);
        mBtnBack = vParent.findViewById(R.id.header_btn_left);
        setBackBtnStatus(mBtnBack);
        mPb = (ProgressBar) vParent.findViewById(R.id.pb);
        // Index 0 places the header before the existing children of root, above the web view.
        root.addView(vParent, 0);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
        // The same activity instance is reused, so the new intent is passed to the inherited
        // loadData to show its content.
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
    	// Event handling is posted to the UI thread because it starts an activity and reloads the
    	// web view.
    	runOnUiThread(new Runnable() {
			public void run() {
				if(event instanceof ShowFeedbackEvent){
					ShowFeedbackEvent feedbakcEvent = (ShowFeedbackEvent) event;
					// The feedback page opens as a separate activity, so this detail page stays
					// beneath it in the back stack.
					Intent i = new Intent(NoticeDetailAcitivity.this, CommonWebAcitivity.class);
					i.putExtra("url", feedbakcEvent.url);
					i.putExtra("is_back_gone", false);
					i.putExtra("params", feedbakcEvent.params);
					NoticeDetailAcitivity.this.startActivity(i);
				}
		    	if(event instanceof NoticeLanguageChangeEvent){
		    		appView.reload();
		    	}
			}
		});
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With web history, Back finishes the screen instead of stepping back in the page;
		// otherwise the base class handles the key.
		if (appView.canGoBack()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
