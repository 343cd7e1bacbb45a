/*
 * ImageView that decodes its image from an ImageSource on the thread pool. setImage cancels any
 * earlier DecodeTask, clears the picture, makes a fresh decoder from the configured class and
 * starts a new task. The result is shown only if that task is still current. mDecodeTask links
 * setImage and onImageDecoded, and the latter runs on the main thread through onPostExecute.
 */
package com.nd.android.sdp.common.photoviewpager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.view.decoder.ImageDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Shows a large image fitted into the view. The image is decoded off the main thread, by the
 * decoder class set with setBitmapDecoderClass or else at the largest power-of-two reduction
 * that fits twice the screen.
 */
public class SubsamplingScaleImageView extends ImageView {

    private static final String TAG = "SubsamplingScaleImageView";

    /**
     * A new decoder is created from this class on each setImage call, through its public
     * no-argument constructor.
     */
    private Class<? extends ImageDecoder> mBitmapDecoderClass = DefaultImageDecoder.class;
    private ImageSource mImageSource;
    private DecodeTask mDecodeTask;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // FIT_CENTER with adjusted bounds shows the whole image scaled to fit and keeps its aspect
        // ratio.
        setAdjustViewBounds(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBitmapDecoderClass(Class<? extends ImageDecoder> bitmapDecoderClass) {
        if (bitmapDecoderClass == null) {
            throw new IllegalArgumentException("Decoder class cannot be set to null");
        }
        mBitmapDecoderClass = bitmapDecoderClass;
    }

    public ImageSource getImageSource() {
        return mImageSource;
    }

    /** Replaces the shown image; an earlier decode still running is dropped. */
    public void setImage(ImageSource imageSource) {
        if (imageSource == null) {
            throw new NullPointerException("imageSource must not be null");
        }
        mImageSource = imageSource;
        if (mDecodeTask != null) {
            // cancel(false) lets a running decode finish in the background, but onPostExecute is
            // then not called for it.
            mDecodeTask.cancel(false);
        }
        // The old bitmap is cleared at once, so it does not stay on screen while the new one
        // decodes.
        setImageBitmap(null);
        ImageDecoder decoder;
        try {
            // A decoder class without a public no-argument constructor fails here with
            // IllegalStateException, on the caller's thread.
            decoder = mBitmapDecoderClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create decoder " + mBitmapDecoderClass, e);
        }
        mDecodeTask = new DecodeTask(this, decoder, imageSource.getUri());
        // THREAD_POOL_EXECUTOR lets several views decode in parallel instead of queueing on the
        // serial default executor.
        mDecodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onImageDecoded(DecodeTask task, Bitmap bitmap) {
        // A stale task that finishes after a newer setImage is ignored, so images cannot appear
        // out of order.
        if (task == mDecodeTask) {
            mDecodeTask = null;
            setImageBitmap(bitmap);
        }
    }

    private static class DecodeTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The view is held weakly and the application context kept instead, so a pending decode
         * does not keep a detached view or its activity alive.
         */
        private final WeakReference<SubsamplingScaleImageView> mViewRef;
        private final Context mContext;
        private final ImageDecoder mDecoder;
        private final Uri mUri;

        DecodeTask(SubsamplingScaleImageView view, ImageDecoder decoder, Uri uri) {
            mViewRef = new WeakReference<>(view);
            mContext = view.getContext().getApplicationContext();
            mDecoder = decoder;
            mUri = uri;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Any Exception or OutOfMemoryError is logged and becomes a null bitmap, which
                // onImageDecoded sets, leaving the view empty.
                return mDecoder.decode(mContext, mUri);
            } catch (Exception e) {
                Log.e(TAG, "Failed to decode " + mUri, e);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "Out of memory decoding " + mUri, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            SubsamplingScaleImageView view = mViewRef.get();
            if (view != null && !isCancelled()) {
                view.onImageDecoded(this, bitmap);
            }
        }
    }

    /** Decodes at full colour, halving until the longer side is within twice the screen's. */
    public static class DefaultImageDecoder implements ImageDecoder {

        public DefaultImageDecoder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Bitmap decode(Context context, Uri uri) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only dimensions, so the stream is opened twice: once for
            // bounds, once for pixels.
            options.inJustDecodeBounds = true;
            InputStream in = open(context, uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            // On a 1080x1920 screen maxSide is 3840. An 8000x6000 image gives 8000, then 4000,
            // then 2000, so sampleSize is 4.
            int maxSide = 2 * Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            int sampleSize = 1;
            // When bounds cannot be read, outWidth and outHeight are -1, the loop does not run,
            // and sampleSize stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = open(context, uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        private static InputStream open(Context context, Uri uri) throws Exception {
            // file uris are opened as plain files; other schemes go through the ContentResolver,
            // and a null stream from it becomes an IOException.
            if ("file".equals(uri.getScheme())) {
                return new java.io.FileInputStream(uri.getPath());
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new java.io.IOException("Cannot open " + uri);
            }
            return in;
        }
    }
}
