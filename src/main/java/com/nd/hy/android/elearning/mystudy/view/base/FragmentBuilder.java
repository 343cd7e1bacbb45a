/*
 * Builds a fragment and its argument Bundle in a fluent chain. create wraps an existing fragment,
 * each put call writes into a Bundle made on first use, and build attaches that Bundle and returns
 * the same fragment instance.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 创建Fragment并携带Bundle参数。
 */
public class FragmentBuilder<T extends Fragment> {

    private T mFragment;
    private Bundle mArgs;

    private FragmentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建FragmentBuilder。
     * 
     * @param fragment Fragment对象
     */
    public static <T extends Fragment> FragmentBuilder<T> create(@NonNull T fragment) {
        FragmentBuilder<T> builder = new FragmentBuilder<T>();
        builder.mFragment = fragment;
        return builder;
    }

    /**
     * 构建Fragment对象。
     */
    public T build() {
        // With no put or getArgs call, the fragment's own arguments are left as they were; a key
        // written twice keeps the last value, because Bundle overwrites.
        if (mArgs != null) {
            mFragment.setArguments(mArgs);
        }
        return mFragment;
    }

    /**
     * 获取Bundle对象，不存在时创建。
     */
    public Bundle getArgs() {
        // Created lazily so every put shares one Bundle; callers may also fill it directly before
        // build.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }

    /**
     * 存入一个boolean类型的值。
     */
    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        getArgs().putBoolean(key, value);
        return this;
    }

    /**
     * 存入一个char类型的值。
     */
    public FragmentBuilder<T> putChar(String key, char value) {
        getArgs().putChar(key, value);
        return this;
    }

    /**
     * 存入一个int类型的值。
     */
    public FragmentBuilder<T> putInt(String key, int value) {
        getArgs().putInt(key, value);
        return this;
    }

    /**
     * 存入一个Parcelable类型的值。
     */
    public FragmentBuilder<T> putParcelable(String key, Parcelable value) {
        getArgs().putParcelable(key, value);
        return this;
    }

    /**
     * 存入一个serializable类型的值。
     */
    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        getArgs().putSerializable(key, value);
        return this;
    }

    /**
     * 存入一个String类型的值。
     */
    public FragmentBuilder<T> putString(String key, String value) {
        getArgs().putString(key, value);
        return this;
    }


}
