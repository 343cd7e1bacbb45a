/*
 * Footer for a pull-to-load list: a progress bar with a hint text, inflated in initView and
 * toggled through setState. STATE_LOADING shows the progress bar with loading text. STATE_NORMAL
 * and STATE_HIDE both hide the content, and any other value changes nothing.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class PullRefreshListViewFooter extends LinearLayout {
	
	private Context mContext;
	private View footerContent;
    private ProgressBar layoutFooterProgressbar;
    private TextView layoutFooterHintTextview;
    
    public final static int STATE_NORMAL = 0;
    public final static int STATE_HIDE = 1;
    public final static int STATE_LOADING = 2;
	public PullRefreshListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	    initView(context);
	}
	
	public PullRefreshListViewFooter(Context context) {
		super(context);
		
	    initView(context);
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
	}
	
	
    
    /**
     * 初始化视图，上拉加载更多
     */
    private void initView(Context context) {
    	mContext = context;
    	footerContent = LayoutInflater.from(mContext).inflate(R.layout.conf_layout_pull_listview_footer, null);
        // The content is inflated without a parent, so its width and height are set here: full
        // width, wrapped height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerContent.setLayoutParams(layoutParams);
        layoutFooterProgressbar = (ProgressBar)footerContent.findViewById(R.id.layout_footer_progressbar);
        layoutFooterHintTextview = (TextView)footerContent.findViewById(R.id.layout_footer_hint_textview);
        
        // The footer starts hidden, so isLoading is false until STATE_LOADING is set.
        setState(STATE_NORMAL);
        
        addView(footerContent);
    }
    
    /**
     * reset
     */
    private void reset() {
        // This makes the content visible with the "click more" hint and no progress bar.
        layoutFooterProgressbar.setVisibility(View.INVISIBLE);
        layoutFooterHintTextview.setText(R.string.conf_pull_refresh_click_more);
        footerContent.setVisibility(View.VISIBLE);
    }
    
    /**
     * hide
     */
    public void hide() {
        layoutFooterProgressbar.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the footer's height in the layout, unlike GONE.
        footerContent.setVisibility(View.INVISIBLE);
    }
    
    /**
     * isLoading
     */
    public boolean isLoading() {
        // This is true whenever the content is visible, including after reset() shows the "click
        // more" hint.
        return footerContent.getVisibility() == View.VISIBLE;
    }
    
    /**
     * setState
     */
    public void setState(int state) {
        // STATE_NORMAL and STATE_HIDE take the same path; both just hide the footer.
        if (state == STATE_NORMAL) {
            hide();
        }
        else if (state == STATE_HIDE) {
        	hide();
        }
        else if (state == STATE_LOADING) {
            show();
        }
    }
    
    /**
     * show
     */
    public void show() {
        layoutFooterProgressbar.setVisibility(View.VISIBLE);
        layoutFooterHintTextview.setText(R.string.conf_pull_refresh_loading);
        footerContent.setVisibility(View.VISIBLE);
    }
}
