/*
 * Renders question html into a TextView, with inline images taken from Universal Image Loader's
 * disk cache. Each render tags the view with a fresh HtmlState. A cache miss shows a transparent
 * placeholder and starts a download whose completion re-renders the same html, but only while that
 * state is still the view's tag. Failed loads are recorded on the state, which
 * isImageLoadSuccessful reads. Two string helpers strip line breaks from html.
 */
package com.nd.hy.android.problem.assist.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Shows question html in a TextView. Images come from the image loader's disk cache; missing ones
 * are fetched in the background and the text is laid out again once they arrive.
 */
public class HtmlTextHelper {

    public HtmlTextHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Remembered on the TextView: the html shown and whether an image failed to load.
     */
    private static class HtmlState {
        String html;
        /**
         * Kept so that a re-render after a download uses the same padding as the first render.
         */
        int padding;
        boolean failed;
    }

    public static void setHtmlTextAndImageLightBox(TextView tv, int padding, String html, FragmentActivity activity) {
        Spanned spanned = getHtmlTextAndImageLightBox(tv, padding, html, activity, null);
        if (spanned != null) {
            tv.setText(spanned);
        }
    }

    public static Spanned getHtmlTextAndImageLightBox(final TextView tv, final int padding, final String html,
                                                      final FragmentActivity activity,
                                                      ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        if (tv == null || html == null) {
            return null;
        }
        final HtmlState state = new HtmlState();
        state.html = html;
        state.padding = padding;
        // The tag is replaced on every call, so loads started for older html see a different state
        // and don't re-render.
        tv.setTag(state);
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Html.fromHtml calls this for each img tag while parsing, on the calling thread.
                Drawable drawable = getCachedDrawable(tv, source);
                if (drawable == null) {
                    loadAsync(tv, state, source, activity);
                    // A 1x1 transparent drawable holds the image's place until the download
                    // re-renders the text.
                    drawable = new ColorDrawable(0x00000000);
                    drawable.setBounds(0, 0, 1, 1);
                    return drawable;
                }
                int maxWidth = tv.getWidth() - padding;
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Images wider than the view width minus padding are scaled down, keeping their
                // aspect: a 500-wide view with padding 20 turns a 960x600 image into 480x300.
                // Before layout the width is 0, so images keep their own size.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }, null);
        if (onGlobalLayoutListener != null) {
            tv.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        return spanned;
    }

    private static Drawable getCachedDrawable(TextView tv, String source) {
        // Returns null for an empty source or an uninitialised loader, which sends the caller to
        // loadAsync.
        if (TextUtils.isEmpty(source) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(source, ImageLoader.getInstance().getDiskCache());
        // decodeFile returns null for a file it can't read, which counts as not cached.
        Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        return bitmap != null ? new BitmapDrawable(tv.getResources(), bitmap) : null;
    }

    private static void loadAsync(final TextView tv, final HtmlState state, String source, final FragmentActivity activity) {
        if (TextUtils.isEmpty(source) || !ImageLoader.getInstance().isInited()) {
            // Such an image can never load, so it is marked failed at once.
            state.failed = true;
            return;
        }
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Lay the text out again only if the view still shows the same html.
                if (tv.getTag() == state) {
                    // Each finished image re-renders the whole html, which now finds that image in
                    // the disk cache. Images still missing start loads again, and the new render's
                    // fresh state clears the failed flag.
                    setHtmlTextAndImageLightBox(tv, state.padding, state.html, activity);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                state.failed = true;
            }
        });
    }

    public static boolean isImageLoadSuccessful(TextView tv) {
        // True for a null view, or one whose tag isn't an HtmlState because it was never rendered
        // here.
        return tv == null || !(tv.getTag() instanceof HtmlState) || !((HtmlState) tv.getTag()).failed;
    }

    public static String cleanHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // Removes one trailing br and the whitespace after it, then every CR and LF: "a<br><br>\n"
        // becomes "a<br>".
        return html.replaceAll("(?i)<br\\s*/?>\\s*$", "").replaceAll("[\\r\\n]", "").trim();
    }

    public static String cleanHtmlLineFeed(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        // Every br tag, p open or close tag and line break becomes a space: "<p>a</p><p>b</p>"
        // becomes "a  b" after trim.
        return html.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("(?i)</?p[^>]*>", " ").replaceAll("[\\r\\n]", " ").trim();
    }
}
