/*
 * Helpers for themed contexts. One walks a chain of context wrappers to reach the Activity, one
 * wraps a context in a theme, and one builds a LayoutInflater whose theme also carries the stored
 * font size style from FontPref.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

public class StyleUtils {
    public StyleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until it reaches an Activity. It throws
     * IllegalArgumentException when the chain ends in a context that is neither an Activity nor a
     * ContextWrapper.
     */
    public static Activity contextThemeWrapperToActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return contextThemeWrapperToActivity(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static Context getThemeContext(@NonNull Context context, @StyleRes int style) {
        // Explicit null check even with @NonNull, because the annotation is not enforced at
        // runtime.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        return new ContextThemeWrapper(context, style);
    }


    public static LayoutInflater getThemeInflater(@NonNull Context context, @StyleRes int style) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        Context wrapper = new ContextThemeWrapper(context, style);
        // The font style is applied over the given style with force set to true, so inflated views
        // pick up the user's font size.
        wrapper.getTheme().applyStyle(FontPref.getFontStyle(), true);
        return LayoutInflater.from(wrapper);
    }
}
