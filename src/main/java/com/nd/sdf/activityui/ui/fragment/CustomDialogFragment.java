/*
 * Builds a non-cancelable AlertDialog from a custom layout whose title, message and two buttons
 * are driven by strings passed through newInstance and stored in the fragment arguments.
 * onCreateDialog reads those arguments and makes visible and fills only the views whose text is
 * non-empty. It also wires each of those buttons to forward clicks to a listener set separately
 * through the setters. onCreateView then sets the dim of the background behind the dialog. Neither
 * button dismisses the dialog by itself, so the listeners decide when it closes.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.sdf.activityui.R;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Argument keys; onCreateDialog reads them with matching string literals, so a change here
     * must be made there too.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_R_LEFT_TEXT = "key_r_left_text";
    public static final String KEY_R_RIGHT_TEXT = "key_r_right_text";

    /**
     * Listeners live only in fields, not in the arguments, so a fragment recreated by the system
     * starts without them and its button clicks do nothing until they are set again.
     */
    private CustomDialogFragment.OnNegativeButtonClickListener mOnNegativeButtonClickListener;
    private CustomDialogFragment.OnPositiveButtonClickListener mOnPositiveButtonClickListener;

    public CustomDialogFragment() {
    }

    /**
     * The left text becomes the negative button and the right text the positive one; a null or
     * empty value leaves the matching view unfilled and not made visible.
     */
    public static CustomDialogFragment newInstance(String title, String message, String rLeftText, String rRightText) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_MESSAGE, message);
        arguments.putString(KEY_R_LEFT_TEXT, rLeftText);
        arguments.putString(KEY_R_RIGHT_TEXT, rRightText);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Empty defaults leave a view unfilled when the fragment has no arguments or a key is
        // absent.
        String title = "";
        String message = "";
        String negativeButtonText = "";
        String positiveButtonText = "";
        Bundle arguments = getArguments();
        if(arguments != null) {
            if(arguments.containsKey("key_title")) {
                title = arguments.getString("key_title");
            }

            if(arguments.containsKey("key_message")) {
                message = arguments.getString("key_message");
            }

            if(arguments.containsKey("key_r_left_text")) {
                negativeButtonText = arguments.getString("key_r_left_text");
            }

            if(arguments.containsKey("key_r_right_text")) {
                positiveButtonText = arguments.getString("key_r_right_text");
            }
        }

        // With no parent passed, the layout root's own layout parameters are not applied; the
        // AlertDialog sizes the view itself.
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.act_fragment_custom_dialog, (ViewGroup)null);
        TextView titleTv = (TextView)contentView.findViewById(R.id.tv_custom_dialog_title);
        TextView messageTv = (TextView)contentView.findViewById(R.id.tv_custom_dialog_message);
        // Lets the message text scroll when it is longer than the height the layout gives the
        // view.
        messageTv.setMovementMethod(new ScrollingMovementMethod());
        TextView negativeButton = (TextView)contentView.findViewById(R.id.tv_custom_dialog_r_left_text);
        TextView positiveButton = (TextView)contentView.findViewById(R.id.tv_custom_dialog_confirm_r_right_text);
        if(!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        if(!TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(message);
        }

        if(!TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText);
            // The listener field is read at click time, so a listener set after the dialog is
            // shown still receives the click; with none set the click is ignored.
            negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    if(CustomDialogFragment.this.mOnNegativeButtonClickListener != null) {
                        CustomDialogFragment.this.mOnNegativeButtonClickListener.onNegativeButtonClick();
                    }

                }
            });
        }

        if(!TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    if(CustomDialogFragment.this.mOnPositiveButtonClickListener != null) {
                        CustomDialogFragment.this.mOnPositiveButtonClickListener.onPositionButtonClick();
                    }

                }
            });
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getActivity());
        builder.setView(contentView);
        // The back key and touches outside cannot dismiss the dialog; only a dismiss call closes
        // it.
        this.setCancelable(false);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment creates it before asking for a
        // view; the shade behind the dialog is set to 0.3 opacity.
        WindowManager.LayoutParams dialogParams = this.getDialog().getWindow().getAttributes();
        dialogParams.dimAmount = 0.3F;
        this.getDialog().getWindow().setAttributes(dialogParams);
        // The base implementation supplies no view of its own, so the content stays the view given
        // to the builder.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setOnNegativeButtonClickListener(CustomDialogFragment.OnNegativeButtonClickListener listener) {
        this.mOnNegativeButtonClickListener = listener;
    }

    public void setOnPositiveButtonClickListener(CustomDialogFragment.OnPositiveButtonClickListener listener) {
        this.mOnPositiveButtonClickListener = listener;
    }

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClickListener {
        /**
         * Called for the right-hand, positive button.
         */
        void onPositionButtonClick();
    }
}
