/*
 * Builds a user's business nickname by joining the values that each key-value provider registered
 * under one filter returns, and turns bracketed tokens in a nickname into inline images.
 * getExpressionString runs dealExpression over every match of the token pattern. dealExpression
 * strips the brackets and asks getBitmap for the image. getBitmap loads it from a drawable
 * resource or an asset, scales it to the text size and keeps it in a static LruCache shared by all
 * calls. VerticalImageSpan then draws each image centred in its line.
 */
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BusinessNickNameHelper {
    public static final String PROVIDER_FILTER_BUSINESS_NICK_NAME =
            "com.nd.sdp.uc.provider.filter.BUSINESS_NICK_NAME";
    private static final String TAG = "BusinessNickNameHelper";
    /**
     * Largest heap the runtime may use, in kilobytes; the bitmap cache gets one eighth of it.
     */
    static final int MAX_MEMORY = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private static LruCache<String, Bitmap> mBitmapLruCache = new LruCache<String, Bitmap>(
            MAX_MEMORY / 8) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are counted in kilobytes to match the limit. For example, a 100x100
            // ARGB_8888 bitmap is 40000 bytes and counts as 39.
            return value.getByteCount() / 1024;
        }
    };

    public BusinessNickNameHelper() {

    }

    protected static Bitmap bitmapZoomByHeight(Bitmap bitmap, float height) {

        // One scale factor is used for both axes, so the aspect ratio holds. For example, a 64x48
        // image zoomed to height 16 scales by 0.25 to 16x12.
        float scale = height / bitmap.getHeight();
        return bitmapZoomByScale(bitmap, scale, scale);
    }

    protected static Bitmap bitmapZoomByScale(Bitmap bitmap, float scaleX, float scaleY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // If createBitmap gives null, the unscaled original is returned.
        return resizedBitmap != null ? resizedBitmap : bitmap;
    }

    /**
     * Divides the real height h by the requested height rh and rounds to the nearest integer. For
     * example, 100 and 30 give 3.33, which rounds to 3, and 100 and 40 give 2.5, which also rounds
     * to 3. BitmapFactory treats the value as a hint and rounds it down to a power of two.
     */
    public static int calculateInSampleSize(int h, int rh) {

        float inSampleSize = 1;
        // a non-positive target height means no downsampling
        if (rh > 0 && h > rh) {
            inSampleSize = h * 1.0f / rh;
        }
        return Math.round(inSampleSize);
    }

    protected static void dealExpression(final Context context,
                                         SpannableString spannableString, Pattern patten, final int left, final int textSize) {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            final String key = matcher.group();
            Log.d(TAG, "key" + key);
            // The length check matters only for patterns other than the bracket one, whose matches
            // always have at least three characters.
            if (key.length() >= 3) {
                // Drops the first and last characters, so "[drawable/star]" becomes
                // "drawable/star".
                String imagePath = key.substring(1, key.length() - 1);
                Log.d(TAG, "imagePath" + imagePath);
                Bitmap bitmap = getBitmap(context, imagePath, textSize);
                if (bitmap != null) {
                    BitmapDrawable bd = new BitmapDrawable(context.getResources(),
                            bitmap);
                    // The image starts at left, so a nonzero left shifts it sideways within its
                    // span.
                    bd.setBounds(left, 0, left + bd.getIntrinsicWidth(),
                            bd.getIntrinsicHeight());
                    VerticalImageSpan span = new VerticalImageSpan(bd);
                    // The span covers exactly the matched token, so the image is drawn in the
                    // token's place. A token whose image fails to load stays as plain text.
                    spannableString.setSpan(span, matcher.start(), matcher.end(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static Bitmap getBitmap(Context context, String imageName,
                                    int textSize) {
        // The key joins name and size, for example "drawable/star_16", so each size of an image is
        // cached separately.
        String cacheKey = imageName + "_" + textSize;
        Bitmap bitmap = mBitmapLruCache.get(cacheKey);
        if (bitmap == null) {
            try {
                // A "drawable/" prefix means a drawable resource in the app's package, looked up
                // by name. Any other name is opened as an asset path.
                if (imageName.startsWith("drawable/")) {
                    int resourceId =
                            context.getResources().getIdentifier(
                                    imageName.replaceFirst("drawable/", ""), "drawable",
                                    context.getPackageName());
                    // getIdentifier returns 0 when no resource matches, which leaves bitmap null.
                    if (resourceId >= 1) {
                        bitmap = BitmapFactory.decodeResource(
                                context.getResources(), resourceId);
                    }
                } else {
                    InputStream is =
                            context.getAssets().open(imageName);
                    BitmapFactory.Options opts =
                            new BitmapFactory.Options();
                    // The first pass reads only the dimensions, so the sample size can be picked
                    // from the real height before any pixels are decoded.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, opts);
                    opts.inSampleSize = calculateInSampleSize(opts.outHeight,
                            textSize);
                    opts.inJustDecodeBounds = false;
                    // Rewinds the stream so the second, full decode starts from the beginning.
                    is.reset();
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                }
                if (bitmap != null) {
                    // A textSize of 0, which the two-argument overload passes, skips scaling, so
                    // the image is cached at its natural size.
                    if (textSize >= 1) {
                        bitmap = bitmapZoomByHeight(bitmap, textSize);
                    }
                    mBitmapLruCache.put(cacheKey, bitmap);
                }

            } catch (IOException e) {
                // Only IO failures are caught here. In that case no image comes back and the token
                // stays as text; other exceptions go up to getExpressionString.
                Log.w(TAG, "dealExpression:" + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 获取业务昵称
     *
     * @param uid uid
     * @return 业务昵称
     */
    public static String getBusinessNickName(String uid) {
        return getBusinessNickName(uid, null);
    }

    /**
     * 获取业务昵称
     *
     * @param uid         uid
     * @param sortCompare 对业务昵称的提供者进行排序
     * @return 业务昵称
     */
    public static String getBusinessNickName(String uid, Comparator<IKvDataProvider> sortCompare) {
        // Non-empty provider values are joined with no separator, in list order, so "A" and "B"
        // give "AB". If there are no providers, the result is an empty string.
        StringBuilder builder = new StringBuilder();
        List<IKvDataProvider> provider = getBusinessNickNameProvider();
        if (provider != null && !provider.isEmpty()) {
            if (sortCompare != null) {
                // The comparator sets the order in which the values are joined.
                Collections.sort(provider, sortCompare);
            }
            for (IKvDataProvider it : provider) {
                String nickName = it.getString(uid);
                if (!TextUtils.isEmpty(nickName)) {
                    builder.append(nickName);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 获取业务昵称提供者
     *
     * @return 业务昵称提供者
     */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return AppFactory.instance().getDataCenter().queryKvProviderByFilter(
                PROVIDER_FILTER_BUSINESS_NICK_NAME);
    }

    public static SpannableString getBusinessNickNameSpannableString(
            Context context, String text) {
        // With a left offset of 0 and a text size of 0, images keep their natural size.
        return getBusinessNickNameSpannableString(context, text, 0, 0);
    }

    public static SpannableString getBusinessNickNameSpannableString(
            Context context, String text, int left, int textSize) {
        // Matches "[" followed by one or more characters other than "]" and then "]", for example
        // "[vip.png]".
        String expReg = "\\[[^\\]]+\\]";
        return getExpressionString(context, text, expReg, left, textSize);
    }

    protected static SpannableString getExpressionString(final Context context,
                                                         String str, String symbolRegex, int left, final int textSize) {
        SpannableString spannableString = new SpannableString(str);

        Pattern sinaPatten = Pattern.compile(symbolRegex, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, left, textSize);
        } catch (Exception e) {
            Logger.w(TAG, "getExpressionString:" + e.getMessage());
        }
        return spannableString;
    }

    static class VerticalImageSpan extends ImageSpan {

        public VerticalImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable();
            // save and restore stop the translation from affecting later drawing on the canvas.
            canvas.save();
            // center the drawable vertically within the line
            int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
