/*
 * Builds a tips dialog with a title, body text and zero, one or two text buttons. Callers
 * configure it through setters before it is shown. The setters only store values, and onCreateView
 * reads them once, when it first inflates the layout, so later setter calls do not change the
 * reused view. Back and menu keys are consumed and outside touches do not cancel it, so neither
 * closes the dialog.
 */
package com.nd.schoollife.ui.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class TipsDialog extends DialogFragment{

    private View contentView = null;
    /**
     * A value of 0 makes onCreateView center the host activity's window. Any other value is
     * applied to that window as it is.
     */
    private int gravity = 0;
    private String title, leftText, rightText, content;
    private TextView leftButton, rightButton;

    /**
     * BTN_NO hides the whole button row, BTN_ONE keeps only the left button, and BTN_TWO, the
     * default, keeps both buttons.
     */
    public enum TYPE_SHOW{
        BTN_NO, BTN_ONE, BTN_TWO;

        TYPE_SHOW() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    private TYPE_SHOW showType = TYPE_SHOW.BTN_TWO;
    private View.OnClickListener leftClickListener, rightClickListener;

    public TipsDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRightClickListener(View.OnClickListener listener){
        rightClickListener = listener;
    }

    public void setShowType(TYPE_SHOW type){
        showType = type;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * Writes the same field as setLeftClickListener, so whichever of the two is called last wins.
     */
    public void setLeftClickListenerAlt(View.OnClickListener listener){
        this.leftClickListener = listener;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 drops the title area and keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // An empty BitmapDrawable draws nothing, so the default dialog background is replaced and
        // only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view and copies the stored title, content, texts and
        // listeners into it. Later calls return the same view without re-reading the fields.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.forum_common_dialog_tips, container, false);
            Window window = getActivity().getWindow();
            // The gravity is applied to the activity's window, not to the dialog's window.
            if(gravity != 0) {
                window.getAttributes().gravity = gravity;
            } else {
                window.getAttributes().gravity = Gravity.CENTER;
            }
            ((TextView)contentView.findViewById(R.id.tv_common_tips_title)).setText(title);
            ((TextView)contentView.findViewById(R.id.tv_common_tips_content)).setText(content);
            //拦截背景区域的点击
            contentView.findViewById(R.id.ll_dialog_bg).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                }
            });
            leftButton = (TextView)contentView.findViewById(R.id.tv_common_tips_left);
            rightButton = (TextView)contentView.findViewById(R.id.tv_common_tips_right);

            // A listener is attached only when one was set. A visible button without a listener
            // does nothing when tapped.
            switch (showType){
                case BTN_NO:
                    contentView.findViewById(R.id.ll_common_tips_btns).setVisibility(View.GONE);
                    contentView.findViewById(R.id.view_common_tips_btn_divider_h).setVisibility(View.GONE);
                    break;
                case BTN_ONE:
                    //只显示左按钮
                    if(leftClickListener != null) {
                        leftButton.setOnClickListener(leftClickListener);
                    }
                    // In one-button mode the right button and the vertical divider beside it are
                    // hidden, so the left button stands alone.
                    rightButton.setVisibility(View.GONE);
                    contentView.findViewById(R.id.view_common_tips_btn_divider_v).setVisibility(View.GONE);
                    break;
                case BTN_TWO:
                    if(rightClickListener != null) {
                        rightButton.setOnClickListener(rightClickListener);
                    }
                    if(leftClickListener != null) {
                        leftButton.setOnClickListener(leftClickListener);
                    }
                    break;
                default: break;
            }

            //替换左右按钮文本
            if (!TextUtils.isEmpty(leftText)) {
                // This runs only for non-empty text. Null or empty text leaves the label that the
                // layout defines.
                leftButton.setText(leftText);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setText(rightText);
            }
        }
        // The cached view may still belong to a container from an earlier creation, and it must be
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        //监听返回键和menu键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back and menu keys, so back cannot cancel the
                // dialog. Every other key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }
        });
        //禁止点击外部取消
        getDialog().setCanceledOnTouchOutside(false);
        return contentView;
    }
}
