/*
 * An Activity that shows a given layout as a full-screen pop-up menu and finishes with a result
 * code chosen by the view that was tapped. getPopMenuIntent packs the layout id and parallel
 * arrays of view ids and result codes into numbered extras. onCreate unpacks them into a map, sets
 * the content view, and then registers this activity as click listener on the content root and on
 * each mapped view. Tapping the root finishes with POPMENU_RESULT_CODE_CANCEL; tapping a mapped
 * view finishes with that view's code.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.nd.android.skin.base.BaseActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现弹出菜单样式的Activity
 *  
 * 原理：点击外部时finish自身
 */
public class PopMenuActivity extends BaseActivity implements View.OnClickListener{
	public static final String POPMENU_LAYOUT_RES = "layoutresid";
	public static final String POPMENU_ONCLICK_COUNT = "onclickcount";
	public static final String POPMENU_ONCLICK_VIEW_ID_BASE = "viewid";
	public static final String POPMENU_ONCLICK_VIEW_RESULT_BASE = "result";
	public static final int POPMENU_RESULT_CODE_CANCEL = -1;
	
	/**
	 * Maps each clickable view id to the result code the activity finishes with.
	 */
	private HashMap<Integer, Integer> onViewClickResultCodes = null;
	
	public PopMenuActivity(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void finishSelf(int result){
		setResult(result);
		finish();
	}

	/**
	 * viewIds and resultCodes must each hold at least viewCount entries. Pair i is stored under
	 * numbered keys; for example, viewCount 2 gives viewid0/result0 and viewid1/result1.
	 */
	public static Intent getPopMenuIntent(Context context, int layoutResId, int viewIds[], int resultCodes[], int viewCount){
		Intent intent = new Intent(context, PopMenuActivity.class);
		intent.putExtra(POPMENU_LAYOUT_RES, layoutResId);
		intent.putExtra(POPMENU_ONCLICK_COUNT, viewCount);
		for(int i=0;i<viewCount;++i){
			intent.putExtra(POPMENU_ONCLICK_VIEW_ID_BASE + i, viewIds[i]);
			intent.putExtra(POPMENU_ONCLICK_VIEW_RESULT_BASE + i, resultCodes[i]);
		}
		
		return intent;
	}
	
	private void initData(){
		onViewClickResultCodes = new HashMap<Integer, Integer>();
		Intent intent = getIntent();
		// Missing extras default to 0, so a count of 0 maps nothing. With duplicate view ids, the
		// last result code wins.
		int count = intent.getIntExtra(POPMENU_ONCLICK_COUNT, 0);
		for(int i=0;i<count;++i){
			int viewId = intent.getIntExtra(POPMENU_ONCLICK_VIEW_ID_BASE + i, 0);
			int resultCode = intent.getIntExtra(POPMENU_ONCLICK_VIEW_RESULT_BASE + i, 0);
			onViewClickResultCodes.put(viewId, resultCode);
		}
	}
	
	private void initEvent(){
		View layout = getWindow().getDecorView().findViewById(android.R.id.content);
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setOnClickListener(this);
		
		// If a mapped id is absent from the layout, findViewById returns null and the resulting
		// exception is caught here. That also skips the remaining entries.
		try{
			for(Map.Entry<Integer, Integer> entry : onViewClickResultCodes.entrySet()){
				View view = findViewById(entry.getKey());
				view.setOnClickListener(this);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initView(){
		int layoutResId = getIntent().getIntExtra(POPMENU_LAYOUT_RES, 0);
		// The window is stretched to fill the screen so that taps around the menu land on the
		// content root. Without a layout id, an empty LinearLayout is shown instead, so any tap
		// cancels.
		if(layoutResId != 0){
			setContentView(layoutResId);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		else{
			LinearLayout layout = new LinearLayout(this);
			setContentView(layout);
		}
	}
	
	@Override
	public void onClick(View v) {
		View layout = getWindow().getDecorView().findViewById(android.R.id.content);
		// Every other view that reaches here was registered only because its id is a key in the
		// map, so the lookup finds its code.
		if(v.equals(layout))
			finishSelf(POPMENU_RESULT_CODE_CANCEL);
		else 
			finishSelf(onViewClickResultCodes.get(v.getId()));
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The order matters: initData builds the map that initEvent walks, and initView must set
		// the content before initEvent can find the views.
		initData();
		initView();
		initEvent();
	}
}
