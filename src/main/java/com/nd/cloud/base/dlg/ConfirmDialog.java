/*
 * Shows a centred yes/no dialog with a tip message and calls OnConfirmListener only when the
 * confirm button is tapped. onCreate inflates the layout, puts the tip into the content view, and
 * hooks both buttons to one shared click listener. It sizes the window to three quarters of the
 * screen width and to the content's own measured height. Either button dismisses the dialog.
 */
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.cloud.base.R;

public class ConfirmDialog extends AlertDialog {
    private OnConfirmListener mOnConfirmListener;
    private TextView mTvContent;
    private Button mBtnOK;
    private Button mBtnCancel;
    private String mTip;

    public ConfirmDialog(Context context, String tip, OnConfirmListener onConfirmListener) {
        super(context);
        mTip = tip;
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px wide screen the dialog is 810 px wide.
        int width = screenWidth * 3 / 4;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co_base_dlg_confim, null);
        mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
        mBtnOK = (Button) contentView.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        mTvContent.setText(mTip);
        mBtnOK.setOnClickListener(mClickListener);
        mBtnCancel.setOnClickListener(mClickListener);

        // A height spec of 0 means UNSPECIFIED with no size, so the content measures to its full
        // natural height at the fixed width, with no cap tied to the screen.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);

        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.gravity = Gravity.CENTER;
        window.width = width;
        window.height = contentView.getMeasuredHeight();
        getWindow().setAttributes(window);
        setContentView(contentView);
    }

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * assigns it to the buttons.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses first; a tap on the cancel button then skips the callback.
            dismiss();
            if (v.getId() == R.id.btn_confirm) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
            }
        }
    };

    public interface OnConfirmListener {
        void onConfirm();
    }
}
