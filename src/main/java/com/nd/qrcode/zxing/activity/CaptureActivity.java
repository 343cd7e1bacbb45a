/*
 * Opens the camera on the activity's surface, asks for one preview frame at a time, and decodes
 * each frame in a background task with a ZXing reader limited by the intent's code mode. A failed
 * decode asks for the next frame; a success goes to onDecoded, which routes the text and finishes.
 * mDecoding keeps at most one decode running and mDone ignores frames after a result. closeCamera
 * runs on pause and on surface loss and releases the camera so that onResume can reopen it.
 */
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nd.qrcode.module.QRCodeComponent;
import com.nd.qrcode.module.QRCodeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.EnumSet;
import java.util.Hashtable;

/**
 * Scans a QR code or bar code from the camera preview. The text goes back as the activity result
 * (extra "content") when started for result, else to QRCodeManager.processScanResult or, without
 * result handling, to QRCodeComponent.handleScanResult.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    public static final String RESULT_KEY_CONTENT = "content";

    private Camera mCamera;
    private SurfaceView mSurfaceView;
    /**
     * One reader is reused for every frame: the hints are set once in onCreate and decodeWithState
     * relies on them.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private boolean mDecoding = false;
    private boolean mDone = false;

    public CaptureActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        int codeMode = getIntent().getIntExtra(QRCodeComponent.CODE_MODE, QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // The default mode leaves the hints empty, so the reader tries every format it supports.
        if (codeMode == QRCodeComponent.CODE_MODE_ONLY_QRCODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        } else if (codeMode == QRCodeComponent.CODE_MODE_ONLY_BARCODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        }
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSurfaceView.getHolder().addCallback(this);
        SurfaceHolder holder = mSurfaceView.getHolder();
        // When the surface survived a pause it is still valid and surfaceCreated will not fire
        // again, so the camera is opened here. The mCamera check avoids opening it twice.
        if (mCamera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        // Removed before closing so that, until onResume adds it back, surface callbacks cannot
        // open the camera while paused.
        mSurfaceView.getHolder().removeCallback(this);
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // One-shot, so only the next frame is delivered; onPostExecute asks again after each
            // failed decode.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Logger.e(TAG, "open camera failed: " + e.getMessage());
            // Releases a camera that opened but failed at a later step, and leaves mCamera null.
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecoding || mDone || camera == null) {
            return;
        }
        // The preview size is read before the task starts and captured for use inside it.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoding = true;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Treats the data as luminance from its start, at full preview size with no
                    // crop or mirroring. For example, a 1280x720 frame uses its first 921600
                    // bytes.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                    return result.getText();
                } catch (Exception e) {
                    // Any failure, including finding no code in the frame, counts as no result.
                    return null;
                } finally {
                    // Clears the reader's state between frames, whatever the outcome.
                    mReader.reset();
                }
            }

            @Override
            protected void onPostExecute(String text) {
                // onPostExecute runs on the main thread, so the flag is cleared before another
                // frame can be requested.
                mDecoding = false;
                if (text != null) {
                    onDecoded(text);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }
        }.execute();
    }

    /** Hands a decoded text on as the intent asked, then closes the scanner. */
    public void onDecoded(String text) {
        // Set first so that frames still in flight are ignored once a result is taken.
        mDone = true;
        Intent intent = getIntent();
        if (intent.getBooleanExtra(QRCodeComponent.QRCODE_IS_START_FOR_RESULT, false)) {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY_CONTENT, text);
            setResult(QRCodeComponent.QRCODE_RESULT_CODE_SUCCESS, data);
        } else {
            String identification = intent.getStringExtra(QRCodeComponent.PARAMS_KEY_IDENTIFICATION);
            // The should-handle flag defaults to true when the extra is absent.
            if (intent.getBooleanExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, true)) {
                QRCodeManager.getInstance().processScanResult(this, text, true, identification);
            } else {
                new QRCodeComponent().handleScanResult(this, text, true, identification);
            }
        }
        // Every branch finishes, so each scan yields at most one result.
        finish();
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears the frame request before stopping and releasing the camera. Nulling mCamera
            // lets onResume and onPostExecute see the camera as closed.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
