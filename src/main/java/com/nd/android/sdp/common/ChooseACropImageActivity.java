/*
 * Transparent activity that chains two screens. It first opens the photo picker for one image,
 * then sends that image to a crop screen, and finally returns the cropped path and the original
 * path to whoever started it. The static start overloads request write-storage permission. Once
 * permission is granted, an Action launches this activity with crop settings or a ready-made crop
 * Intent in its extras. cropOutputUri and originalPath carry state from the picker result to the
 * crop result, and cropOutputUri is saved across recreation.
 */
package com.nd.android.sdp.common;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.hy.component.cropimage.CropImageIntentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public class ChooseACropImageActivity extends Activity {
    /**
     * Request codes for this activity's own sub-screens. They are separate from the caller's
     * requestCode, which only the Action uses.
     */
    public static final int CHOOSE_REQUEST_CODE = 101;
    public static final int CROP_REQUEST_CODE = 102;
    /**
     * Result extra keys, read back by PhotoPickerManger.getCropResultFromActivityResult.
     */
    @Deprecated
    public static final String CROP_IMAGE_PATH = "crop_image_path";
    public static final String CROP_IMAGE_INTENT = "cropImageIntent";
    public static final String FACEDETECTION = "FACEDETECTION";
    @Deprecated
    public static final String IMAGE_ORIGINAL_PATH = "originalPath";
    public static final String SAVE_URI = "saveUri";
    /**
     * Extras from the launching Intent. When they are null, the code falls back to a 1:1 crop with
     * face detection left unset.
     */
    private Bundle extras;
    private String originalPath;

    public ChooseACropImageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * -1 marks an unset aspect or output size. Overloads without a flag turn face detection on,
     * except the one taking output sizes, which turns it off.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, -1, -1, -1, -1, true);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY) {
        start(activity, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY, boolean faceDetection) {
        // The picker starts only if permission is granted. On denial the Action does nothing, so
        // the caller receives no result.
        RxPermissions.getInstance(activity).request(permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StartCropActivityAction(activity, aspectX, aspectY, outputX, outputY,
                        faceDetection, requestCode));
    }

    public static void start(Activity activity, int requestCode, int aspectX, int aspectY,
                             boolean faceDetection) {
        start(activity, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Activity activity, int requestCode, boolean faceDetection) {
        start(activity, requestCode, -1, -1, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode) {
        start(fragment, requestCode, -1, -1, -1, -1, true);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, true);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY) {
        start(fragment, requestCode, aspectX, aspectY, outputX, outputY, false);
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY,
                             int outputX, int outputY, boolean faceDetection) {
        // The permission request uses the host activity. The result still returns to the fragment,
        // because StartCropFragmentAction starts this activity through
        // fragment.startActivityForResult.
        RxPermissions.getInstance(fragment.getActivity())
                .request(permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StartCropFragmentAction(fragment, aspectX, aspectY, outputX, outputY,
                        faceDetection, requestCode));
    }

    public static void start(Fragment fragment, int requestCode, int aspectX, int aspectY,
                             boolean faceDetection) {
        start(fragment, requestCode, aspectX, aspectY, -1, -1, faceDetection);
    }

    public static void start(Fragment fragment, int requestCode, boolean faceDetection) {
        start(fragment, requestCode, -1, -1, -1, -1, faceDetection);
    }

    /**
     * 带裁剪意图启动
     *
     * @param originalcaller 发起者
     * @param requestCode    请求码
     * @param cropIntent     启动的意图
     */
    public static void startWithCropIntent(Activity originalcaller, int requestCode, Intent cropIntent) {
        // The caller's crop Intent is passed on as is. onActivityResult later sets its data to the
        // picked image and reads its output Uri.
        RxPermissions.getInstance(originalcaller).request(permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new CropIntentAction(originalcaller, cropIntent, requestCode));
    }

    /**
     * Where the crop screen writes its image. It is set before the crop starts and read when the
     * crop returns, so onSaveInstanceState keeps it in case the activity is recreated in between.
     */
    private Uri cropOutputUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        extras = getIntent().getExtras();
        // Only on a fresh start. After recreation a sub-screen is already open, and its result
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            PickerConfig pickerConfig = new PickerConfig.Builder()
                    .setMaxCount(1)//
                    .setNeedOriginal(false)//
                    .setShowCamera(true)//
                    .setDoneTextRes(R.string.picker_yes)//
                    .setVideo(false)//
                    .build();
            PhotoPickerActivity.startWithConfig(this, CHOOSE_REQUEST_CODE, pickerConfig);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cropOutputUri = savedInstanceState.getParcelable(SAVE_URI);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVE_URI, cropOutputUri);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable(SAVE_URI, cropOutputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or failure from either sub-screen finishes without setResult, so the caller
        // sees RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CHOOSE_REQUEST_CODE) {
                // The picker was configured with a max count of 1, so only the first path is used.
                PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // An empty selection shows a toast and ends the flow without a result.
                if (result.getPathList().isEmpty()) {
                    Toast.makeText(this, R.string.picker_getimage_failed,
                            Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                originalPath = result.getPathList().get(0);

                Uri originalUri = Uri.fromFile(new File(originalPath));
                int aspectX;
                int aspectY;
                int outputX;
                int outputY;
                if (extras != null) {
                    // A supplied crop Intent overrides every size setting. Its data becomes the
                    // picked image, and its own EXTRA_OUTPUT becomes the returned crop path.
                    Intent cropImageIntent = extras.getParcelable(CROP_IMAGE_INTENT);
                    //如果设置了跳转链接，就只跳转链接
                    if (cropImageIntent != null) {
                        cropImageIntent.setDataAndType(originalUri, "image/*");
                        cropOutputUri = cropImageIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                        startActivityForResult(cropImageIntent, CROP_REQUEST_CODE);
                        return;
                    }
                    // getInt gives 0 for a missing key. The Actions always put these four keys,
                    // using -1 for unset values.
                    aspectX = extras.getInt("aspectX");
                    aspectY = extras.getInt("aspectY");
                    outputX = extras.getInt("outputX");
                    outputY = extras.getInt("outputY");
                } else {
                    aspectX = aspectY = outputX = outputY = -1;
                }
                // If this returns null, no crop screen is started.
                cropOutputUri = Utils.getSaveUri(this);
                if (cropOutputUri != null) {
                    CropImageIntentBuilder cropImageIntentBuilder;
                    // Only aspectX and outputX are tested. Aspect 3:4 with output 300x400 is used
                    // as given. Aspect 3:4 with outputX -1 becomes 3,4,0,0. aspectX -1 becomes
                    // 1,1,0,0.
                    if (aspectX != -1 && outputX != -1) {
                        cropImageIntentBuilder = new CropImageIntentBuilder(
                                aspectX,
                                aspectY,
                                outputX,
                                outputY,
                                cropOutputUri);
                    } else if (aspectX != -1) {
                        cropImageIntentBuilder = new CropImageIntentBuilder(
                                aspectX,
                                aspectY,
                                0,
                                0,
                                cropOutputUri);
                    } else {
                        cropImageIntentBuilder = new CropImageIntentBuilder(
                                1,
                                1,
                                0,
                                0,
                                cropOutputUri);
                    }
                    cropImageIntentBuilder.setSourceImage(originalUri);
                    if (extras != null) {
                        // getBoolean gives false when the key is absent.
                        boolean faceDetection = extras.getBoolean(FACEDETECTION);
                        cropImageIntentBuilder.setDoFaceDetection(faceDetection);
                    }
                    startActivityForResult(cropImageIntentBuilder.getIntent(this), CROP_REQUEST_CODE);
                }
            } else if (requestCode == CROP_REQUEST_CODE) {
                Intent intent = new Intent();
                // The crop path is the output Uri's path, or null if no output Uri was known.
                intent.putExtra(CROP_IMAGE_PATH, cropOutputUri != null ? cropOutputUri.getPath() : null);
                intent.putExtra(IMAGE_ORIGINAL_PATH, originalPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            finish();
        }
    }
}
