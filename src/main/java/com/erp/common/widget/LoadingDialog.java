/*
 * RelativeLayout that fills itself from layout_common_loading in each of its three constructors,
 * so the loading view looks the same whether it is built in code or inflated from XML, with or
 * without a style attribute.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.erp.common.R;

/**
 * 全局等待框
 *
 */
public class LoadingDialog extends RelativeLayout {

	public LoadingDialog(Context context) {
		super(context);
		// Inflating with this as root attaches the layout's views as children of this view.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_common_loading, this);
	}

	public LoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_common_loading, this);
	}

	public LoadingDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_common_loading, this);
	}
	
	

}
