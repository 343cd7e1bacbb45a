/*
 * Shows the signed-in person's avatar and name, and whether a face is registered for them on the
 * server, and lets them register a face or replace the stored one. onCreate asks CloudPersonInfoBz
 * to reload user info with this activity as listener. Its callbacks load the avatar, set the name
 * and query FaceApi.IsFaceUserExist, whose HTTP response sets the status text, icon, button label
 * and mAuth. When mAuth is true, pressing register first asks for confirmation, then drops the
 * stored face through mDeleteFaceCallback and, if that succeeds, opens FaceRegisterActivity.
 * Returning from that screen reloads user info, so the server is queried again.
 */
package com.nd.facerecognize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.dlg.ConfirmDialog;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.facerecognize.pojo.Result;
import com.nd.facerecognize.util.FaceApi;
import com.nd.facerecognize.util.FaceUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class FaceMainActivity extends FragmentActivity implements View.OnClickListener, CloudPersonInfoBz.OnUserExternalInfoGetListener, ConfirmDialog.OnConfirmListener, Callback {
    private static final int REQ_CODE_REGISTER = 1;
    /**
     * True once the existence query reports a registered face. onClick uses it to choose between
     * registering directly and confirming, deleting, then registering. It stays false until a
     * response with code 1 arrives.
     */
    private boolean mAuth;
    private Button mBtnRegister;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvStatus;
    /**
     * Handles only the drop request, apart from the activity's own Callback methods, which answer
     * the existence query. A code of 1 leads straight to registration, any other code does
     * nothing, and a transport failure shows a toast.
     */
    Callback mDeleteFaceCallback = new Callback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            GlobalToast.showToast(FaceMainActivity.this.getApplication(), R.string.face_recognize_re_auth_delete_fail, Toast.LENGTH_SHORT);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Result result = (Result) JsonUtil.deserialize(Result.class, response.body().string());
            if (result.getCode() == 1) {
                FaceMainActivity.this.regFace();
            }
        }
    };

    public FaceMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the drop request only when FaceUtil.checkUserInfo accepts the company and person ids;
     * otherwise the confirmed re-registration silently stops here.
     */
    void deleteFace() {
        String comId = CloudPersonInfoBz.getComId();
        String personId = CloudPersonInfoBz.getPersonId();
        if (FaceUtil.checkUserInfo(comId, personId)) {
            FaceApi.DropFaceUser(comId, personId, this.mDeleteFaceCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored. Coming back from FaceRegisterActivity, whether a
        // face was registered or the screen was cancelled, reloads user info and repeats the
        // avatar, name and existence-query chain, so the status matches the server.
        CloudPersonInfoBz.reInitUserInfo(getApplication(), this, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register) {
            // With a face already registered, the old one is removed first; the dialog calls
            // onConfirm, which starts that deletion.
            if (this.mAuth) {
                new ConfirmDialog(this, getString(R.string.face_recognize_re_auth_confirm), this).show();
            } else {
                regFace();
            }
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public void onConfirm() {
        deleteFace();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_main);
        this.mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        this.mTvName = (TextView) findViewById(R.id.tv_name);
        this.mTvStatus = (TextView) findViewById(R.id.tv_status);
        this.mBtnRegister = (Button) findViewById(R.id.btn_register);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        CloudPersonInfoBz.reInitUserInfo(getApplication(), this, false);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        GlobalToast.showToast(getApplication(), R.string.face_recognize_fail_get_user, Toast.LENGTH_SHORT);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body is read and parsed on the OkHttp callback thread, and only the view and mAuth
        // updates move to the UI thread. A code other than 1 leaves the screen and mAuth
        // unchanged.
        final Result result = (Result) JsonUtil.deserialize(Result.class, response.body().string());
        runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (result.getCode() == 1) {
                    boolean exist = result.getData().isExist();
                    int statusTxtRes = exist ? R.string.face_recognize_auth : R.string.face_recognize_not_auth;
                    int statusIconRes = exist ? R.drawable.face_recognize_authed : R.drawable.face_recognize_unauth;
                    FaceMainActivity.this.mTvStatus.setText(statusTxtRes);
                    FaceMainActivity.this.mTvStatus.setCompoundDrawablesWithIntrinsicBounds(statusIconRes, 0, 0, 0);
                    FaceMainActivity.this.mBtnRegister.setText(exist ? R.string.face_recognize_re_reg : R.string.face_recognize_reg);
                    FaceMainActivity.this.mAuth = exist;
                }
            }
        });
    }

    @Override
    public void onUidAndOidGetted(boolean success) {
        if (success) {
            try {
                // The uid string is parsed as a long for the avatar loader. A missing or
                // non-numeric uid is caught and only logged, and no toast is shown in that case.
                ImagesLoader.getInstance(getApplication()).displayAvatar(Long.parseLong(CloudPersonInfoBz.getUcUid()), this.mIvAvatar);
                return;
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
                return;
            }
        }
        GlobalToast.showToast(getApplication(), R.string.face_recognize_fail_get_user, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUserExternalInfoGetted(boolean success) {
        if (success) {
            this.mTvName.setText(CloudPersonInfoBz.getPersonName());
            String comId = CloudPersonInfoBz.getComId();
            String personId = CloudPersonInfoBz.getPersonId();
            if (FaceUtil.checkUserInfo(comId, personId)) {
                // The activity itself is the Callback, so the answer arrives in onResponse. Ids
                // rejected by checkUserInfo end the chain without any message.
                FaceApi.IsFaceUserExist(comId, personId, this);
                return;
            }
            return;
        }
        GlobalToast.showToast(getApplication(), R.string.face_recognize_fail_get_user, Toast.LENGTH_SHORT);
    }

    void regFace() {
        // The request code is not checked on return, because onActivityResult reacts to any
        // result.
        startActivityForResult(new Intent(this, FaceRegisterActivity.class), REQ_CODE_REGISTER);
    }
}
