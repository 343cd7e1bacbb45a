package com.nd.sdp.uc;

import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Drawables named by class in XML (the platform progress bar's AnimationScaleListDrawable) are loaded through
 * the Resources' class loader. Support library 23's TintResources, which every AppCompat page hands out, is made
 * with the old Resources constructor and so gets the system class loader; on a device that one sees the
 * framework, under Robolectric it does not. This loads those classes where the framework is.
 */
@Implements(className = "android.graphics.drawable.DrawableInflater")
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws Exception {
        return Class.forName(className, true, Drawable.class.getClassLoader()).asSubclass(Drawable.class)
                .getDeclaredConstructor().newInstance();
    }
}
