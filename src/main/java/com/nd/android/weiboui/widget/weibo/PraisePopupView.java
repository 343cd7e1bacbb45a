/*
 * Popup menu shown on a praise action, offering up to three rows: use all remaining praises, use
 * the threshold amount, or cancel all praises. showWindow sets which rows are visible from a
 * counter, measures the content and places it just above the anchor view. A click reports the
 * choice to the listener, then drops the listener and dismisses the popup, so setListener must be
 * called again before the next showWindow.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PrivilegeManager;

import utils.DisplayUtil;

/**
 * 点赞时显示的点赞选项菜单框
 */
public class PraisePopupView extends PopupWindow implements View.OnClickListener{
	
	//弹窗的所有布局
	View contentview;
	//弹窗的点赞阈值布局
	LinearLayout praiseThreshold;
	TextView praiseThresholdTv;
	//弹窗的当前剩余可赞数布局
	LinearLayout praiseMax;
	TextView praiseMaxTv;
	//弹窗的点赞取消全部布局
	LinearLayout praiseCancel;
	
	//第一二条分割线
	View thresholdDevider;
	View cancelDevider;
	
	//上下文
	private Context mContext;
	
	private int screenWidth;
	private int toEndMargin;
	private int bottomMargin;
	
	private int popupWidth;
	private int popupHeight;
	
	PraisePopupListener listener;
	
	/**
	 * Counter from the last showWindow call; the max row's click reads its remaining count.
	 */
	CmtIrtObjectCounter countObject;

	public PraisePopupView(Context context){
		super(context);
		mContext = context;
		init();
	}
	
	
	private void init(){
		// Inflated without a parent, so the popup window hosts it directly.
		contentview = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_praise_popup, null);
		praiseMax = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_max);
		praiseMaxTv = (TextView)contentview.findViewById(R.id.praise_popup_praise_max_tv);
		praiseThreshold = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_threshold);
		praiseThresholdTv = (TextView)contentview.findViewById(R.id.praise_popup_praise_threshold_tv);
		praiseCancel = (LinearLayout)contentview.findViewById(R.id.praise_popup_praise_cancel);
		thresholdDevider = contentview.findViewById(R.id.praise_popup_divider_threshold);
		cancelDevider = contentview.findViewById(R.id.praise_popup_divider_cancel);
		
		praiseCancel.setOnClickListener(this);
		praiseThreshold.setOnClickListener(this);
		praiseMax.setOnClickListener(this);
		
		
		setContentView(contentview); 
	    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
	    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable, so key focus stays with the window underneath.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable()); 
        
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        toEndMargin = DisplayUtil.dip2px(mContext, 8);
        bottomMargin = DisplayUtil.dip2px(mContext, 6);
	}
	
    /**
     * The listener must be set before a row is clicked. It is cleared and the popup is dismissed
     * only while showing, after the callback has run.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
		if(i == R.id.praise_popup_praise_cancel){
			listener.onPraiseCancelAll();
		}
		else if(i == R.id.praise_popup_praise_threshold){
			listener.onPraiseEffectInvoke(PrivilegeManager.THRESHOLD);
		}
		else if(i == R.id.praise_popup_praise_max){
			// Reads the remaining count at click time from the counter given to showWindow.
			listener.onPraiseEffectInvoke(countObject.getPraisedRemain());
		}
		
		if(isShowing()){
			this.listener = null;
			dismiss();
		}
    }
    
    public void setListener(PraisePopupListener listener){
    	this.listener = listener;
    }
	
	public void showWindow(View parent, CmtIrtObjectCounter counter) {
		//控制每一行显示赋值
		countObject = counter;
		
		int praiseAlready = countObject.getPraisedAlready();
		int maxRemain = countObject.getPraisedRemain();
		//status判断，控制每一行全显示或不显示
		if(maxRemain > 0){
			praiseMax.setVisibility(View.VISIBLE);
			praiseMaxTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_max_rec, maxRemain));
		}
			
		else{
			praiseMax.setVisibility(View.GONE);
		}
		
		// The threshold row appears only when it is a real option smaller than the max. With
		// THRESHOLD 10, remaining 25 shows both rows; remaining 8 shows only the max row.
		if(PrivilegeManager.THRESHOLD > 0 && maxRemain > PrivilegeManager.THRESHOLD){
			praiseThreshold.setVisibility(View.VISIBLE);
			praiseThresholdTv.setText(mContext.getResources().getString(R.string.weibo_privilege_praise_threshold, PrivilegeManager.THRESHOLD));
			
			thresholdDevider.setVisibility(View.VISIBLE);
		}
		else{
			praiseThreshold.setVisibility(View.GONE);
			thresholdDevider.setVisibility(View.GONE);
		}
		
		// Cancel needs at least one praise already given.
		if(praiseAlready > 0){
			praiseCancel.setVisibility(View.VISIBLE);
			
			//如果最上面的可赞数不显示，cancel项又显示，上一条分割线不显示
			if(maxRemain <= 0){
				cancelDevider.setVisibility(View.GONE);
			}
			else{
				cancelDevider.setVisibility(View.VISIBLE);
			}
		}else{
			praiseCancel.setVisibility(View.GONE);
			cancelDevider.setVisibility(View.GONE);
		}

		// Measures the content before showing so its height is known for placement.
		contentview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupWidth = contentview.getMeasuredWidth();
		popupHeight = contentview.getMeasuredHeight();
		
		int[] location = new int[2];
        parent.getLocationOnScreen(location);
        
        int x = location[0];
        int y = location[1];
        
        // Places the popup's top-left at the anchor's x and puts its bottom bottomMargin pixels
        // above the anchor's top, e.g. anchor y 800, height 150, margin 12 gives y 638.
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y - popupHeight - bottomMargin);
	}
	
	/**
	 * Callback for the popup rows: an effect with a praise count, or cancel all.
	 */
	public interface PraisePopupListener{
		void onPraiseEffectInvoke(int num);
		void onPraiseCancelAll();
	}
}
