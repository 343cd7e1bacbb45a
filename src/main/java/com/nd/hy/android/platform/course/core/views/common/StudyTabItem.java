/*
 * Holds one study tab: a title string resource, the Fragment class to show, its argument Bundle,
 * an auto-show flag and a per-process id. The fields are package-private so the Parcelable wrapper
 * in this package can copy them directly.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class StudyTabItem {

    /**
     * Shared by every instance and never reset, so the first item built gets id 1, the next 2, and
     * items rebuilt from a Parcel still advance it.
     */
    private static int sAutoIncreaseId;

    @StringRes
    int mTitleResId;

    Class<? extends Fragment> mFragmentClazz;

    Bundle mArguments;

    int mId;

    boolean mAutoShow;

    public StudyTabItem() {
        // Auto-show starts as true; only the four-argument constructor or setAutoShow turns it
        // off.
        mAutoShow = true;
        mId = ++sAutoIncreaseId;
    }

    public StudyTabItem(@StringRes int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        // Chaining to this() gives each item a fresh id and the auto-show default before the given
        // values are set.
        this();
        this.mTitleResId = titleResId;
        this.mFragmentClazz = fragmentClazz;
        this.mArguments = arguments;
    }

    public StudyTabItem(@StringRes int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments,
                        boolean isAutoShow) {
        this(titleResId, fragmentClazz, arguments);
        mAutoShow = isAutoShow;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    /**
     * There is no setter for the id; it changes only at construction or when the Parcelable
     * wrapper restores it.
     */
    public int getId() {
        return mId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public void setAutoShow(boolean autoShow) {
        this.mAutoShow = autoShow;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.mFragmentClazz = fragmentClazz;
    }

    public void setTitleResId(int titleResId) {
        this.mTitleResId = titleResId;
    }
}
