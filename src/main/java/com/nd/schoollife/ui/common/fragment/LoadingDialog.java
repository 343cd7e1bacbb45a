/*
 * Shows a frameless dialog fragment that holds a loading layout. The layout is inflated once and
 * reused each time the dialog's view is created again.
 */
package com.nd.schoollife.ui.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class LoadingDialog extends DialogFragment{

    private View loadingView = null;

    public LoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 removes the dialog frame and keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view, and later calls return the same instance. The
        // centered gravity is set on the host activity's window, not on the dialog's own window.
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.forum_common_dialog_loading, container, false);
            Window window = getActivity().getWindow();
            window.getAttributes().gravity = Gravity.CENTER;
        }
        // A reused view may still be attached to its previous parent. It must be detached before
        // it is returned, or adding it to the new container throws IllegalStateException.
        ViewGroup parent = (ViewGroup) loadingView.getParent();
        if (parent != null) {
            parent.removeView(loadingView);
        }
        return loadingView;
    }
}
