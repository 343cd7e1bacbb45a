/*
 * Builds a themed dialog from a fixed layout through a Builder that collects title, message and
 * two button texts with their listeners, all from resource ids. create inflates the layout, sets
 * the panel to 90% of the screen width, hides any part that was not set, and wires the buttons so
 * that each click calls its listener and then dismisses the dialog. On API level 14 and above, the
 * two buttons are swapped.
 */
package com.nd.android.flower.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.flower.R;

public class CommonDialog2 extends Dialog {

    public CommonDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        private CharSequence title;
        private CharSequence message;
        private CharSequence leftText, rightText;
        private Drawable icon;
        private View customView;
        private OnClickListener leftListener, rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Width of the default display in pixels, used for the 90% panel width. On a
         * 1080-pixel-wide screen the panel is 972 pixels.
         */
        private int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            return dm.widthPixels;
        }

        /**
         * Parses the API level from the legacy string field and falls back to 7 if parsing fails.
         */
        private int getSdkVersion() {
            int version = 7;
            try {
                version = Integer.parseInt(Build.VERSION.SDK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return version;
        }

        public Builder setTitle(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public Builder setLeftButton(int textId, OnClickListener listener) {
            leftText = context.getText(textId);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, OnClickListener listener) {
            rightText = context.getText(textId);
            rightListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder values, so one builder can create
         * several dialogs.
         */
        public CommonDialog2 create() {
            final CommonDialog2 dialog = new CommonDialog2(context, R.style.Flower_MyDialog);
            // 导入布局
            dialog.setContentView(R.layout.flower_alert_dialog_layout);
            // 设置整体布局的大小比例
            ViewGroup layout = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);
            // The layout params are replaced rather than adjusted, so the height always wraps the
            // content.
            int width = (int)(getScreenWidth(context) * 0.9f);
            layout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 设置顶部图标和标题
            ImageView iconView = (ImageView) layout.findViewById(R.id.common_dialog_top_icon);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }

            TextView titleView = (TextView) layout.findViewById(R.id.common_dialog_top_title);
            titleView.setText(title);

            // 根据sdk版本切换确定取消响应顺序
            CharSequence lText, rText;
            final OnClickListener lListener, rListener;
            // From API level 14 up, what was set as the right button shows on the left and the
            // reverse, with each listener moving together with its text.
            if (getSdkVersion() >= 14) {
                lText = rightText;
                rText = leftText;
                lListener = rightListener;
                rListener = leftListener;
            } else {
                lText = leftText;
                rText = rightText;
                lListener = leftListener;
                rListener = rightListener;
            }

            // 设置左边按钮, 确定或取消
            Button leftButton = (Button) layout.findViewById(R.id.common_dialog_left_button);
            // A null text hides the button. A text without a listener shows a button with no click
            // handler, which therefore does not dismiss the dialog.
            if (lText != null) {
                leftButton.setText(lText);
                if (lListener != null) {
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The left button always reports BUTTON_POSITIVE and the right one
                            // BUTTON_NEGATIVE, even after the swap. The listener runs before the
                            // dialog is dismissed.
                            lListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                leftButton.setVisibility(View.GONE);
            }

            // 设置右边按钮，确定或取消
            Button rightButton = (Button) layout.findViewById(R.id.common_dialog_right_button);
            if (rText != null) {
                rightButton.setText(rText);
                if (rListener != null) {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // 设置主体内容
            TextView messageText = (TextView) layout.findViewById(R.id.common_dialog_content);
            // With no message the content view is hidden, leaving only the title and the buttons.
            if (message != null) {
                messageText.setText(message);
            } else {
                messageText.setVisibility(View.GONE);
            }

            // 设置自定义布局
            LinearLayout customLayout =
                    (LinearLayout) layout.findViewById(R.id.common_dialog_custom_view_layout);
            // The custom view is added to the container with wrap-content size on both axes.
            // Without one, the container is hidden.
            if (customView != null) {
                customLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                customLayout.setVisibility(View.GONE);
            }

            return dialog;
        }
    }
}
