/*
 * Shows a picked image in a gesture crop view and saves the cropped result. onCreate inflates the
 * layout, initViews binds the crop and overlay views, and readIntentExtras configures them from
 * the Intent and registers for "action_add_portrait". The first gesture mode is then applied and a
 * touch-blocking view is attached. Tapping the complete action runs cropAndSave, throttled to once
 * per two seconds, and the outcome goes to CropResultCallback. The load listener, event receiver
 * and result callback are all built with this activity, whose public helpers set results or start
 * UploadPhotoService.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.service.UploadPhotoService;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.UCrop;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.GestureCropImageView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.OverlayView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.TransformImageView;
import com.nd.module_cloudalbum.ui.widget.ImageCrop.widget.UCropView;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Binds operation views with {@link GestureCropImageView}.
 */

public class CloudalbumUCropActivity extends CloudalbumUCropBaseActivity {
    UCropView uCropView;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private Photo cropPhoto;

    /**
     * readCropOptions falls back to UCrop.DEFAULT_COMPRESS_FORMAT when the Intent names no format.
     */
    private Bitmap.CompressFormat compressFormat;
    /**
     * Passed to cropAndSaveImage; 90 when the extra is missing.
     */
    private int compressQuality;
    // gesture modes: 1 = scale, 2 = rotate, 3 = both
    private int[] allowedGestures = new int[]{1, 2, 3};

    MaterialDialog loadingDialog;
    /**
     * Time of the last accepted complete tap in epoch milliseconds; starting at 0 lets the first
     * tap through.
     */
    private long lastCompleteClickTime = 0;

    private TransformImageView.TransformImageListener transformListener = new CropLoadListener(this);

    private EventReceiver eventReceiver = new CropEventReceiver(this);
    Uri inputUri;
    Uri outputUri;

    /**
     * Read from "com.nd.module_cloudalbum.UcropType" with -1 when absent.
     */
    int ucropType;
    String outputPath;

    /**
     * Created once by addBlockingView and reused afterwards.
     */
    View blockingView;

