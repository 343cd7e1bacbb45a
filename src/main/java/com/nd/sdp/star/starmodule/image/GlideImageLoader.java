/*
 * Wraps a Glide RequestManager to load images from URLs, drawable resources or files into image
 * views, view backgrounds, circular or round-cornered bitmaps, or downloaded files. A caller picks
 * a lifecycle owner with one of the with factories and may attach a LoadListener with listener
 * before calling a load method. Each later request that takes that listener wraps it in an
 * MRequestListener. The image, circle, background and nine-patch loads can take a density scale
 * from the URL's @3x marker. They pass it to a density transformation or, for nine-patch images,
 * to NinePatchBitmapFactory. When the RequestManager cannot be obtained, the loader keeps a null
 * manager and every instance load method does nothing.
 */
package com.nd.sdp.star.starmodule.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.star.starmodule.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader {

    /**
     * Scale factors for images made for a given screen density; getDensityScaleIos returns only
     * the 3.0 and 2.0 values.
     */
    public static final float DENSITY_SCALE_XXHIGH = 3.0f;
    public static final float DENSITY_SCALE_XHIGH = 2.0f;
    public static final float DENSITY_SCALE_HIGH = 1.5f;
    public static final float DENSITY_SCALE_XXXHIGH = 4.0f;

    /**
     * Read each time a request is built, so only requests built after listener() is called get it;
     * a request already built keeps the wrapper it was given.
     */
    private LoadListener mListener;
    /**
     * Null when Glide.with threw in a factory; each instance load method checks it before doing
     * anything.
     */
    private RequestManager manager;

    private static float getDensityScaleIos(String url){
        if (url != null && (url.contains("@3x") || url.contains("@3X"))) {
            return DENSITY_SCALE_XXHIGH;
        }

        return DENSITY_SCALE_XHIGH;
    }

    private GlideImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * Blocks the calling thread until Glide has downloaded url at its original size, then returns
     * the cached file; failures surface as ExecutionException. It uses the application context, so
     * it is not tied to any screen's lifecycle, and because get() waits it must not be called on
     * the main thread.
     */
    public static File loadFileSync(String url) throws ExecutionException, InterruptedException {
        return Glide.with(AppContextUtils.getContext())
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    /**
     * Callback for loadFile; receives the downloaded file or the load exception.
     */
    public interface LoadFileListener{
        void onSuccess(File file);
        void onFail(Exception ex);
    }

    /**
     * Callback attached with listener(); MRequestListener calls it without passing the loaded
     * resource.
     */
    public interface LoadListener {

        void onSuccess();

        void onFail(Exception e);

    }

    /**
     * Lets callers implement only onSuccess; failures are ignored by default.
     */
    public static abstract class SimpleLoadFileListener implements LoadFileListener{
        @Override
        public void onFail(Exception ex) {

        }
    }

    /**
     * Binds loads to the activity's lifecycle. If Glide.with throws, the stack trace is printed
     * and a loader with a null manager is returned instead, so callers always get a non-null
     * loader whose load calls then do nothing.
     */
    public static GlideImageLoader with(Activity activity) {
        GlideImageLoader loader = null;
        try {
            loader =  new GlideImageLoader(Glide.with(activity));
        } catch (Exception e) {
            e.printStackTrace();

            loader = new GlideImageLoader(null);
        }

        return loader;
    }

    /**
     * Same fallback as the Activity variant, for a platform Fragment, which exists only from
     * Honeycomb on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static GlideImageLoader with(Fragment fragment) {
        GlideImageLoader loader = null;
        try {
            loader =  new GlideImageLoader(Glide.with(fragment));
        } catch (Exception e) {
            e.printStackTrace();

            loader = new GlideImageLoader(null);
        }

        return loader;
    }

    /**
     * Same fallback as the other factories, for a plain Context.
     */
    public static GlideImageLoader with(Context context) {
        GlideImageLoader loader = null;
        try {
            loader =  new GlideImageLoader(Glide.with(context));
        } catch (Exception e) {
            e.printStackTrace();

            loader = new GlideImageLoader(null);
        }

        return loader;
    }

    public static GlideImageLoader with(android.support.v4.app.Fragment fragment) {
        GlideImageLoader loader = null;
        try {
            loader =  new GlideImageLoader(Glide.with(fragment));
        } catch (Exception e) {
            e.printStackTrace();

            loader = new GlideImageLoader(null);
        }

        return loader;
    }

    public static GlideImageLoader with(FragmentActivity activity) {
        GlideImageLoader loader = null;
        try {
            loader =  new GlideImageLoader(Glide.with(activity));
        } catch (Exception e) {
            e.printStackTrace();

            loader = new GlideImageLoader(null);
        }

        return loader;
    }

    /**
     * Stores the listener for requests built after this call and returns this loader, so a load
     * can follow in one chain, for example with(activity).listener(l).loadImage(url, view).
     */
    public GlideImageLoader listener(LoadListener listener) {
        this.mListener = listener;

        return GlideImageLoader.this;
    }

    /**
     * Warms the disk cache: DiskCacheStrategy.SOURCE keeps only the downloaded source, and low
     * priority lets visible loads go first. A null url or manager does nothing.
     */
    public void preloadFile(String url) {
        if (manager != null && url != null) {
            manager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.LOW)
                    .preload();
        }
    }

    /**
     * Downloads url into Glide's disk cache and reports the file; both callbacks tolerate a null
     * loadListener.
     */
    public void loadFile(String url, final LoadFileListener loadListener){
        if (manager != null) {
            manager.load(url)
                    .downloadOnly(new SimpleTarget<File>(){

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                            if (loadListener != null) {
                                loadListener.onFail(e);
                            }
                        }

                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            if (loadListener != null) {
                                loadListener.onSuccess(resource);
                            }
                        }
                    });
        }
    }

    public void loadImage(String url, final ImageView imageView){
        loadImage(url, imageView, getDensityScaleIos(url));
    }

    /**
     * Loads url, applies the transformation for densityScale, and sets the result on imageView
     * through a SimpleTarget. The no-argument SimpleTarget asks Glide for the image at its
     * original size rather than the view's size. DiskCacheStrategy.ALL caches both the source and
     * the transformed result.
     */
    public void loadImage(String url, final ImageView imageView, float densityScale){
        if (manager != null) {
            // The earlier load into this view is cleared first, so its image cannot overwrite the
            // newer one. It is kept under its own tag id, since callers use the plain view tag.
            Object previous = imageView.getTag(R.id.starapp_common_glide_request_id);
            // Only a Target stored here by an earlier call is cleared. Any other object under the
            // same id is left alone, such as the request Glide's own view targets keep there once
            // MyGlideModule has set this id.
            if (previous instanceof Target) {
                Glide.clear((Target) previous);
            }
            // into() returns the same anonymous SimpleTarget it was given; that object is what
            // gets saved on the view below.
            Target target = manager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(mListener != null ? new MRequestListener(mListener) : null)
                    .transform(DensityScaleTransformation.get(densityScale))
                    .into(new SimpleTarget<GlideDrawable>(){
                        @Override
                        public void onResourceReady(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // A SimpleTarget does not start animated drawables such as GIFs, so
                            // the drawable is started here once it is on the view; the isRunning
                            // check avoids restarting one that already plays.
                            imageView.setImageDrawable(drawable);

                            //动画设置
                            if (!drawable.isRunning()) {
                                drawable.start();
                            }
                        }
                    });
            // Saved after into() returns, so the next call with the same view finds and clears
            // this request.
            imageView.setTag(R.id.starapp_common_glide_request_id, target);
        }
    }

    public void loadCircleImage(String url, final ImageView imageView){
        loadCircleImage(url, imageView, getDensityScaleIos(url));
    }

    /**
     * Loads url as a bitmap and shows it clipped to a circle. The transformations are collected in
     * a list so that any that are missing are skipped rather than passed to Glide.
     */
    public void loadCircleImage(String url, final ImageView imageView, float densityScale){
        if (manager != null) {
            BitmapRequestBuilder<String, Bitmap> builder = manager.load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(mListener != null ? new MRequestListener(mListener) : null);

            // Order matters: Glide applies the list in sequence, so the density transformation
            // runs first and the square one works on its output.
            List<Transformation<Bitmap>> trans = new ArrayList<Transformation<Bitmap>>();
            DensityScaleTransformation dst = DensityScaleTransformation.get(densityScale);
            if (dst != null) {
                Transformation<Bitmap> bitmapTransformation = dst.getBitmapTransformation();
                if (bitmapTransformation != null) {
                    trans.add(bitmapTransformation);
                }
            }

            SquareTransformation square = SquareTransformation.get();
            if (square != null) {
                trans.add(square);
            }

            // With no transformation found, transform is not called at all and the bitmap is used
            // as decoded.
            if (trans.size() > 0) {
                builder.transform(trans.toArray(new Transformation[trans.size()]));
            }

            builder.into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // 初始化资源
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);

                    //创建圆形图
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
        }
    }

    public void loadBackground(String url, final View contentView){
        loadBackground(url, contentView, getDensityScaleIos(url));
    }

    /**
     * Same request as loadImage, but the result becomes contentView's background.
     */
    public void loadBackground(String url, final View contentView, float densityScale){
        if (manager != null) {
            manager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(mListener != null ? new MRequestListener(mListener) : null)
                    .transform(DensityScaleTransformation.get(densityScale))
                    .into(new SimpleTarget<GlideDrawable>(){
                        @Override
                        public void onResourceReady(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // As in loadImage, animated drawables are started by hand because a
                            // SimpleTarget does not do it.
                            contentView.setBackgroundDrawable(drawable);

                            //动画设置
                            if (!drawable.isRunning()) {
                                drawable.start();
                            }
                        }
                    });
        }
    }

    public void load9PatchBackground(String url, final View contentView){
        load9PatchBackground(url, contentView, getDensityScaleIos(url));
    }

    /**
     * Loads url as a raw bitmap that must still carry the one-pixel nine-patch marker border,
     * since NinePatchBitmapFactory reads the marks from it and then trims them. No transformation
     * is applied, so the border pixels reach the factory intact.
     */
    public void load9PatchBackground(String url, final View contentView, final float densityScale){
        if (manager != null) {
            manager.load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(mListener != null ? new MRequestListener(mListener) : null)
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Resources resource1 = contentView.getResources();
                            // The image is scaled by screen density over image scale. On a 3.0
                            // screen, a plain URL (scale 2.0) gives 1.5, so a 40-pixel-wide
                            // trimmed image becomes 60 pixels. An @3x URL gives 1.0, and the image
                            // is left unscaled.
                            NinePatchDrawable drawable = NinePatchBitmapFactory.createNinePatchDrawable(resource1, resource, resource1.getDisplayMetrics().density / densityScale);
                            contentView.setBackgroundDrawable(drawable);
                        }
                    });
        }
    }

    /**
     * Center-crops the image and rounds its corners with RoundTransformation, which multiplies
     * roundRadius by the display density. into(imageView) lets Glide size the request to the view
     * and replace any earlier request on it; the LoadListener is not attached here.
     */
    public void loadRoundImage(String url, final ImageView imageView, int roundRadius){
        if (manager != null) {
            manager.load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundTransformation(imageView.getContext(), roundRadius))
                    .into(imageView);
        }
    }

    /**
     * Loads a drawable resource; it applies no density transformation and does not start
     * animations.
     */
    public void loadImage(@DrawableRes int resId, final ImageView imageView){
        if (manager != null) {
            manager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(mListener != null ? new MRequestListener(mListener) : null)
                    .into(new SimpleTarget<GlideDrawable>(){
                        @Override
                        public void onResourceReady(final GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(drawable);
                        }
                    });
        }
    }

    /**
     * Adapts Glide's RequestListener to LoadListener, dropping the model, target and resource. It
     * is built only when mListener is non-null, so listener is never null inside.
     */
    private static class MRequestListener<T, R> implements RequestListener<T, R> {

        private LoadListener listener;

        private MRequestListener(LoadListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            listener.onFail(e);

            // Returning false lets Glide go on to the target's own failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
            listener.onSuccess();

            // Returning false lets Glide still deliver the resource to the target, which is what
            // puts it on the view.
            return false;
        }
    }

}
