package com.nd.sdf.activityui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the activity list fragments: a presenter view that toasts its errors and reaches its
 * host screen (and the host's page lock, when the host is a module BaseActivity).
 */
public class ActActivityBaseFragment extends Fragment implements MVPView {

    public ActActivityBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showError(Throwable error) {
        if (getActivity() != null && error != null) {
            Toast.makeText(getActivity(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The host screen; the module's screens are all AppCompatActivity.
     */
    public AppCompatActivity getBaseActivity() {
        return (AppCompatActivity) getActivity();
    }

    public Activity getCorrectActivity() {
        return getActivity();
    }

    public FragmentActivity getCorrectFragmentActivity() {
        return getActivity();
    }

    /**
     * Locks the host page behind a progress dialog; does nothing on other hosts.
     */
    public void lockLoadData() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).lockLoadData();
        }
    }

    public void unLockLoadData() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).unLockLoadData();
        }
    }
}
