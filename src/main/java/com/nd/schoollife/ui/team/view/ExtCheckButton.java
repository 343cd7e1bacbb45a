/*
 * A centred TextView that switches its background between two drawable resources according to a
 * check flag. It has no click handling of its own, so callers change the state with setCheck.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义选中框
 *
 */
public class ExtCheckButton extends TextView{
	private boolean check = false;
	private int checkImageId = 0;
	private int uncheckImageId = 0;

	public ExtCheckButton(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
		init();
	}

	public ExtCheckButton(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public ExtCheckButton(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public boolean getCheck(){
		return check;
	}
	
	public int getCheckImageId() {
		return checkImageId;
	}

	public int getUncheckImageId() {
		return uncheckImageId;
	}

	/**
	 * Resets the state and both image ids to 0, so calling it after setCheckImage or
	 * setUncheckImage discards those settings.
	 */
	public void init(){
		setGravity(android.view.Gravity.CENTER);
		check = false;
		checkImageId = 0;
		uncheckImageId = 0;
	}

	/**
	 * An id of 0 means unset, and the background then stays as it was. For example, unchecking
	 * without an uncheck image leaves the checked background showing.
	 */
	public void setCheck(boolean check){
		this.check = check;
		if(this.check){
			if(checkImageId != 0)
				setBackgroundResource(checkImageId);

		} else{
			if(uncheckImageId != 0)
				setBackgroundResource(uncheckImageId);
		}
	}

	/**
	 * 设置选中时的背景图片ID
	 */
	public void setCheckImage(int resId){
		checkImageId = resId;
	}
	
	/**
	 * 设置未选中时的背景图片ID
	 */
	public void setUncheckImage(int resId){
		uncheckImageId = resId;
	}
	
	/**
	 * Reapplies the current state, for example after setting image ids, because the setters do not
	 * refresh the background.
	 */
	public void updateCheck(){
		setCheck(check);
	}
}
