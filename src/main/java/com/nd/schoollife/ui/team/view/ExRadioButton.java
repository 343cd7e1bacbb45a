/*
 * A radio-button row built on a RelativeLayout that holds a title TextView and a check ImageView,
 * and swaps the image background between the configured check and uncheck resources. Either init()
 * builds the children in code or initFromXml() picks them up from inflated XML. One of the two
 * must run before setTitle, getText or setCheck, because those use the child views. A click only
 * ever checks the button; unchecking comes from an ExRadioGroup, which setCheck(true) notifies so
 * the group can uncheck the button checked before.
 */
package com.nd.schoollife.ui.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.sdp.imapp.fix.Hack;

import utils.LanguageUtils;

/**
 * 自定义RadioButton
 */
public class ExRadioButton extends RelativeLayout implements View.OnClickListener{
	private Context mContext = null;
	private TextView tvTitle = null;
	private ImageView ivCheck = null;
	/**
	 * Both init methods reset this to false without refreshing the image, so call updateCheck
	 * after setting the resources to show the matching image.
	 */
	private boolean check = false;
	private OnExRadioCheckChange mOnExRadioCheckChange = null;
	/**
	 * A value of 0 means unset. setCheck then leaves the image unchanged when checking, and makes
	 * it transparent when unchecking.
	 */
	private int checkImgResId = 0;
	private int uncheckImgResId = 0;
	/**
	 * Set by ExRadioGroup.addExRadioButton and cleared by removeRadioButton; while it is null the
	 * button acts alone.
	 */
	private ExRadioGroup radioGroup = null;
	
	/**
	 *  确认框选中改变时的显示接口
	 */
	public interface OnExRadioCheckChange{
		public void onChangeCheck(boolean check);
	}
	
	public ExRadioButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
	}
	
	public ExRadioButton(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
	}
	
	public ExRadioButton(Context context) {
		super(context);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public boolean getCheck(){
		return check;
	}
	
	public String getText(){
		return tvTitle.getText().toString();
	}
	
	/**
	 * 编写代码方式实例本控件使用,注意，使用本方式不能进行外观设定
	 */
	public void init(){
		ivCheck = new ImageView(mContext);
		LayoutParams lp = new LayoutParams(DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 25));
		// For Arabic the check image goes to the left edge and the title to the right, mirroring
		// the default layout. Both are centred vertically, and the image is a fixed 25dp square.
		if(LanguageUtils.isArabic()){
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else{
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(ivCheck, lp);
		
		tvTitle = new TextView(mContext);
		tvTitle.setTextSize(17);
		tvTitle.setTextColor(0xff535353);
		tvTitle.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(LanguageUtils.isArabic()){
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else{
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(tvTitle, lp);
		
		check = false;
		setFocusable(true);
		setClickable(true);
		setOnClickListener(this);
	}
	
	/**
	 *  使用 XML 进行本控件的外观设定，并获取相应的控件句柄
	 */
	public void initFromXml(){
		// Depends on the XML child order: the first child must be the TextView and the second the
		// ImageView, or these casts throw ClassCastException.
		this.tvTitle = (TextView) this.getChildAt(0);
		this.ivCheck = (ImageView) this.getChildAt(1);
		check = false;
		setFocusable(true);
		setClickable(true);
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicking a button that is already checked does nothing, so the listener and the group
		// are not notified again.
		if(check == false)
			setCheck(true);
	}
	
	public void setCheck(boolean check){
		this.check = check;
		if(this.check){
			if(checkImgResId != 0)
				ivCheck.setBackgroundResource(checkImgResId);
		} else{
			if(uncheckImgResId != 0)
				ivCheck.setBackgroundResource(uncheckImgResId);
			else
				ivCheck.setBackgroundColor(0x00000000);
		}
		
		// The listener fires on every call, even when the state did not change, as with
		// updateCheck.
		if(mOnExRadioCheckChange != null)
			mOnExRadioCheckChange.onChangeCheck(check);
		
		// Only checking is reported. The group then calls setCheck(false) on its previous button,
		// and that call returns here without reaching the group again.
		if(check && radioGroup != null){
			radioGroup.notifyRadioClick(this);
		}
	}
	
	public void setCheckImgResId(int checkImgResId) {
		this.checkImgResId = checkImgResId;
	}

	public void setExRadioGroup(ExRadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public void setOnExRadioCheckChange(OnExRadioCheckChange onExRadioCheckChange){
		this.mOnExRadioCheckChange = onExRadioCheckChange;
	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}

	public void setUncheckImgResId(int resId) {
		this.uncheckImgResId = resId;
	}

	/**
	 * Reapplies the current state to the image, for example after the image resources change. It
	 * also fires the listener and, when checked, notifies the group.
	 */
	public void updateCheck(){
		setCheck(check);
	}
}
