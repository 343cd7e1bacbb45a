/*
 * Makes a round image from any bitmap Glide hands in. transform passes the source straight to
 * circleCrop. circleCrop cuts the centered square and paints it through a circular shader onto a
 * pooled or new bitmap. The requested output width and height are ignored, so each side of the
 * result equals the source's shorter edge.
 */
package com.nd.hy.android.sdp.qa.view.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("All")
public class GlideCircleTransform extends BitmapTransformation {
  public GlideCircleTransform(Context context) {
    super(context);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
    if (source == null)
      return null;

    int size = Math.min(source.getWidth(), source.getHeight());
    // The offsets center the square crop. For a 200x100 source, size is 100, x is 50 and y is 0.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;
    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
    // Tries the pool first and allocates only when the pool returns null.
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.
          createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // CLAMP tiling never repeats the image. Drawing a circle of radius r = size/2 at (r, r) fills
    // exactly the disc inscribed in the square.
    paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
        BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    return result;
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                       int outHeight) {
    return circleCrop(pool, toTransform);
  }

  /**
   * The class name serves as the id, so every instance counts as the same transformation.
   */
  @Override public String getId() {
    return getClass().getName();
  }
}