    public CloudalbumUCropActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void readIntentExtras(@NonNull Intent intent) {
        inputUri = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri");
        outputUri = intent.getParcelableExtra("com.nd.module_cloudalbum.OutputUri");
        cropPhoto = (Photo) intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri_entity");

        // Options are applied before the URI check, so cropImageView and overlayView must already
        // be bound by initViews.
        readCropOptions(intent);

        if (inputUri == null || outputUri == null) {
            finish();
        } else {
            try {
                inputUri = Uri.parse("file://" + inputUri.getPath());
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                finish();
            }
        }

        if (intent.getBooleanExtra("com.nd.module_cloudalbum.AspectRatioSet", false)) {
            float ratioX = intent.getFloatExtra("com.nd.module_cloudalbum.AspectRatioX", 0);
            float ratioY = intent.getFloatExtra("com.nd.module_cloudalbum.AspectRatioY", 0);
            // The ratio is X divided by Y, e.g. 16 and 9 give about 1.78; if either side is
            // missing or not positive, 0 is passed instead.
            if (ratioX > 0 && ratioY > 0) {
                cropImageView.setTargetAspectRatio(ratioX / ratioY);
            } else {
                cropImageView.setTargetAspectRatio(0);
            }
        }

        if (intent.getBooleanExtra("com.nd.module_cloudalbum.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.nd.module_cloudalbum.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.nd.module_cloudalbum.MaxSizeY", 0);
            // Both limits must be positive; otherwise neither is applied and only a warning is
            // logged.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("CloudalbumUCropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }

        ucropType = intent.getIntExtra("com.nd.module_cloudalbum.UcropType", -1);

        // Registration happens here even when finish() was already called above; onDestroy
        // unregisters it.
        registerEventReceiver();
    }

    private void applyGestureMode(int mode) {
        // The mode is an index into allowedGestures, not a gesture value: with the default {1, 2,
        // 3}, mode 0 reads 1, which enables scaling and disables rotation; a value of 3 enables
        // both.
        cropImageView.setScaleEnabled(allowedGestures[mode] == 3 || allowedGestures[mode] == 1);
        cropImageView.setRotateEnabled(allowedGestures[mode] == 3 || allowedGestures[mode] == 2);
    }

    private void readCropOptions(@NonNull Intent intent) {
        String compressFormatName = intent.getStringExtra("com.nd.module_cloudalbum.CompressionFormatName");
        // valueOf needs the exact enum constant name, such as "JPEG", and throws
        // IllegalArgumentException for any other non-empty name.
        compressFormat = TextUtils.isEmpty(compressFormatName) ? null : Bitmap.CompressFormat.valueOf(compressFormatName);
        compressFormat = compressFormat == null ? UCrop.DEFAULT_COMPRESS_FORMAT : compressFormat;

        compressQuality = intent.getIntExtra("com.nd.module_cloudalbum.CompressionQuality", 90);

        int[] allowedGestures = intent.getIntArrayExtra("com.nd.module_cloudalbum.AllowedGestures");
        // An array of any other length is ignored and the default is kept, which keeps the index
        // lookups in applyGestureMode in range.
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }

        // Defaults when extras are missing: max bitmap size 0, scale multiplier 10 and a 500 ms
        // animation back inside the crop bounds; colors and stroke width fall back to resources.
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.nd.module_cloudalbum.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.nd.module_cloudalbum.MaxScaleMultiplier", 10));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.nd.module_cloudalbum.ImageToCropBoundsAnimDuration", 500));
        overlayView.setDimmedColor(intent.getIntExtra("com.nd.module_cloudalbum.DimmedLayerColor",
                getResources().getColor(R.color.cloudalbum_ucrop_color_default_dimmed)));
        overlayView.setOvalDimmedLayer(intent.getBooleanExtra("com.nd.module_cloudalbum.OvalDimmedLayer", false));

        overlayView.setShowCropFrame(intent.getBooleanExtra("com.nd.module_cloudalbum.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("com.nd.module_cloudalbum.CropFrameColor",
                getResources().getColor(R.color.cloudalbum_ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.nd.module_cloudalbum.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.cloudalbum_ucrop_default_crop_frame_stoke_width)));
    }

    private void applyDefaultGestures() {
        applyGestureMode(0);
    }

    private void addBlockingView() {
        // Built once and reused; calling this again while the view is still attached would throw,
        // since a View can have only one parent.
        if (blockingView == null) {
            blockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed below the toolbar and clickable, so while attached it takes the touches meant
            // for the crop area beneath it without covering the toolbar.
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            blockingView.setLayoutParams(lp);
            blockingView.setClickable(true);
        }

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.ucrop_photobox);
        relativeLayout.addView(blockingView);
    }

    private void cropAndSave() {
        // Requires addBlockingView to have run first, since blockingView is dereferenced here; the
        // options menu is invalidated so it is rebuilt while the crop runs.
        blockingView.setClickable(true);
        supportInvalidateOptionsMenu();

        // Writes to outputUri with the configured format and quality and reports to a new
        // CropResultCallback built with this activity.
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, outputUri, new CropResultCallback(this));
    }

    public void initViews() {
        setTitle(getString(R.string.cloudalbum_ucrop_title));

        uCropView = (UCropView) findView(R.id.ucrop);
        if (uCropView != null) {
            cropImageView = uCropView.getCropImageView();
            overlayView = uCropView.getOverlayView();
        }

        cropImageView.setTransformImageListener(transformListener);

        // Built only once; it shows indeterminate progress and cannot be dismissed by the user.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(getString(R.string.cloudalbum_uploading))
                    .build();
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * Sends the paths of the inputUri and outputUri fields and the Photo entity under the same
     * keys this activity reads, so the upload runs in UploadPhotoService.
     */
    public void startUploadService(String outputUri) {
        Intent uploadIntent = new Intent(this, UploadPhotoService.class);
        uploadIntent.putExtra("com.nd.module_cloudalbum.InputUri", this.inputUri.getPath());
        uploadIntent.putExtra("com.nd.module_cloudalbum.OutputUri", this.outputUri.getPath());
        uploadIntent.putExtra("com.nd.module_cloudalbum.InputUri_entity", cropPhoto);
        startService(uploadIntent);

    }

    /**
     * Always reports RESULT_OK; success or failure travels in the "result" boolean, with an
     * "error" message added on failure. It does not call finish().
     */
    public void finishWithResult(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra("result", isSuccess);
        if (!isSuccess) {
            intent.putExtra("error", getString(R.string.cloudalbum_portrait_upload_fail));
        }
        setResult(Activity.RESULT_OK, intent);
    }

    public void registerEventReceiver() {
        EventBus.registerReceiver(eventReceiver, "action_add_portrait");
    }

    /**
     * Returns the given path under the same OutputUri key used for the input extras, and does not
     * finish the activity.
     */
    public void returnOutputPath(String outputUri) {
        Intent intent = new Intent();
        intent.putExtra("com.nd.module_cloudalbum.OutputUri", outputUri);
        setResult(Activity.RESULT_OK, intent);
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudalbum_activity_ucrop_photobox);

        final Intent intent = getIntent();

        initViews();

        readIntentExtras(intent);

        applyDefaultGestures();

        addBlockingView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cloudalbum_menu_crop_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in readIntentExtras.
        super.onDestroy();
        unregisterEventReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.crop_photo_complete_action) {
            long now = System.currentTimeMillis();
            // Accepts a tap only if more than 2000 ms have passed since the last accepted one,
            // e.g. taps at 1000 and 2500 run the crop once, and a third tap at 3001 runs it again.
            if ((now - lastCompleteClickTime) > 2 * 1000) {
                lastCompleteClickTime = now;
                cropAndSave();

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has no members, and with source retention the compiler discards it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {

    }

}
