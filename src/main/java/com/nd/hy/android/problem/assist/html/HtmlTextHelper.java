package com.nd.hy.android.problem.assist.html;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows question html in a TextView; images are fetched through the image loader's cache.
 */
public class HtmlTextHelper {

    private static final String TAG_IMAGE_FAILED = "problem.html.IMAGE_FAILED";

    public HtmlTextHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setHtmlTextAndImageLightBox(TextView tv, int padding, String html, FragmentActivity activity) {
        Spanned spanned = getHtmlTextAndImageLightBox(tv, padding, html, activity, null);
        if (spanned != null) {
            tv.setText(spanned);
        }
    }

    public static Spanned getHtmlTextAndImageLightBox(final TextView tv, final int padding, String html, FragmentActivity activity,
                                                      ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        if (tv == null || html == null) {
            return null;
        }
        tv.setTag(null);
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    android.graphics.Bitmap bitmap = ImageLoader.getInstance().isInited()
                            ? ImageLoader.getInstance().loadImageSync(source) : null;
                    if (bitmap != null) {
                        drawable = new android.graphics.drawable.BitmapDrawable(tv.getResources(), bitmap);
                    }
                } catch (Exception e) {
                    drawable = null;
                }
                if (drawable == null) {
                    tv.setTag(TAG_IMAGE_FAILED);
                    drawable = new ColorDrawable(0x00000000);
                    drawable.setBounds(0, 0, 1, 1);
                    return drawable;
                }
                int maxWidth = tv.getWidth() - padding;
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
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

    public static boolean isImageLoadSuccessful(TextView tv) {
        return tv == null || !TAG_IMAGE_FAILED.equals(tv.getTag());
    }

    public static String cleanHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        return html.replaceAll("(?i)<br\\s*/?>\\s*$", "").replaceAll("[\\r\\n]", "").trim();
    }

    public static String cleanHtmlLineFeed(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        return html.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("(?i)</?p[^>]*>", " ").replaceAll("[\\r\\n]", " ").trim();
    }
}
