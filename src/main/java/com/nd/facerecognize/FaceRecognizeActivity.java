/*
 * Captures a face photo with the system camera and checks it on the server against the face stored
 * for the current person. takePhoto points mOutFile at a new timestamped file. onActivityResult
 * rotates and scales that file on a background thread, shows it and re-enables the buttons. The
 * recognize button uploads it through FaceApi.RecognizeFaceUser, with this activity as the OkHttp
 * Callback. Both buttons are disabled while a photo is processed or a request is pending, the file
 * path survives recreation through the saved state, and a match finishes the activity with
 * RESULT_OK after half a second.
 */
package com.nd.facerecognize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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

public class FaceRecognizeActivity extends FragmentActivity implements View.OnClickListener, Callback {
    private static final String KEY_FILE = "file";
    public static final int REQ_CODE_AVATAR_CAPTURE = 0;
    private ImageView mIvFace;
    private File mOutFile;
    private TextView mTvInfo;
    /**
     * Builds names of 17 digits, from year down to milliseconds, followed by .jpg, so captures
     * taken in different milliseconds get distinct files.
     */
    private static final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS'.jpg'", Locale.getDefault());
    /**
     * Created while the activity is constructed on the UI thread, so the delayed finish posted by
     * success() runs there.
     */
    private Handler mHandler = new Handler();

    public FaceRecognizeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * e0 controls the take-photo button and e1 the recognize button.
     */
    void enableBtn(boolean e0, boolean e1) {
        findViewById(R.id.btn_take_photo).setEnabled(e0);
        findViewById(R.id.btn_recognize).setEnabled(e1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file must exist and be non-empty because the camera writes to it directly and
        // returns no data in the intent.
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
                    FaceUtil.rotateAndScaleBitmap(picPath);
                    ImagesLoader.getInstance(FaceRecognizeActivity.this.getApplicationContext()).displayImage("file://" + picPath, FaceRecognizeActivity.this.mIvFace);
                    // Re-enabling waits until the image is processed and handed to the loader. It
                    // is posted to the UI thread because this runnable runs in the background.
                    FaceRecognizeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FaceRecognizeActivity.this.enableBtn(true, true);
                        }
                    });
                }
            });
            // Both buttons stay disabled until the background processing has finished.
            enableBtn(false, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears the tip text first. The face image has a listener but no branch
        // below, so tapping it only clears the tip.
        setTipInfo(TipType.NONE, (String) null);
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            takePhoto();
        } else if (id == R.id.btn_recognize) {
            String comId = CloudPersonInfoBz.getComId();
            String personId = CloudPersonInfoBz.getPersonId();
            // Ids rejected by checkUserInfo skip the request and leave the buttons as they were.
            if (FaceUtil.checkUserInfo(comId, personId)) {
                setTipInfo(TipType.LOADING, R.string.face_recognize_recognize_loading);
                // Uploads whatever mOutFile points at now, which is the latest capture. The reply
                // arrives in onResponse or onFailure, which set the tip and the buttons again.
                FaceApi.RecognizeFaceUser(comId, personId, this.mOutFile, this);
                enableBtn(false, false);
            }
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognize);
        this.mIvFace = (ImageView) findViewById(R.id.iv_face);
        this.mTvInfo = (TextView) findViewById(R.id.tv_info);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_recognize).setOnClickListener(this);
        findViewById(R.id.iv_face).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        // Opens the camera straight away only on a first start (not a recreation) while the app is
        // in the foreground.
        if (savedInstanceState == null && !BaseUtil.isBackgroundRunning(getApplicationContext())) {
            takePhoto();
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
                FaceRecognizeActivity.this.setTipInfo(TipType.FAILURE, R.string.face_recognize_recognize_failure);
                // A transport failure re-enables both buttons, so the same photo can be sent again
                // without retaking it.
                FaceRecognizeActivity.this.enableBtn(true, true);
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
                // A match needs all three conditions: code 1, error code 0 and the same-person
                // flag. Anything else falls through to the failure text below.
                if (result.getCode() == 1 && result.getData().getError_code() == 0 && result.getData().isIs_same_person()) {
                    FaceRecognizeActivity.this.setTipInfo(TipType.SUCCESS, R.string.face_recognize_recognize_success);
                    FaceRecognizeActivity.this.enableBtn(false, false);
                    FaceRecognizeActivity.this.success();
                    return;
                }
                // The failure text comes from the first source available: the server message if it
                // is non-empty, then the confidence inserted into the format string if data
                // exists, then the generic failure string. For example, an empty message with a
                // confidence of 0.42 passes Float 0.42 to the format.
                String Msg = result.getMessage();
                if (TextUtils.isEmpty(Msg) && result.getData() != null) {
                    Msg = String.format(FaceRecognizeActivity.this.getString(R.string.face_recognize_recognize_failure_fmt), Float.valueOf(result.getData().getConfidence()));
                } else if (TextUtils.isEmpty(Msg)) {
                    Msg = FaceRecognizeActivity.this.getString(R.string.face_recognize_recognize_failure);
                }
                FaceRecognizeActivity.this.setTipInfo(TipType.FAILURE, Msg);
                // After a rejection, recognize stays disabled and only take-photo is enabled. A
                // new photo must be taken, and its processing re-enables both buttons.
                FaceRecognizeActivity.this.enableBtn(true, false);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation this runs before onActivityResult, so the camera result can still find its
        // file. The path is restored only if none is set yet.
        if (savedInstanceState.containsKey("file") && this.mOutFile == null) {
            this.mOutFile = new File(savedInstanceState.getString("file"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && this.mOutFile != null) {
            outState.putString("file", this.mOutFile.getAbsolutePath());
        }
    }

    void setTipInfo(TipType tipType, int infoRes) {
        // Turns the resource into text here, so both overloads reach FaceUtil through the string
        // form.
        setTipInfo(tipType, getString(infoRes));
    }

    void setTipInfo(TipType tipType, String info) {
        FaceUtil.setTipInfo(tipType, info, this.mTvInfo);
    }

    void success() {
        // The 500 ms delay keeps the success tip on screen before the activity returns RESULT_OK
        // to its caller.
        this.mHandler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                FaceRecognizeActivity.this.setResult(RESULT_OK);
                FaceRecognizeActivity.this.finish();
            }
        }, 500L);
    }

    void takePhoto() {
        Log.i("FaceRecognizeActivity", toString());
        // Replaces mOutFile on every call, so a retake never overwrites an earlier capture and the
        // recognize request always sends the newest file.
        this.mOutFile = new File(BaseConstant.APP_IMAGES_DIR, NAME_FORMAT.format(Calendar.getInstance().getTime()));
        // Creates the images directory when it is missing, before the camera is asked to write
        // into it.
        if (!this.mOutFile.exists() && !this.mOutFile.getParentFile().exists()) {
            this.mOutFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The output extra gives the camera its target path as a file: URI.
        intent.putExtra("output", Uri.fromFile(this.mOutFile));
        startActivityForResult(intent, REQ_CODE_AVATAR_CAPTURE);
    }
}
