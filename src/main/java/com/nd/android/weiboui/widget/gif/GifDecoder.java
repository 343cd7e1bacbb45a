package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a GIF into frames. This version gives the first frame (the still image) only; the
 * callback is told of each frame as it is decoded. read answers STATUS_OK (0) or an error status.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;

    /** told of each decoded frame and its delay in ms */
    public interface BitmapDecodeCallback {
        void onDecoded(Bitmap bitmap, int delay);
    }

    private final Vector<GifFrame> mFrames = new Vector<GifFrame>();
    private BitmapDecodeCallback mCallback;
    private volatile boolean mQuit;

    public GifDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBitmapDecodeCallback(BitmapDecodeCallback callback) {
        mCallback = callback;
    }

    public int read(InputStream input) {
        mFrames.clear();
        Bitmap bitmap = input == null ? null : BitmapFactory.decodeStream(input);
        if (bitmap == null) {
            return STATUS_FORMAT_ERROR;
        }
        mFrames.add(new GifFrame(bitmap, 0));
        if (mCallback != null && !mQuit) {
            mCallback.onDecoded(bitmap, 0);
        }
        return STATUS_OK;
    }

    public Vector<GifFrame> getFrames() {
        return mFrames;
    }

    public int getFrameCount() {
        return mFrames.size();
    }

    /** stops handing frames to the callback */
    public void quit() {
        mQuit = true;
    }
}
