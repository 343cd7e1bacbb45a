/*
 * Static image helpers that decode image files into Bitmaps sized to a requested box, encode them
 * as Base64 or save them to a generated file, and build JSON status strings. Local decoding takes
 * two passes: a bounds-only decode fills outWidth/outHeight, a sample size is computed from those,
 * then a second decode produces the pixels. getZoomBitmap chains getSquare, calculateInSampleSize
 * and getBitmapFromFile, which in turn calls bmpScale. decodeFile instead pairs
 * computeInSampleSize with getScaledBitmap and a center crop. bitmap2Base64 and getZoomFilePath
 * leave decoding to ImageHelper rather than to these private helpers.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private final static String TAG = "Utils";

    /**
     * Decodes through ImageHelper with scale behaviour 101, fitted to width x height, then returns
     * the PNG bytes at quality 100 as Base64 text. Base64.DEFAULT inserts line breaks into the
     * output, so a caller that needs a single-line string must strip them.
     */
    public static String bitmap2Base64(String path, int width, int height) throws FileNotFoundException {
        File file = new File(path);
        Bitmap photo = ImageHelper.getInstance().getBitmapFromFile(file, width, height, 101);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String bs;
        // Only the Base64 step sits inside the try, so an OutOfMemoryError thrown here during PNG
        // compression reaches the caller.
        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            bs = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (OutOfMemoryError e) {
            // fall back to a smaller JPEG encoding on low memory
            baos = new ByteArrayOutputStream();
            // The JPEG retry reuses the already decoded photo, so only the encoded size shrinks;
            // the pixel dimensions stay the same.
            photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            bs = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Logger.w(TAG, "Out of memory error catched");
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bs;
    }

    /**
     * Fits a bitmap to the request in one of two ways: it changes the density, which alters the
     * size the bitmap is drawn at without touching its pixels, or it resamples. It returns null
     * for null input. It returns the same instance except when the 101 branch resamples a bitmap
     * that is larger than the request.
     */
    private static Bitmap bmpScale(Bitmap bitmap, int reqwidth, int reqheight, int scaleBehavior) {
        Logger.d(ImageHelper.class, "reqwidth:" + reqwidth + ",reqheight:" + reqheight);
        Bitmap bmap = null;
        if (bitmap != null) {
            Logger.d(ImageHelper.class, "before width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
            // 100: only lower the density of a bitmap smaller than the request
            if (scaleBehavior == 100) {
                if (bitmap.getWidth() < reqwidth || bitmap.getHeight() < reqheight) {
                    float xScale = (float) reqwidth / bitmap.getWidth();
                    float yScale = (float) reqheight / bitmap.getHeight();

                    Logger.d(ImageHelper.class, "before density:" + bitmap.getDensity());

                    int density = bitmap.getDensity();
                    // A density of 0 means none was set; using DENSITY_DEFAULT (160) keeps the
                    // division below meaningful.
                    if (density == 0) {
                        density = DisplayMetrics.DENSITY_DEFAULT;
                    }

                    // Uses the larger of the two scales, so the drawn bitmap covers the request.
                    // For 200x100 requested as 400x400, xScale is 2 and yScale is 4, so the
                    // density becomes 160 / 4 = 40 and the bitmap is drawn four times larger.
                    if (xScale >= yScale) {
                        bmap = bitmap;
                        bmap.setDensity((int) (density / xScale));
                    } else {
                        bmap = bitmap;
                        bmap.setDensity((int) (density / yScale));
                    }
                    Logger.d(ImageHelper.class, "after density:" + bmap.getDensity());
                } else {
                    bmap = bitmap;
                }
            // 101: adjust the density of a small bitmap, scale down a larger one
            } else if (scaleBehavior == 101) {
                float xScale = (float) reqwidth / bitmap.getWidth();
                float yScale = (float) reqheight / bitmap.getHeight();

                if (bitmap.getWidth() <= reqwidth && bitmap.getHeight() <= reqheight) {
                    Logger.d(ImageHelper.class, "before density:" + bitmap.getDensity());

                    bmap = bitmap;

                    int density = bmap.getDensity();
                    if (density == 0) {
                        density = DisplayMetrics.DENSITY_DEFAULT;
                    }

                    // Uses the smaller scale, so the drawn bitmap fits inside the request. The
                    // same 200x100 in a 400x400 request gets density 160 / 2 = 80 and is drawn as
                    // 400x200.
                    if (xScale >= yScale) {
                        bmap.setDensity((int) (density / yScale));
                    } else {
                        bmap.setDensity((int) (density / xScale));
                    }
                    Logger.d(ImageHelper.class, "after density:" + bmap.getDensity());
                } else {
                    // Resamples along the axis with the smaller scale and keeps the aspect ratio.
                    // For 800x400 requested as 400x400, xScale is 0.5 and yScale is 1, so the
                    // result is 400 x (400*400/800) = 400x200. The derived side is truncated by
                    // integer division.
                    if (xScale <= yScale) {
                        bmap = Bitmap.createScaledBitmap(bitmap, reqwidth, bitmap
                                .getHeight() * reqwidth / bitmap.getWidth(), true);
                    } else {
                        bmap = Bitmap.createScaledBitmap(bitmap, bitmap
                                .getWidth() * reqheight / bitmap.getHeight(), reqheight, true);
                    }
                }
            } else {
                bmap = bitmap;
            }
            Logger.d(ImageHelper.class, "after width:" + bmap.getWidth() + ",height:" + bmap.getHeight());
        }
        return bmap;
    }

    /**
     * Returns the larger rounded ratio of source size to requested size, or 1 when the source
     * already fits. For 4000x3000 requested as 1000x1000 the ratios are 3 and 4, so the result is
     * 4. A value that is not a power of two is rounded down to one by BitmapFactory when it
     * decodes.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the largest ratio as inSampleSize value.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * With oom set, it halves both sides while each half stays at or above the minimum and returns
     * the power of two reached. For 4000x3000 with a 1000x1000 minimum, it halves once to
     * 2000x1500 and then stops because 750 < 1000, giving 2. Otherwise it returns the smaller
     * rounded ratio, here min(3, 4) = 3. That ratio can round to 0, which BitmapFactory treats as
     * 1.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int minWidth, int minHeight, boolean oom) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;
        if (oom) {
            while ((width / 2) >= minWidth && (height / 2) >= minHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
        } else {
            int heightSize = Math.round((float) height / (float) minHeight);
            int widthSize = Math.round((float) width / (float) minWidth);

            inSampleSize = heightSize >= widthSize ? widthSize : heightSize;
        }
        return inSampleSize;
    }

    /**
     * Decodes the image, scales it to cover w x h with the aspect ratio kept, then center-crops
     * any overflow. Two streams are opened and never closed, and a failed decode returns null.
     */
    public static Bitmap decodeFile(String path, int w, int h, boolean preserveAlpha) throws FileNotFoundException {

        BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
        optionsBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(path), null, optionsBounds);
        BitmapFactory.Options optionsDraw = new BitmapFactory.Options();
        optionsDraw.inTempStorage = new byte[16 * 1024];
        // Taking the smaller ratio keeps the sampled image close to w x h on at least one side
        // before the exact scaling below.
        optionsDraw.inSampleSize = computeInSampleSize(optionsBounds, w, h, false);
        optionsDraw.inPurgeable = true;

        optionsDraw.inDither = !preserveAlpha;
        // Note the mapping: preserveAlpha chooses ARGB_8888, a format with alpha, and turns
        // dithering off.
        optionsDraw.inPreferredConfig = preserveAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap img = BitmapFactory.decodeStream(new FileInputStream(path), null, optionsDraw);
        if (img == null) {
            return null;
        }

        // These are the sampled dimensions from the second decode, not the file's own size, so the
        // aspect math runs on the bitmap that is actually in memory.
        float width = optionsDraw.outWidth;
        float height = optionsDraw.outHeight;
        float desiredWidth = w;
        float desiredHeight = h;

        float desiredProportion = desiredWidth / desiredHeight;
        float proportion = width / height;
        boolean shouldRecycle;
        Bitmap ret;
        // Scales so the image covers w x h. For 400x200 into 100x100 the proportion is 2 > 1, so
        // the second branch makes it 200x100: the height matches and the width overflows.
        if (proportion < desiredProportion) {
            ret = getScaledBitmap(img, (int) (desiredWidth), (int) (desiredWidth / width * height));
            shouldRecycle = true;
        } else if (proportion > desiredProportion) {
            ret = getScaledBitmap(img, (int) (width * (desiredHeight / height)), (int) (desiredHeight));
            shouldRecycle = true;
        } else {
            ret = img;
            shouldRecycle = false;
        }

        int btWidth = ret.getWidth();
        int btHeight = ret.getHeight();

        // The overflow is trimmed evenly from both sides. In the example, (200 - 100) / 2 = 50 is
        // cut from the left, leaving 100x100. In the equal-proportion branch ret is img itself, so
        // this recycle frees the decoded bitmap, and shouldRecycle stays false so that it is not
        // recycled twice.
        if (btWidth > w) {
            Bitmap cropped = Bitmap.createBitmap(ret, (btWidth - w) / 2, 0, w, h);
            ret.recycle();
            ret = cropped;
        } else if (btHeight > h) {
            Bitmap cropped = Bitmap.createBitmap(ret, 0, (btHeight - h) / 2, w, h);
            ret.recycle();
            ret = cropped;
        }

        // img is recycled only after ret has been derived from it.
        if (shouldRecycle) {
            img.recycle();
        }
        return ret;
    }

    /**
     * A BitmapDrawable hands back its own bitmap, so recycling the result also affects the
     * drawable. Any other drawable is rendered into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Decodes with the caller's options and inScaled cleared, so BitmapFactory applies no density
     * scaling of its own, then passes the result to bmpScale. On OutOfMemoryError it requests
     * garbage collection, increments inSampleSize in the shared options object and recurses. Once
     * inSampleSize equals 4 it stops and returns whatever was assigned: the unscaled bitmap if
     * bmpScale failed, or null if decoding failed.
     */
    private static Bitmap getBitmapFromFile(File file, int w, int h, int scaleBehavior, BitmapFactory.Options options) throws FileNotFoundException {
        Bitmap bitmap = null;
        try {
            options.inScaled = false;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            bitmap = bmpScale(bitmap, w, h, scaleBehavior);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            if (options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                options.inSampleSize++;
                bitmap = getBitmapFromFile(file, w, h, scaleBehavior, options);
            }
        }

        return bitmap;
    }

    /**
     * Builds a JSON string such as {"result":false,"message":"x"}. A null msg leaves the message
     * key out, because JSONObject.put removes a key when given null.
     */
    public static String getErrorMessage(boolean healthy, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("result", healthy);
            ret.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

    /**
     * Produces the same shape as the two-argument form, with a code key added.
     */
    public static String getErrorMessage(boolean healthy, String code, String message) {
        JSONObject item = new JSONObject();
        try {
            item.put("result", healthy);
            item.put("code", code);
            item.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item.toString();
    }

    /**
     * Resamples through a Matrix without filtering. createBitmap rounds the transformed bounds, so
     * the result is reqWidth x reqHeight up to rounding.
     */
    public static Bitmap getScaledBitmap(Bitmap b, int reqWidth, int reqHeight) {
        int width = b.getWidth();
        int height = b.getHeight();
        Matrix m = new Matrix();

        m.postScale((float) reqWidth / width, (float) reqHeight / height);
        return Bitmap.createBitmap(b, 0, 0, width, height, m, false);
    }

    /**
     * Only outWidth and outHeight of the returned options are set. A dimension that is zero or
     * negative is derived from the other one and the source aspect ratio; if both are non-positive
     * the source size is used; if both are positive they are kept as given. For example, a
     * 4000x3000 source with maxW 1000 and maxH 0 gives 1000x750.
     */
    private static BitmapFactory.Options getSquare(BitmapFactory.Options originalOptions, int maxW, int maxH) {
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        int imageHeight = maxH, imageWidth = maxW;

        if (maxW <= 0 && maxH > 0) {
            imageHeight = maxH;
        } else if (maxW > 0 && maxH <= 0) {
            imageHeight = originalOptions.outHeight * maxW / originalOptions.outWidth;
        } else if (maxW <= 0 && maxH <= 0) {
            imageHeight = originalOptions.outHeight;
        }
        newOptions.outHeight = imageHeight;

        if (maxW > 0 && maxH <= 0) {
            imageWidth = maxW;
        } else if (maxW <= 0 && maxH > 0) {
            imageWidth = originalOptions.outWidth * maxH / originalOptions.outHeight;
        } else if (maxW <= 0 && maxH <= 0) {
            imageWidth = originalOptions.outWidth;
        }
        newOptions.outWidth = imageWidth;
        return newOptions;
    }

    /**
     * One options object is shared through the whole chain. The bounds pass fills
     * outWidth/outHeight, inSampleSize is set from the getSquare target, and the same object then
     * drives the real decode and any OutOfMemoryError retries in getBitmapFromFile.
     */
    public static Bitmap getZoomBitmap(File file, int reqWidth, int reqHeight, int scaleBehavior) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new FileInputStream(file), null, options);

        BitmapFactory.Options options1 = getSquare(options, reqWidth, reqHeight);
        reqWidth = options1.outWidth;
        reqHeight = options1.outHeight;

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        Logger.i(TAG, "inSampleSize:" + options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Clearing inJustDecodeBounds just above is required: left true, the decode would return
        // null, and bmpScale would pass that null straight through.
        return getBitmapFromFile(file, reqWidth, reqHeight, scaleBehavior, options);
    }

    /**
     * Writes a resized copy to a new path obtained from MafFileUtil and returns that path; the
     * source file is not modified.
     */
    public static String getZoomFilePath(String originalFilePath, int reqWidth, int reqHeight) throws IOException {
        File o = new File(originalFilePath);
        String name = o.getName();
        int start = name.lastIndexOf(".");

        String extendName = "";
        // The extension is the text after the last dot, so photo.tar.png gives png, and a name
        // without a dot gives an empty extension.
        if (start >= 0) {
            extendName = name.substring(start + 1, name.length());
        }

        Bitmap bmp = ImageHelper.getInstance().getBitmapFromFile(o, reqWidth, reqHeight, 101);

        File f = MafFileUtil.generateFilePath(extendName);
        String ret = f.getPath();
        ImageHelper.saveBitmapToFile(bmp, ret);
        return ret;
    }
}
