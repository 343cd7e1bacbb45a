/*
 * Captures a face photo with the system camera and registers it on the server as the current
 * person's face. takePhoto points mOutFile at a new timestamped file, and onActivityResult rotates
 * and scales that file on a background thread before showing it. The register button uploads it
 * through FaceApi.RegisterFaceUser, with this activity as the OkHttp Callback. Buttons are
 * disabled while a photo is processed and while a request is pending. A successful registration
 * finishes with RESULT_OK after half a second, and the capture path is saved under out_file and
 * read back in onCreate.
 */
package com.nd.facerecognize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.BaseConstant;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.facerecognize.pojo.Result;
import com.nd.facerecognize.util.FaceApi;
import com.nd.facerecognize.util.FaceUtil;
import com.nd.facerecognize.util.FaceUtil.TipType;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FaceRegisterActivity extends FragmentActivity implements View.OnClickListener, Callback {
    public static final int REQ_CODE_AVATAR_CAPTURE = 0;
    private ImageView mIvFace;
    /**
     * Holds the latest capture, which is also the file the register request uploads. It is null
     * until takePhoto runs or a saved path is restored.
     */
    private File mOutFile;
    private TextView mTvInfo;
    /**
     * Builds names of 17 digits from year to milliseconds plus .jpg; two captures in the same
     * millisecond would get the same name.
     */
    private static final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS'.jpg'", Locale.getDefault());

    public FaceRegisterActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void enableBtn(boolean takePhotoEnabled, boolean registerEnabled) {
        findViewById(R.id.btn_take_photo).setEnabled(takePhotoEnabled);
        findViewById(R.id.btn_register).setEnabled(registerEnabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing or empty output file means the capture was cancelled or failed, and the
        // buttons stay as they were.
        if (resultCode == RESULT_OK && this.mOutFile != null && this.mOutFile.exists() && this.mOutFile.length() > 0) {
            final String picPath = this.mOutFile.getAbsolutePath();
            ThreadUtil.runBackground(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Re-enabling waits until the image is processed and handed to the loader. It
                    // is posted to the UI thread because this runnable runs in the background.
                    FaceUtil.rotateAndScaleBitmap(picPath);
                    ImagesLoader.getInstance(FaceRegisterActivity.this.getApplicationContext()).displayImage("file://" + picPath, FaceRegisterActivity.this.mIvFace);
                    FaceRegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FaceRegisterActivity.this.enableBtn(true, true);
                        }
                    });
                }
            });
            // The re-enable is posted to the UI thread, which is still busy running this method,
            // so disabling here always happens before it.
            enableBtn(false, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click clears the previous tip before acting on the button.
        setTipInfo(TipType.NONE, (String) null);
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            takePhoto();
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_register) {
            String comId = CloudPersonInfoBz.getComId();
            String personId = CloudPersonInfoBz.getPersonId();
            // No request is sent for ids rejected by checkUserInfo, and the buttons keep their
            // state.
            if (FaceUtil.checkUserInfo(comId, personId)) {
                setTipInfo(TipType.LOADING, R.string.face_recognize_register_loading);
                FaceApi.RegisterFaceUser(comId, personId, this.mOutFile, this);
                enableBtn(false, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_register);
        this.mIvFace = (ImageView) findViewById(R.id.iv_face);
        this.mTvInfo = (TextView) findViewById(R.id.tv_info);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        // The camera opens automatically only when the app is in the foreground and no capture
        // path was restored.
        if (savedInstanceState != null && savedInstanceState.getString("out_file") != null) {
            this.mOutFile = new File(savedInstanceState.getString("out_file"));
        } else if (!BaseUtil.isBackgroundRunning(getApplicationContext())) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.mOutFile != null) {
            outState.putString("out_file", this.mOutFile.getAbsolutePath());
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                FaceRegisterActivity.this.setTipInfo(TipType.FAILURE, R.string.face_recognize_register_failure);
                // A network failure re-enables both buttons, so the same photo can be registered
                // again.
                FaceRegisterActivity.this.enableBtn(true, true);
            }
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {
        final Result result = (Result) JsonUtil.deserialize(Result.class, response.body().string());
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Success needs code 1, present data and error code 0. The data check means a bare
                // code of 1 without data still counts as a failure.
                if (result.getCode() == 1 && result.getData() != null && result.getData().getError_code() == 0) {
                    FaceRegisterActivity.this.setTipInfo(TipType.SUCCESS, R.string.face_recognize_register_success);
                    FaceRegisterActivity.this.enableBtn(false, false);
                    FaceRegisterActivity.this.success();
                    return;
                }
                // The error code is mapped to a description for the failure text when data is
                // present.
                if (result.getData() == null) {
                    FaceRegisterActivity.this.setTipInfo(TipType.FAILURE, R.string.face_recognize_register_failure);
                } else {
                    FaceRegisterActivity.this.setTipInfo(TipType.FAILURE, String.format(FaceRegisterActivity.this.getString(R.string.face_recognize_register_failure_fmt), FaceApi.getErrorDescByCode(result.getData().getError_code())));
                }
                // After a rejection, register stays disabled and only take-photo is enabled. A new
                // photo re-enables register once it is processed.
                FaceRegisterActivity.this.enableBtn(true, false);
            }
        });
    }

    void setTipInfo(TipType tt, int s) {
        // Passes the resource id to FaceUtil unchanged, unlike the string overload.
        FaceUtil.setTipInfo(tt, s, this.mTvInfo);
    }

    void setTipInfo(TipType tt, String s) {
        FaceUtil.setTipInfo(tt, s, this.mTvInfo);
    }

    void success() {
        // Posted on the main looper, so setResult and finish run on the UI thread. The 500 ms
        // delay lets the success tip show first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                FaceRegisterActivity.this.setResult(RESULT_OK);
                FaceRegisterActivity.this.finish();
            }
        }, 500L);
    }

    void takePhoto() {
        Log.i("FaceRegisterActivity", toString());
        // Every capture gets a new file; the path is kept in the saved state so it survives
        // recreation while the camera is open.
        this.mOutFile = new File(BaseConstant.APP_IMAGES_DIR, NAME_FORMAT.format(Calendar.getInstance().getTime()));
        // Creates the images directory when it is absent, before the camera is asked to write into
        // it.
        if (!this.mOutFile.exists() && !this.mOutFile.getParentFile().exists()) {
            this.mOutFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Passes the target under the output extra as a file: URI, so the camera writes the photo
        // to mOutFile.
        intent.putExtra("output", Uri.fromFile(this.mOutFile));
        startActivityForResult(intent, REQ_CODE_AVATAR_CAPTURE);
    }
}
