/*
 * newInstance stores the module name in the fragment's arguments, and onCreateView starts that
 * component on the ReactInstanceManager held by RnManager. onResume and onPause forward the
 * fragment's lifecycle to the same manager. The manager is fetched anew in each callback and
 * skipped when it is null.
 */
package com.nd.rn.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.rn.common.RnManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows one React Native component (by its registered module name) of the bundle RnManager
 * loaded; empty when RnManager was not initialised.
 */
public class BaseRnFragment extends Fragment implements DefaultHardwareBackBtnHandler {
    private static final String ARG_MODULE_NAME = "module_name";

    public BaseRnFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BaseRnFragment newInstance(String moduleName) {
        BaseRnFragment fragment = new BaseRnFragment();
        Bundle args = new Bundle();
        // Kept in the arguments because Android recreates fragments through the empty constructor
        // and restores their arguments, so the name survives recreation.
        args.putString(ARG_MODULE_NAME, moduleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReactRootView rootView = new ReactRootView(getActivity());
        ReactInstanceManager manager = RnManager.INSTANCE.get();
        if (manager != null) {
            rootView.startReactApplication(manager, getArguments().getString(ARG_MODULE_NAME));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ReactInstanceManager manager = RnManager.INSTANCE.get();
        if (manager != null) {
            // Passing this fragment as the back handler routes back presses that React does not
            // consume to invokeDefaultOnBackPressed.
            manager.onResume(getActivity(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ReactInstanceManager manager = RnManager.INSTANCE.get();
        if (manager != null) {
            manager.onPause();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Hands the press to the activity's default back handling.
        getActivity().onBackPressed();
    }
}
