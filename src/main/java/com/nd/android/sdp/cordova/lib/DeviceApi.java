/*
 * Cordova plugin with three actions. "imageChoose" and "imageChooseAndroidNew" open a photo picker
 * with earlier choices preselected, and "picView" opens a full-screen viewer. Picker results
 * arrive in onActivityResult, which passes the chosen paths to afterGetImageFromPicker. That
 * method scales each image into a cache directory on the thread pool and answers the saved
 * callback with the scaled paths on the UI thread. A map from scaled path to original path is
 * stored through DeviceDbUtil, so the next picker call can turn scaled paths sent by the page back
 * into originals.
 */
package com.nd.android.sdp.cordova.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.cordova.lib.database.DeviceDbUtil;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * device基础组件
 */
public class DeviceApi extends CordovaPlugin {

    /**
     * The two request codes tell onActivityResult which picker returned and which result extra to
     * read.
     */
    public static final int REQUEST_IMAGE_CHOOSE = 0x1000;
    public static final int REQUEST_IMAGE_CHOOSE_NEW = 0x2000;
    /**
     * Overwritten by every execute call, so a picker result is answered through the callback of
     * the most recent call.
     */
    private CallbackContext callbackContext;

    public DeviceApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void afterGetImageFromPicker(final ArrayList<String> fileNames) {
        // A null or empty list does nothing, which leaves the callback unanswered.
        if (null != fileNames && fileNames.size() != 0) {

            // The dialog cannot be cancelled, so the user waits until scaling finishes and the
            // UI-thread runnable dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this.cordova.getActivity());
            progressDialog.setMessage(cordova.getActivity().getString(R.string.cordova_data_lodding));
            progressDialog.setCancelable(false);
            progressDialog.show();

            cordova.getThreadPool().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ArrayList<String> resultList = scaleImage(fileNames);
                    // scaleImage is non-null here because the list was checked as non-empty.
                    final JSONArray res = new JSONArray(resultList);

                    cordova.getActivity().runOnUiThread(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            // Runs on the UI thread because the progress dialog is dismissed in
                            // the same step.
                            callbackContext.success(res);

                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 清除缓存目录下缩放后的图片文件，释放空间
     */
    private void clearLocalImg() {
        try {
            String picPath = getImageCachePath();

            File dirFile = new File(picPath);
            if (dirFile.exists()) {
                File[] files = dirFile.listFiles();

                if (null != files && files.length > 0) {
                    for (File file : files) {
                        // A file is deleted when its path contains EXT anywhere, not only at the
                        // end, so a name such as photo.abc is removed as well.
                        if (null != file && !file.isDirectory()&&file.getPath().lastIndexOf(EXT) > -1) {//删除图片
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缩放的图片的缓存路径
     */
    private String getImageCachePath() {
        String rootPath;
        String state = Environment.getExternalStorageState();
        // With external storage mounted, files go under ImageScaled/Cache2/ there; otherwise
        // Cache2/ is appended to the data directory path.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "ImageScaled" + File.separator;
        } else {
            rootPath = Environment.getDataDirectory().getPath();
        }
        String childPath = "Cache2" + File.separator;

        String chaceDir = rootPath + childPath;

        File dirFile = new File(chaceDir);
        // The directory is created on demand, and the path is returned whether or not mkdirs
        // succeeds.
        if (!dirFile.exists() && !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        return chaceDir;
    }

    /**
     * Used both to name scaled files and to select files for deletion in clearLocalImg, so
     * changing it affects both.
     */
    private static final String EXT = ".a"; //缩放后的图片后缀
    /**
     * 生成缩放后的图片名称
     *
     * @param path 原图片的本地存储路径
     * @return 缩放后的图片的名称
     */
    private String getImageFileName(String path) {
        String fileName = null;
        // An empty path yields null, which scaleImage would turn into the text "null" when
        // concatenating it.
        if (!TextUtils.isEmpty(path)) {
            // The name is a random UUID with the suffix appended; it is not taken from the source
            // path.
            fileName = UUID.randomUUID().toString() + EXT;
        }
        return fileName;
    }

    /**
     * 获取压缩后的图片路径
     */
    private ArrayList<String> scaleImage(ArrayList<String> paths) {

        if (null != paths && paths.size() > 0) {
            clearLocalImg();
            String cachePath = getImageCachePath();
            ArrayList<String> newPaths = new ArrayList<>();
            Map<String, String> newMap = new HashMap<String, String>();

            for (String path : paths) {
                //首次为空为新图， 保持cachePath格式
                String key = DeviceDbUtil.getKeyByValue(cordova.getActivity(), path);
                if(TextUtils.isEmpty(key)){
                    key = cachePath + getImageFileName(path);
                }
                try {
                    Utils.scaleImage(cordova.getActivity(), path, key);
                } catch (ScaleException e) {
                    e.printStackTrace();
                }
                newPaths.add(key);
                newMap.put(key, path);
            }
            // The old map is deleted before the new one is saved; in the reverse order the fresh
            // mapping would be wiped. Only the latest selection can be translated back.
            DeviceDbUtil.delData(cordova.getActivity());
            DeviceDbUtil.saveMap(cordova.getActivity(), newMap);
            return newPaths;
        }
        return null;
    }

    private final static String IMAGE_CHOOSE = "imageChoose";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stays false for an unknown action or missing arguments, which Cordova reports as an
        // invalid action.
        boolean ret = false;
        this.callbackContext = callbackContext;
        if (action.equals(IMAGE_CHOOSE)) {
            if(null != args && args.length() != 0){
                JSONObject obj = args.getJSONObject(0);
                if (null != obj) {
                    // getJSONArray throws a JSONException when "imgs" is missing, and that
                    // exception leaves execute.
                    final JSONArray array = obj.getJSONArray("imgs");
                    final String mainColor = obj.optString("mainColor",null);
                    final String titleTextColor = obj.optString("titleTextColor", null);
                    // A missing limit or a limit of 0 adds no extra, so the picker uses its own
                    // maximum.
                    int maxCount = obj.optInt("limit", 0);
                    ArrayList<String> images = new ArrayList<>();
                    Intent intent = new Intent(cordova.getActivity(), LocalAlbumMultiSelect.class);
                    // The stored map is keyed by scaled path with the original as value. A scaled
                    // path sent by the page, such as .../Cache2/<uuid>.a, is replaced by its
                    // original, and unmatched paths pass through unchanged.
                    Map<String, String> validImagePath = DeviceDbUtil.getMap(cordova.getActivity());

                    if (null != array && array.length() > 0) {
                        //确保只取有效图片地址（原图）
                        //匹配原图和压缩后的图片 start
                        for (int i = 0; i < array.length(); i++) {
                            String path = array.getString(i);
                            String value = validImagePath.get(path);
                            if (TextUtils.isEmpty(value)) {
                                value = path;
                            }

                            images.add(value);
                        }
                        //匹配原图和压缩后的图片 end
                        intent.putStringArrayListExtra("imagePaths", images);
                    }
                    if (maxCount > 0) {
                        intent.putExtra("maxSelectCount", maxCount);
                    }
                    if (!TextUtils.isEmpty(mainColor)) {
                        // mainColor is passed as the raw string, while titleTextColor is parsed to
                        // an int, and Color.parseColor throws for a string it cannot parse.
                        intent.putExtra("title_background_color", mainColor);
                    }
                    if (!TextUtils.isEmpty(titleTextColor)) {
                        intent.putExtra("titleTextColor", Color.parseColor(titleTextColor));
                    }

                    // Passing this plugin makes Cordova route the result to this instance's
                    // onActivityResult.
                    cordova.startActivityForResult(this, intent, REQUEST_IMAGE_CHOOSE);
                    ret = true;
                }
            }


        } else if (action.equals("picView")) {
            ArrayList<String> images;
            // picView does not check args, so an empty array makes getJSONObject(0) throw a
            // JSONException.
            JSONObject obj = args.getJSONObject(0);
            JSONArray array = obj.getJSONArray("imgs");
            // A missing position opens the viewer at the first image.
            int position = obj.optInt("position", 0);
            if (null != array && array.length() > 0) {
                images = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    String path = array.getString(i);
                    images.add(path);
                }
                PhotoViewPagerActivity.startPhotoViewer(cordova.getActivity(), images, position);
                ret = true;
            }
        } else if (action.equals("imageChooseAndroidNew")) {
            if(null != args && args.length() != 0) {
                JSONObject obj = args.getJSONObject(0);
                if (null != obj) {


                    final JSONArray array = obj.getJSONArray("imgs");
                    int maxCount = obj.optInt("limit", 0);
                    ArrayList<String> images = new ArrayList<>();
                    Map<String, String> validImagePath = DeviceDbUtil.getMap(cordova.getActivity());

                    if (null != array && array.length() > 0) {
                        //确保只取有效图片地址（原图）
                        //匹配原图和压缩后的图片 start
                        for (int i = 0; i < array.length(); i++) {
                            String path = array.getString(i);
                            String value = validImagePath.get(path);
                            if (TextUtils.isEmpty(value)) {
                                value = path;
                            }

                            images.add(value);
                        }
                    }


                    // This picker always shows the camera option and excludes videos.
                    final PickerConfig pickerConfig = new PickerConfig.Builder()
                            .setMaxCount(maxCount)
                            .setChooseImages(images)
                            .setShowCamera(true)
                            .setVideo(false)
                            .setDoneTextRes(R.string.cordova_finish)
                            .build();

                    final Activity activity = this.cordova.getActivity();
                    // Holds this call's callback, so a permission denial answers it even if a
                    // later execute has replaced the field.
                    final CallbackContext permissionCallback = callbackContext;

                    RxPermissions.getInstance(activity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Object o) {
                                    // The picker opens only if storage permission is granted; when
                                    // denied, the callback is answered with an error.
                                    if (o instanceof Boolean && (boolean)o) {
                                        Intent intent = new Intent(activity, PhotoPickerActivity.class);
                                        intent.putExtra("CONFIG", pickerConfig);
                                        cordova.startActivityForResult(DeviceApi.this, intent, REQUEST_IMAGE_CHOOSE_NEW);
                                    } else {
                                        permissionCallback.error("Permission denied");
                                    }
                                }
                            });
                    // Returns true before the user answers the permission prompt; the outcome
                    // comes later through the callback.
                    ret = true;
                }
            }
        }

        return ret;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // An OK result with data goes to the matching picker branch. A cancel answers with an
        // empty error for either request code, and any other combination, such as OK with no
        // intent, reports "No images selected".
        if(resultCode == Activity.RESULT_OK && intent != null){
            if (requestCode == REQUEST_IMAGE_CHOOSE) {
                // These extra keys must match the ones the picker activities put into their result
                // intents.
                ArrayList<String> imgList = intent.getStringArrayListExtra("RESULT_SELECTED_IMG");
                afterGetImageFromPicker(imgList);
            }else if(requestCode == REQUEST_IMAGE_CHOOSE_NEW){
                PhotoPickerResult photoPickerResult = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
                // A missing result object leaves the callback unanswered.
                if(photoPickerResult != null){
                    afterGetImageFromPicker(photoPickerResult.getPathList());
                }
            }
        }else if(resultCode == Activity.RESULT_CANCELED) {
            callbackContext.error("");
        }else {
            callbackContext.error("No images selected");
        }
    }
}
