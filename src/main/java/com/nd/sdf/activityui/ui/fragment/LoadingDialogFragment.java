/*
 * Shows a non-cancelable, title-less loading dialog with an animated image and an optional message
 * read from the newInstance arguments. The base class creates the dialog, and onCreateView
 * configures its window and returns the loading layout as its content.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ScreenUtil;

public class LoadingDialogFragment extends DialogFragment {

    public static final String KEY_MESSAGE = "key_message";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks dismissal by the back key, so the caller must dismiss the dialog when loading
        // ends.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = "";
        Bundle arguments = this.getArguments();
        // A missing, null or empty message leaves message empty, which hides the text view further
        // down.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(KEY_MESSAGE))) {
            message = arguments.getString(KEY_MESSAGE);
        }

        Window window = this.getDialog().getWindow();
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.dimAmount = 0.3F;
        window.setAttributes(dialogParams);
        getDialog().setCancelable(false);
        // The content frame is passed only so the root's layout parameters are applied;
        // attachToRoot is false because DialogFragment adds the returned view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.act_fragment_loading, (ViewGroup) window.findViewById(android.R.id.content), false);

        ImageView load = (ImageView) contentView.findViewById(R.id.iv_fragent_loading);
        load.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading));


        TextView loadMessageView = (TextView) contentView.findViewById(R.id.tv_fragent_loading_message);

        if (!TextUtils.isEmpty(message)) {
            loadMessageView.setVisibility(View.VISIBLE);
            loadMessageView.setText(message);
        } else {
            loadMessageView.setVisibility(View.GONE);
        }

        // Color 0 is fully transparent, so only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Width wraps the content; height is ScreenUtil.dip2px of 101 for this context.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(getContext(), 101.0F));
        return contentView;
    }

    public static LoadingDialogFragment newInstance(String message) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MESSAGE, message);
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }
}
