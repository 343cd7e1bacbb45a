/*
 * Configures Glide once for the app: Glide's view targets store their requests under a dedicated
 * view tag id, decoding prefers ARGB_8888, and the bitmap pool is replaced by one that stamps the
 * screen density on every bitmap put back. GlideImageLoader uses the same tag id to track its own
 * targets.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.nd.sdp.star.starmodule.R;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            // Without a tag id, Glide's view targets would use the view's plain tag and clash with
            // callers that set it themselves. Glide throws if the id is set after a view target
            // has already used a tag, and that exception is ignored here.
            ViewTarget.setTagId(R.id.starapp_common_glide_request_id);
        } catch (Exception e) {

        }
        // Glide's default prefers the smaller RGB_565; this trades memory for alpha and full color
        // depth.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // Keeps Glide's own pool size calculation and only swaps the pool class.
        int defaultBitmapSize = new MemorySizeCalculator(context).getBitmapPoolSize();

        builder.setBitmapPool(new DensityLruBitmapPool(defaultBitmapSize, context.getResources().getDisplayMetrics().densityDpi));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

    public static class DensityLruBitmapPool extends LruBitmapPool {

        private final int densityDpi;

        public DensityLruBitmapPool(int maxSize, int densityDpi) {
            super(maxSize);

            this.densityDpi = densityDpi;
        }

        @Override
        public synchronized boolean put(Bitmap bitmap) {
            // Stamped on the way in, so a bitmap handed out again later reports the device density
            // whatever density it carried before.
            bitmap.setDensity(densityDpi);

            return super.put(bitmap);
        }
    }

}
