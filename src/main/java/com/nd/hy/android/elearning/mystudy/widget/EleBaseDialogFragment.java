/*
 * Base dialog fragment that sets a frameless style, keeps the dialog open when the user touches
 * outside it, and splits view creation into two subclass steps. onCreateView is final: it asks
 * onBaseCreateView for the root view, then passes that view to bindView before returning it. The
 * two toast helpers differ only in how long the message stays on screen.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.elearning.mystudy.R;

public abstract class EleBaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the dialog is created, so the style applies to the dialog built for
        // this instance.
        setStyle(STYLE_NO_FRAME, R.style.CommonsDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog has been built, so getDialog() returns it. From here on,
        // touches outside the dialog no longer dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = onBaseCreateView(inflater, container, savedInstanceState);
        bindView(view, savedInstanceState);
        return view;
    }

    protected abstract View onBaseCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected abstract void bindView(View view, Bundle savedInstanceState);

    protected void showMessage(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showMessageHold(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }
}
