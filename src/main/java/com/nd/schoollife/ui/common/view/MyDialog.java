/*
 * A title-less Dialog whose layout, given by id, is inflated in the constructor. The layout must
 * have a LinearLayout root containing button1, button2 and a custom_flayout LinearLayout. Callers
 * set up the buttons and add content through the methods below, and onCreate then installs the
 * inflated view as the dialog content and makes the dialog cancelable.
 */
package com.nd.schoollife.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class MyDialog extends Dialog {
    //dialog布局文件的layoutId
    private int layoutId;
    //用户自定义的布局
    private LinearLayout customerView;
    private Context mContext;
    private Button btn01, btn02;
    private LinearLayout contentLayoutView;//内容区域

    public MyDialog(Context context, int layoutId) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.layoutId = layoutId;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the root's layout params are ignored. The root
        // must be a LinearLayout or the cast throws.
        customerView = (LinearLayout) inflater.inflate(this.layoutId, null);
        // If the layout lacks these ids the fields are null. setCancelBtnVisable checks for that,
        // but the button setters do not.
        btn01 = (Button) customerView.findViewById(R.id.button1);
        btn02 = (Button) customerView.findViewById(R.id.button2);
        contentLayoutView = (LinearLayout) customerView.findViewById(R.id.custom_flayout);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void addContentView(View view) {
        if (view != null) {
            // Each added view is appended to the content area with wrap-content width and a fixed
            // height of 200 pixels.
            contentLayoutView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200));
            //设置内容居中显示
              contentLayoutView.setGravity(Gravity.CENTER);
        }
    }

    public LinearLayout getCustomerView() {
        return this.customerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view inflated in the constructor becomes the content here, so changes made to it
        // before show() are kept.
        setContentView(this.customerView);
        this.setCancelable(true);
    }

    /**
     * 设置取消按钮是否可见
     *
     * @param visible
     */
    public void setCancelBtnVisable(int visible) {
        // The value goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        if (btn02 != null) {
            btn02.setVisibility(visible);
        }
    }

    public void setNegativeButton(final String text, final DialogInterface.OnClickListener listener) {
        // A null listener hides the negative button instead of wiring it. A tap reports BUTTON2
        // but, unlike the positive button, does not dismiss the dialog.
        if (listener != null) {
            btn02.setText(text);
            btn02.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    listener.onClick(MyDialog.this, Dialog.BUTTON2);
                }
            });
        } else {
            btn02.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(final String text,
                                  final DialogInterface.OnClickListener listener) {
        // A null listener hides the positive button. Otherwise a tap reports BUTTON1 to the
        // listener first and then dismisses the dialog.
        if (listener != null) {
            btn01.setText(text);
            btn01.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    listener.onClick(MyDialog.this, Dialog.BUTTON1);
                    dismiss();
                }
            });
        } else {
            btn01.setVisibility(View.GONE);
        }
    }



}
