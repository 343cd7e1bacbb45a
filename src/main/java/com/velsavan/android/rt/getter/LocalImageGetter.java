package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;

/**
 * LocalImageGetter used to get drawable from drawable resources.
 *
 * <p>you can show the image from drawable resource by below way:</p>
 *
 * <pre>
 * LocalImageGetter getter = new LocalImageGetter(context);
 * tvContent.setText(Html.fromHtml("<img src="logo">, getter, null));
 * </pre>
 * <p>The logo picture must be a drawable resource of your app or of the framework.</p>
 *
 */
public class LocalImageGetter implements Html.ImageGetter {

    Context context;

    /**
     * Construct LocalImageGetter.
     *
     * @param c context.
     */
    public LocalImageGetter(Context c) {
        context = c;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This method will be called when the HTML parser encounters an image tag.
     * The drawable obtained by automatically calling setBounds((0, 0, width, height),
     * Where width and height are intrinsic width and height of the image.
     *
     * @param source the resource path of image to get from source.
     *
     * @return the drawable that will be used to display the image (the drawable maybe null).
     */
    @Override
    public Drawable getDrawable(String source) {
        Drawable d = null;

        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        int id = context.getResources().getIdentifier(source,
                "drawable", context.getPackageName());
        if (id == 0) {
            // fall back to the framework's drawables
            id = context.getResources().getIdentifier(source,
                    "drawable", "android");
        }
        // Still 0 means neither the app nor the framework has the name; null is returned and Html
        // shows no image.
        if (id == 0) {
            Logger.e("source could not be found: " + source);

        } else {
            d = context.getResources().getDrawable(id);
            // Html needs bounds set or the span takes no space; intrinsic size is used unscaled.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }
}
