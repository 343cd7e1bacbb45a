/*
 * Shows a bottom sheet with two caller-labelled actions and a cancel button, and reports which
 * action was tapped through OnActionListener. The constructor only stores the labels and the
 * listener. onCreate inflates the layout, wires all three buttons to this dialog's onClick, and
 * sizes the window to the full screen width and at most three quarters of the screen height. Every
 * tap dismisses the dialog first; the listener, if set, then gets ACTION_FIRST or ACTION_SECOND,
 * while cancel only dismisses.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.cloud.base.R;

public class Action3Dialog extends AlertDialog implements View.OnClickListener {
    /**
     * Codes passed to OnActionListener.onAction: 1 for a btn1 tap, 2 for a btn2 tap.
     */
    public final static int ACTION_FIRST = 1;
    public final static int ACTION_SECOND = 2;

    private final String mAction1Text, mAction2Text;
    private final OnActionListener mOnActionListener;

    public Action3Dialog(Context context, String action1Text, String action2Text,
                         OnActionListener onActionListener) {
        super(context);
        mAction1Text = action1Text;
        mAction2Text = action2Text;
        mOnActionListener = onActionListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback, so the listener runs while the sheet is already
        // closing; btn_cancel matches neither branch and only dismisses.
        dismiss();
        if (v.getId() == R.id.btn1) {
            if (mOnActionListener != null) {
                mOnActionListener.onAction(ACTION_FIRST);
            }
        } else if (v.getId() == R.id.btn2) {
            if (mOnActionListener != null) {
                mOnActionListener.onAction(ACTION_SECOND);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_action_sheet3, null);

        TextView btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        TextView btnAction1 = (TextView) contentView.findViewById(R.id.btn1);
        TextView btnAction2 = (TextView) contentView.findViewById(R.id.btn2);
        btnCancel.setOnClickListener(this);
        btnAction1.setOnClickListener(this);
        btnAction2.setOnClickListener(this);

        btnAction1.setText(mAction1Text);
        btnAction2.setText(mAction2Text);

        // Measures at exactly the screen width with the height capped at three quarters of the
        // screen, so the window height below can follow the content.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight * 3 / 4, View.MeasureSpec.AT_MOST));

        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM;
        window.width = screenWidth;
        // Example: on a 1920 px tall screen the cap is 1440; content measuring 600 px gives a 600
        // px window, and content of 2000 px is held to 1440.
        window.height = Math.min(screenHeight * 3 / 4, contentView.getMeasuredHeight());
        getWindow().setAttributes(window);
        setContentView(contentView);
    }

    /**
     * Receives ACTION_FIRST or ACTION_SECOND only after the dialog has been dismissed.
     */
    public interface OnActionListener {
        void onAction(int action);
    }
}
