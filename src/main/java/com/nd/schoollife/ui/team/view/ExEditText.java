/*
 * An EditText that reports each text context-menu action (the menu item id) to an optional
 * listener before the normal handling runs. Callers register that listener with
 * setOnTextContextMenuItem.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

public class ExEditText extends EditText{
	private OnTextContextMenuItem mOnTextContextMenuItem = null;
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		// The listener is told first but cannot block the action: the super call always runs, and
		// its return value is what the menu receives.
		if(mOnTextContextMenuItem != null)
			mOnTextContextMenuItem.onTextContextMenuItem(id, this);
		return super.onTextContextMenuItem(id);
	}
	
	/**
	 * Callback that receives the menu item id and this view.
	 */
	public interface OnTextContextMenuItem{
		
		public void onTextContextMenuItem(int id, View v);
	} 
	public ExEditText(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init();
	}
	public ExEditText(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init();
	}
	
	public ExEditText(Context paramContext) {
		super(paramContext);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void init(){
		 
	}
	
	/**
	 * Passing null stops the notifications.
	 */
	public void setOnTextContextMenuItem(OnTextContextMenuItem onTextContextMenuItem){
		this.mOnTextContextMenuItem = onTextContextMenuItem;
	}
}
