/*
 * Fragment base that looks up the host activity's Skin and inflates with the host activity's
 * LayoutInflater, so fragment views go through whatever inflater that activity uses.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment基类，非必须派生类，使用所在Activity的LayoutInflater
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Skin getActivitySkin() {
        // This is null when the fragment is detached or when the activity does not implement
        // SkinActivityImpl.
        return getActivity() instanceof SkinActivityImpl ? ((SkinActivityImpl) getActivity()).getSkin() : null;
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        super.getLayoutInflater(savedInstanceState);
        return getActivity().getLayoutInflater();
    }
}
