/*
 * Base support Fragment that keeps its attached Activity in act for subclasses, and reports a name
 * resource ID of 0 unless a subclass overrides it.
 */
package com.nd.common.android;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFragment extends Fragment {
    protected Activity act;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对应的 activity的 名字 资源 ID
     */
    public int getFragmentNameRes() {
        return 0;
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.act = activity;
    }
}
