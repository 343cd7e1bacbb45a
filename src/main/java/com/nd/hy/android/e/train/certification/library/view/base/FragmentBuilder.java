/*
 * Fluent builder for fragment arguments: create wraps an existing fragment instance, each put
 * method writes into a Bundle that is created on first use, and build attaches that Bundle before
 * returning the same fragment. Calls chain, for example create(f).putInt("k", 1).putString("s",
 * "v").build().
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {
    private Bundle mArgs;
    private T mFragment;

    private FragmentBuilder() {
    }

    /**
     * NonNull is only an annotation; a null fragment is not rejected here and would fail in build
     * once arguments are set.
     */
    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T fragment) {
        FragmentBuilder<T> builder = new FragmentBuilder<>();
        builder.mFragment = fragment;
        return builder;
    }

    public T build() {
        // If nothing was put, the fragment's existing arguments are left alone.
        if (mArgs != null) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    public Bundle getArgs() {
        // Calling getArgs alone still creates a Bundle, so build will then set an empty one.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        // Each put goes to the same Bundle; a repeated key replaces the earlier value, and the
        // builder is returned for chaining.
        getArgs().putBoolean(key, value);
        return this;
    }

    public FragmentBuilder<T> putChar(String key, char value) {
        getArgs().putChar(key, value);
        return this;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        getArgs().putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putParcelable(String key, Parcelable value) {
        getArgs().putParcelable(key, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        getArgs().putSerializable(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        getArgs().putString(key, value);
        return this;
    }
}
