/*
 * Supplies consecutive integers to a wheel picker. The item at index i reads as the start number
 * plus i, and the wheel has exactly the given count of items. Each item's text view is given a
 * minimum height of 36 dp.
 */
package com.nd.cloud.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The numeric adapter.
 */
public class WheelNumberAdapter extends AbstractWheelTextAdapter {

	// The starter number
	private final int mStartNumber;

	// The counter number
	private final int mCount;

	private final Context mContext;

	/**
	 * Constructor
	 * 
	 * @param context 上下文
	 * @param number 开始数字
	 * @param count 数字总数
	 */
	public WheelNumberAdapter(final Context context, final int number, final int count) {
		super(context);

		mContext = context;
		mStartNumber = number;
		mCount = count;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * @see com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter#configureTextView(android.widget.TextView)
	 */
	@Override
	protected void configureTextView(final TextView view) {
		super.configureTextView(view);

		// Density converts dp to pixels; at density 2.0 the minimum height is 72 px.
		float value = mContext.getResources().getDisplayMetrics().density * 36;
		view.setMinimumHeight((int) value);
	}

	/**
	 * 
	 * @see com.nd.cloud.base.view.wheel.AbstractWheelTextAdapter#getItemText(int)
	 */
	@Override
	protected CharSequence getItemText(final int index) {
		// For example, a start number of 1990 and index 5 give "1995".
		return String.valueOf(mStartNumber + index);
	}

	@Override
	public int getItemsCount() {
		return mCount;
	}
}
