/*
 * Describes one switchable tab: a string resource id for its title, the Fragment class to show,
 * and the Bundle of arguments for it, all set in the constructor and replaceable through setters.
 */
package com.nd.hy.android.e.train.certification.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 切换Fragment的item的基础类
 */
public class TrainTabItem {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    int mTitleResId;
    Class<? extends Fragment> mFragmentClazz;
    Bundle mArguments;

    public TrainTabItem(int title, Class<? extends Fragment> fragment, Bundle arguments) {
        this.mTitleResId = title;
        this.mFragmentClazz = fragment;
        this.mArguments = arguments;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Returns the held Bundle itself, so a caller's changes to it affect this item.
     */
    public Bundle getArguments() {
        return mArguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.mFragmentClazz = fragmentClazz;
    }

    public void setTitleResId(int titleResId) {
        this.mTitleResId = titleResId;
    }
}
