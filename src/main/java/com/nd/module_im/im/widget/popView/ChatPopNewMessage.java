/*
 * Shows a running count of new messages as the label's text, with any value above 99 shown as
 * "99+". Hiding the label in any way resets the count, so the next increment starts again from 1.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class ChatPopNewMessage extends TextView {
	private int count = 0;

	public ChatPopNewMessage(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ChatPopNewMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatPopNewMessage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * This only changes the text; callers must call updateVisibility for the label to appear.
	 * Going from 99 to 100 shows "99+".
	 */
	public void incrementCount() {
		count++;
		if (count > 99) {
			setText("99+");
		} else {
			setText(count + "");
		}
	}

	public void updateVisibility() {
		if (count > 0) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}

	}

	public int getCount() {
		return count;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			count = 0;
		}
	}
}
