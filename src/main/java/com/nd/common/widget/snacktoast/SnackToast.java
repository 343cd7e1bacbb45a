/*
 * A Toast whose view is inflated from conf_snack_toast, with its text view stretched to the screen
 * width and the toast pinned to the top centre at a vertical offset. Both setText overrides write
 * into that text view instead of Toast's own text.
 */
package com.nd.common.widget.snacktoast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.common.ScreenUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SnackToast extends Toast{
	/**
	 * The text view inside the inflated layout; both setText overrides write into it.
	 */
	private TextView autoScaleTextView;
	
	public SnackToast(Context context) {
		// Starts with empty text and a vertical offset of 0.
		this(context,"",0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SnackToast(Context context, String text) {
		this(context,text,0);
	}

	public SnackToast(Context context, String text, int yOffset) {
		super(context);
		LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Width equals the screen width from ScreenUtils and height wraps the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),  LinearLayout.LayoutParams.WRAP_CONTENT);
		View v = inflate.inflate(R.layout.conf_snack_toast, null);
		autoScaleTextView = (TextView) v
				.findViewById(R.id.textview);
		autoScaleTextView.setLayoutParams(params);
		// Runs after the field is assigned, so the null check in setText passes.
		setText(text);
		setPosition(0,yOffset);
		// A custom view is required because Toast's own setText throws for a toast not created by
		// makeText, which is why both setText variants are overridden.
		super.setView(v);
	}

	/**
	 * 修改位置
	 * @param x
	 * @param y
	 */
	public void setPosition(int x,int y) {
		// Top and horizontal-centre gravity, with x and y as offsets from that anchor.
		super.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, x, y);
	}

	@Override
	public void setText(int resId) {
		if (null != autoScaleTextView) {
			autoScaleTextView.setText(resId);
		}
	}

	@Override
	public void setText(CharSequence s) {
		if(null != autoScaleTextView){
			autoScaleTextView.setText(s);
		}
	}


}
