/*
 * Runs a native photo pick or crop for a JavaScript call and turns the outcome into a result map.
 * The constructor stores the mode ("select" or "cut") and the sizes. startPhotoPicker saves the
 * callback, registers activityResultCallback on the activity proxy and launches
 * PhotoPickerActivity or ChooseACropImageActivity. When the result comes back, a worker thread
 * shows a progress dialog through compressHandler on the main looper, runs handlePhoto (which
 * routes to selectPhoto or cutPhoto), hands the map to the callback and then closes the dialog.
 * Each map holds STATE ("ok" or "cancel") and RESULT, which on success is the path of a temporary
 * JSON text file and otherwise an error message.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.common.R;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickerHandle {

    private static final String TAG = PhotoPickerHandle.class.getSimpleName();

    /**
     * Set by startPhotoPicker and read on the worker thread after the activity returns, so
     * startPhotoPicker must run before any result arrives.
     */
    private PhotoPickerCallback mPickerCallback;

    private INativeContext mContext;
    /**
     * Either Constants.SELECT or Constants.CUT; any other value leaves all sizes unset, and
     * startPhotoPicker then launches nothing.
     */
    private String mode;

    // 原图的尺寸
    private Map<String, Integer> mZoom;
    // 传递base64数据的尺寸
    private Map<String, Integer> mPreviewZoom;
    /**
     * Crop mode reads only the "x" entry of each map and uses it for both sides, so x=200 gives a
     * 200 by 200 size.
     */
    private int mZoomInt;
    private int mPreviewZoomInt;

    // 选择图片的最大数量
    private int mMulti;

    /**
     * The mode decides which fields are filled: select keeps both maps and the count, while cut
     * keeps only the two x values. Bad values are logged, not rejected; the early returns only
     * skip later warnings, and the object is still built with the values given.
     */
    public PhotoPickerHandle(INativeContext context, String mode, Map<String, Integer> previewZoom, Map<String, Integer> zoom, int multi) {
        mContext = context;
        this.mode = mode;
        if (mode != null && mode.equals("select")) {  // 选择图片
            mPreviewZoom = previewZoom;
            mZoom = zoom;
            mMulti = multi;
            if (mPreviewZoom == null) {
                Logger.w(TAG, "参数previewZoom值" + " 为null，未传入参数previewZoom， 或参数名previewZoom错误");
            } else {
                // A missing "x" or "y" key is reported with the same warning as a value <= 0.
                if (mPreviewZoom.get("x") == null || mPreviewZoom.get("y") == null || mPreviewZoom.get("x") <= 0 || mPreviewZoom.get("y") <= 0) {
                    Logger.w(TAG, "参数" + "previewZoom:" + mPreviewZoom + "    参数previewZoom值 <=0 ,或参数previewZoom值为空，或参数previewZoom值类型非int ");
                }
            }
            // A count of 0 or less is still passed to PickerConfig.setMaxCount by
            // startPhotoPicker.
            if (mMulti <= 0) {
                Logger.w(TAG, "参数mMulti为" + mMulti + " ,不能小于等于0");
                return;
            }
        } else if (mode != null && mode.equals("cut")) {   // 裁剪图片
            // Both maps must be non-null and hold "x" here, because the values are unboxed into
            // ints; PhotoPickerJsInterface.cut always supplies both.
            mPreviewZoomInt = previewZoom.get("x");
            mZoomInt = zoom.get("x");
            if (mPreviewZoomInt <= 0) {
                Logger.w(TAG, "参数" + "previewZoom:" + mPreviewZoomInt + "    参数previewZoom值<=0，或参数previewZoom值为空，或参数previewZoom值类型非int");
                return;
            }
            if (mZoomInt <= 0) {
                Logger.w(TAG, "参数" + "zoom:" + mZoomInt + "   参数zoom值<=0，或参数zoom值为空，或参数zoom值类型非int");
                return;
            }
        } else {
            return;
        }
        if (context == null) {
            Logger.w(TAG, "INativeContext is null");
        }
    }

    /**
     * Routes an activity result by request code. For example, RESULT_OK with a non-null intent and
     * request code 1 goes to selectPhoto, and code 2 goes to cutPhoto. Any other code returns an
     * empty map, which the worker thread logs as an error without calling the callback.
     */
    private HashMap<String, String> handlePhoto(int requestCode, int resultCode, Intent data) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (resultCode == Constants.RESULT_OK) {
            if (data != null) {
                if (requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR) {
                    hashMap = selectPhoto(data);
                } else if (requestCode == Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT) {
                    hashMap = cutPhoto(data);
                }
            } else {
                // A success code without an intent is reported as a cancel with the select-failed
                // code.
                hashMap.put(Constants.STATE, Constants.CANCELED);
                String errorMessage = Utils.getErrorMessage(false, Constants.SELECTED_PHOTO_RESULT_NULL, "未知错误");
                hashMap.put(Constants.RESULT, errorMessage);
            }
        } else {
            // Any non-OK result code, including the user backing out, becomes a cancel with the
            // unknown-error code.
            hashMap.put(Constants.STATE, Constants.CANCELED);
            String errorMessage = Utils.getErrorMessage(false, Constants.RESULTCODE_ERROR, "未知错误");
            hashMap.put(Constants.RESULT, errorMessage);
        }
        return hashMap;

    }

    /**
     * Reads the crop path from the "crop_image_path" extra and builds the JSON {"data":[base64],
     * "file": fid}; here "file" is a single string, not an array as in selectPhoto.
     */
    private HashMap<String, String> cutPhoto(Intent data) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (data == null) {
            hashMap.put(Constants.STATE, Constants.CANCELED);
            String errorMessage = Utils.getErrorMessage(false, Constants.SELECTED_PHOTO_RESULT_NULL, "未知错误");
            hashMap.put(Constants.RESULT, errorMessage);
            return hashMap;
        }
        String path = data.getStringExtra("crop_image_path");

        if (TextUtils.isEmpty(path)) {
            hashMap.put(Constants.STATE, Constants.CANCELED);
            String errorMessage = Utils.getErrorMessage(false, Constants.CUT_IMAGE_FILEPATH_NULL, "裁剪图片出错");
            hashMap.put(Constants.RESULT, errorMessage);
        } else {
            JSONObject json = new JSONObject();
            // The preview is made from the cropped file before the resize below, using
            // mPreviewZoomInt for both sides.
            if (mPreviewZoomInt > 0) {
                JSONArray jsonArray0 = new JSONArray();
                String base64;
                try {
                    base64 = Utils.bitmap2Base64(path, mPreviewZoomInt, mPreviewZoomInt);
                    jsonArray0.put(base64);
                    json.put("data", jsonArray0);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    hashMap.put(Constants.STATE, Constants.CANCELED);
                    String errorMessage = Utils.getErrorMessage(false, Constants.FILE_NOTFOUND, "未知错误");
                    hashMap.put(Constants.RESULT, errorMessage);
                    return hashMap;
                } catch (JSONException e) {
                    e.printStackTrace();
                    hashMap.put(Constants.STATE, Constants.CANCELED);
                    String errorMessage = Utils.getErrorMessage(false, Constants.JSONEXCEPTION, "未知错误");
                    hashMap.put(Constants.RESULT, errorMessage);
                    return hashMap;
                }
            }
            // The path is replaced by the resized file, so the id recorded below refers to that
            // file rather than to the crop output.
            if (mZoomInt > 0) {
                try {
                    path = Utils.getZoomFilePath(path, mZoomInt, mZoomInt);
                } catch (IOException e) {
                    e.printStackTrace();
                    hashMap.put(Constants.STATE, Constants.CANCELED);
                    String errorMessage = Utils.getErrorMessage(false, Constants.IOEXCEPTION, "未知错误");
                    hashMap.put(Constants.RESULT, errorMessage);
                    return hashMap;
                }
            }
            // JavaScript receives the id from JsTempFileManager, not the raw file path.
            String fid = JsTempFileManager.instance().getUUid(path);
            try {
                json.put("file", fid);
            } catch (JSONException e) {
                e.printStackTrace();
                hashMap.put(Constants.STATE, Constants.CANCELED);
                String errorMessage = Utils.getErrorMessage(false, Constants.JSONEXCEPTION, "未知错误");
                hashMap.put(Constants.RESULT, errorMessage);
                return hashMap;
            }

            // The JSON reaches JavaScript through a new ".txt" file; RESULT holds its path, and
            // the JavaScript interface reads that file and deletes it.
            InputStream stream = new ByteArrayInputStream(json.toString().getBytes());
            File file = MafFileUtil.fileInputNewGenerateFile(stream, "txt");
            hashMap.put(Constants.STATE, Constants.OK);
            hashMap.put(Constants.RESULT, file.getPath());
        }
        return hashMap;
    }

    /**
     * Reads the PhotoPickerResult stored under "SELECTED_PHOTOS_V2" and builds {"data":[...],
     * "file":[...]}, with one base64 preview and one id for each selected path, in selection
     * order. A missing or empty list becomes a cancel.
     */
    private HashMap<String, String> selectPhoto(Intent data) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (data == null) {
            hashMap.put(Constants.STATE, Constants.CANCELED);
            String errorMessage = Utils.getErrorMessage(false, Constants.SELECTED_PHOTO_RESULT_NULL, "未知错误");
            hashMap.put(Constants.RESULT, errorMessage);
            return hashMap;
        }

        PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");

        if (result != null) {
            ArrayList<String> paths = result.getPathList();
            if (paths != null && paths.size() > 0) {
                JSONObject json = new JSONObject();
                // Previews are made only when both x and y are above 0. The JavaScript interface
                // maps missing keys to 0, so {"x":120} on its own skips "data" and still returns
                // the file ids.
                if (mPreviewZoom != null && mPreviewZoom.size() > 0) {
                    int x = mPreviewZoom.get("x"), y = mPreviewZoom.get("y");
                    if (x > 0 && y > 0) {
                        JSONArray jsonArray0 = new JSONArray();
                        String base64;
                        int i = 0;
                        while (i < paths.size()) {
                            try {
                                base64 = Utils.bitmap2Base64(paths.get(i), x, y);
                                jsonArray0.put(base64);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                hashMap.put(Constants.STATE, Constants.CANCELED);
                                String errorMessage = Utils.getErrorMessage(false, Constants.FILE_NOTFOUND, "未知错误");
                                hashMap.put(Constants.RESULT, errorMessage);
                                return hashMap;
                            }
                            i++;
                        }
                        try {
                            json.put("data", jsonArray0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hashMap.put(Constants.STATE, Constants.CANCELED);
                            String errorMessage = Utils.getErrorMessage(false, Constants.JSONEXCEPTION, "未知错误");
                            hashMap.put(Constants.RESULT, errorMessage);
                            return hashMap;
                        }

                    }
                }
                // Ids are collected for every path, whether or not previews were made.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < paths.size(); i++) {
                    String fid = JsTempFileManager.instance().getUUid(paths.get(i));
                    jsonArray.put(fid);
                }

                try {
                    json.put("file", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hashMap.put(Constants.STATE, Constants.CANCELED);
                    String errorMessage = Utils.getErrorMessage(false, Constants.JSONEXCEPTION, "未知错误");
                    hashMap.put(Constants.RESULT, errorMessage);
                    return hashMap;
                }
                InputStream stream = new ByteArrayInputStream(json.toString().getBytes());
                File file = MafFileUtil.fileInputNewGenerateFile(stream, "txt");
                hashMap.put(Constants.STATE, Constants.OK);
                hashMap.put(Constants.RESULT, file.getPath());
            } else {
                hashMap.put(Constants.STATE, Constants.CANCELED);
                String errorMessage = Utils.getErrorMessage(false, Constants.SELECTED_PHOTO_RESULT_NULL, "选择图片出错");
                hashMap.put(Constants.RESULT, errorMessage);
            }
        } else {
            hashMap.put(Constants.STATE, Constants.CANCELED);
            String errorMessage = Utils.getErrorMessage(false, Constants.SELECTED_PHOTO_RESULT_NULL, "选择图片出错");
            hashMap.put(Constants.RESULT, errorMessage);
        }
        return hashMap;
    }

    /**
     * Registers the result callback before launching, because the proxy delivers the result to it.
     * If the activity proxy or the context is null, the method returns with only a warning and the
     * callback is never called.
     */
    public void startPhotoPicker(PhotoPickerCallback callback) {
        mPickerCallback = callback;
        IActivityProxy activityProxy = mContext.getActivity();
        if (activityProxy == null) {
            Logger.w(TAG, "INativeContext.getActivity() is null");
            return;
        }

        activityProxy.setActivityResultCallback(activityResultCallback);

        Context context = mContext.getContext();
        if (context == null) {
            Logger.w(TAG, "INativeContext.getContext() is null");
            return;
        }

        if (Constants.SELECT.equals(mode)) {
            // Video is turned off, and the maximum selection count is the multi value from the
            // constructor.
            PickerConfig configV2 = new PickerConfig.Builder().setMaxCount(mMulti).setDoneTextRes(R.string.maincomponent_confirm).setVideo(false).build();
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra("CONFIG", configV2);
            activityProxy.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR);
        } else if (Constants.CUT.equals(mode)) {
            Intent intent = new Intent(context, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            //配置裁剪屏幕的长宽尺寸
            bundle.putInt("aspectX", -1);
            bundle.putInt("aspectY", -1);
            //配置裁剪的图片的尺寸
            bundle.putInt("outputX", -1);
            bundle.putInt("outputY", -1);
            // The -1 sizes and the face detection flag go to ChooseACropImageActivity as extras;
            // the sizes applied afterwards come from mPreviewZoomInt and mZoomInt in cutPhoto.
            bundle.putBoolean("FACEDETECTION", true);
            intent.putExtras(bundle);
            activityProxy.startActivityForResult(intent, Constants.REQUEST_JS_PHOTO_SELECTOR_WITH_CUT);
        }
    }

    /**
     * The dialog is created here but shown and dismissed only through compressHandler, because the
     * worker thread below does the decoding, encoding and file writing and cannot touch the UI.
     */
    ActivityResultCallback activityResultCallback = new ActivityResultCallback() {

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            final ProgressDialog progressDialog = new ProgressDialog(mContext.getContext());
            progressDialog.setMessage(mContext.getContext().getResources().getString(R.string.loading));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The looper is quit before Looper.loop() at the end, so loop() returns and
                    // this worker thread ends after the result is sent.
                    Looper.prepare();
                    Message message = new Message();
                    message.obj = progressDialog;
                    message.arg1 = OPEN_DIALOG;
                    compressHandler.sendMessage(message);
                    LogHandler.d(TAG, "开启进度条 ");
                    // The callback runs on this worker thread, so PhotoPickerCallback
                    // implementations must not touch views directly.
                    HashMap<String, String> hashMap = handlePhoto(requestCode, resultCode, data);
                    if (hashMap != null && hashMap.size() > 0) {
                        mPickerCallback.sendData(hashMap);
                    } else {
                        Logger.w(TAG, "处理图片发生错误 ");
                    }
                    // The close message is posted only after the callback returns, so the dialog
                    // stays up while the callback works.
                    Message closeMsg = new Message();
                    closeMsg.arg1 = CLOSE_DIALOG;
                    closeMsg.obj = progressDialog;
                    compressHandler.sendMessage(closeMsg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        }
    };

    // mainloop， 在这里创建主线程的handler
    Handler compressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 selects the action: OPEN_DIALOG shows the dialog and any other value dismisses
            // it; obj must be the ProgressDialog sent with the message.
            ProgressDialog progressDialog = (ProgressDialog) msg.obj;
            if (msg.arg1 == OPEN_DIALOG) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
            Logger.d(TAG, "关闭进度条 ");
        }
    };
    /**
     * Values for Message.arg1 sent to compressHandler.
     */
    private final static int OPEN_DIALOG = 0;
    private final static int CLOSE_DIALOG = 1;

    /**
     * Receives the map from handlePhoto and is called only when that map is non-empty.
     */
    public interface PhotoPickerCallback {
        public void sendData(HashMap<String, String> hashMap);
    }

}
