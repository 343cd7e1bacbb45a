/*
 * Builds an Android Bundle through chained put calls, each of which writes into one Bundle created
 * at construction and returns the same Arguments so calls can be chained.
 */
package com.nd.hy.android.problem.core.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * <p>Description : 统一参数包传递</p>
 */
public class Arguments {
    /**
     * Created in the constructor and never reassigned, so it is never null.
     */
    private Bundle mData;

    public Arguments() {
        mData = new Bundle();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Arguments create() {
        return new Arguments();
    }

    /**
     * Returns the live Bundle, not a copy, so puts made after this call are still visible through
     * it.
     */
    public Bundle get() {
        return mData;
    }

    public Arguments putBoolean(String key, boolean value) {
        mData.putBoolean(key, value);
        return this;
    }

    public Arguments putChar(String key, char value) {
        mData.putChar(key, value);
        return this;
    }

    public Arguments putInt(String key, int value) {
        mData.putInt(key, value);
        return this;
    }

    public Arguments putParcelable(String key, Parcelable value) {
        mData.putParcelable(key, value);
        return this;
    }

    public Arguments putSerializable(String key, Serializable value) {
        mData.putSerializable(key, value);
        return this;
    }

    /**
     * As with Bundle itself, putting a key again overwrites the earlier value, even one of another
     * type.
     */
    public Arguments putString(String key, String value) {
        mData.putString(key, value);
        return this;
    }
}
