/*
 * Fluent helper that collects arguments in a Bundle and attaches them to a given fragment. create
 * wraps the fragment, and each put call writes into a Bundle made on first use and returns the
 * builder for chaining. build sets the arguments only if that Bundle exists, then returns the same
 * fragment instance.
 */
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Instances come only from create, since the constructor is private.
 */
public class FragmentBuilder<T extends Fragment> {

    private Bundle mArgs;
    private T mFragment;

    private FragmentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Bundle getArgs() {
        // Lazy creation lets build skip setArguments entirely when nothing was added.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T fragment) {
        FragmentBuilder<T> instance = new FragmentBuilder<>();
        instance.mFragment = fragment;
        return instance;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        // Bundle semantics apply to every put method: a later put with the same key replaces the
        // earlier value.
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

    public T build() {
        // When no Bundle was created, setArguments is not called and the fragment keeps whatever
        // arguments it already had.
        if (null != mArgs) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }
}
