/*
 * Lets web pages pick images from the device album and view pictures full screen. The imageChoose
 * action opens a multi-select album screen with the page's images pre-selected. When the user
 * returns, onActivityResult scales the chosen files on a worker thread into a cache folder and
 * answers the page with the scaled paths. scaleImage saves each scaled path with its source path
 * through DeviceDbUtil, and imageChoose later looks paths up in that store to pre-select the
 * originals. The picView action hands a list of paths and a start position to a photo pager.
 */
package com.nd.android.sdp.cordova.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.database.DeviceDbUtil;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides image choosing and picture viewing
 */

public class DeviceApi extends CordovaPlugin {

    /**
     * Set by each execute call and read later in onActivityResult, so only the latest call's
     * callback receives the picked images.
     */
    private CallbackContext callbackContext;

    /**
     * Suffix of every scaled file name; clearLocalImg deletes cache files by matching it.
     */
    private static final String EXT = ".a";

    /**
     * Same value as the literal request code passed to startActivityForResult; onActivityResult
     * does not check the request code.
     */
    public static final int REQUEST_IMAGE_CHOOSE = 0x1000;

    private final static String IMAGE_CHOOSE = "imageChoose";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isSuccuss = false;
        this.callbackContext = callbackContext;
        if(action.equals(IMAGE_CHOOSE)){
            if(args != null && args.length() != 0){
                isSuccuss = true;
                JSONObject jsonObj = args.getJSONObject(0);
                JSONArray imgs = jsonObj.getJSONArray("imgs");
                String mainColor = jsonObj.optString("mainColor" , null);
                String titleTextColor = jsonObj.optString("titleTextColor" , null);
                // A limit of 0 or less adds no maxSelectCount extra, leaving the album screen's
                // own default.
                int limit = jsonObj.optInt("limit" , 0);
                ArrayList<String> file = new ArrayList<String>();
                Intent intent = new Intent(cordova.getActivity() , LocalAlbumMultiSelect.class);
                Map<String , String> imgsMap = DeviceDbUtil.getMap(cordova.getActivity());
                if(imgs != null && imgs.length() > 0){
                    // Each path from the page is swapped for the value stored against it in
                    // DeviceDbUtil's map, so the album can mark the source files as selected; a
                    // path with no entry, or an empty one, is used unchanged.
                    for(int i = 0 ; i < imgs.length() ; i++){
                        String key = imgs.getString(i);
                        String val = imgsMap.get(key);
                        if(TextUtils.isEmpty(val)){
                            val = key;
                        }
                        file.add(val);
                    }
                    intent.putStringArrayListExtra("imagePaths" , file);
                }
                if(limit > 0){
                    intent.putExtra("maxSelectCount", limit);
                }
                if(!TextUtils.isEmpty(mainColor)){
                    intent.putExtra("title_background_color", mainColor);
                }
                if(!TextUtils.isEmpty(titleTextColor)){
                    // mainColor is passed on as the raw string, while titleTextColor is parsed
                    // here into a color int.
                    intent.putExtra("titleTextColor", Color.parseColor(titleTextColor));
                }
                // execute returns true before anything is picked; the result arrives later in
                // onActivityResult.
                this.cordova.startActivityForResult(this, intent, 0x1000);
            }
        }else if(action.equals("picView")){
            JSONObject jsonObj = args.getJSONObject(0);
            JSONArray imgs = jsonObj.getJSONArray("imgs");
            // position defaults to 0, the first image; an empty imgs list opens nothing and
            // returns false.
            int pageIndex = jsonObj.optInt("position" , 0);
            if(imgs != null && imgs.length() > 0){
                ArrayList<String> files = new ArrayList<String>();
                for(int i = 0 ; i < imgs.length() ; i++){
                    files.add(imgs.getString(i));
                }
                PhotoViewPagerActivity.startPhotoViewer(this.cordova.getActivity(), files, pageIndex);
                isSuccuss = true;
            }

        }else if(action.equals("location")){

        }
        return isSuccuss;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scaling runs on the pool thread while a non-cancelable dialog covers the screen; the
        // success callback and the dismissal are posted back to the UI thread, where the dialog
        // must be touched.
        if(resultCode == Activity.RESULT_OK && data != null){
            final ArrayList<String> fileNames = data.getStringArrayListExtra("RESULT_SELECTED_IMG");
            final ProgressDialog dialog = new ProgressDialog(cordova.getActivity());
            dialog.setMessage(cordova.getActivity().getString(R.string.cordova_data_lodding));
            dialog.setCancelable(false);
            dialog.show();
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<String> list = scaleImage(fileNames);
                    final JSONArray res = new JSONArray(list);
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            callbackContext.success(res);
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        }else if(resultCode == Activity.RESULT_CANCELED){
            JSONArray imgArr = new JSONArray();
            // Cancelling reports an error with an empty message; any other result code, or
            // RESULT_OK without data, gets "No images selected".
            callbackContext.error("");
        }else {
         callbackContext.error("No images selected");
        }
    }

    /**
     * Scales the chosen images into the cache directory
     */
    private ArrayList<String> scaleImage(ArrayList<String> fileNames){
        // Stays null when no files were chosen, and then nothing is cleared or saved.
        ArrayList<String> target = null;
        if(fileNames != null && fileNames.size() > 0){
            // Old scaled files are removed first, so a name reused from getKeyByValue is written
            // afresh below.
            clearLocalImg();//clear old cache
            String cachePath = getImageCachePath();
            target = new ArrayList<String>();
            Map<String , String> fileMap = new HashMap<String , String>();
            String key;
            String val;
            for(String path : fileNames){
                key = DeviceDbUtil.getKeyByValue(cordova.getActivity() , path);
                // A source path already in the store keeps its earlier scaled path; otherwise a
                // new timestamp name in the cache folder is made.
                val = TextUtils.isEmpty(key) ? (cachePath + getImageFileName(path)) : key;
                try {
                    // A scaling failure is only logged; the target path is still returned and
                    // stored.
                    Utils.scaleImage(cordova.getActivity(), path, val);
                } catch (ScaleException e) {
                    e.printStackTrace();
                }
                target.add(val);
                fileMap.put(val , path);
            }
            // delData runs before saveMap writes this batch's pairs of scaled path to source path.
            DeviceDbUtil.delData(cordova.getActivity());
            DeviceDbUtil.saveMap(cordova.getActivity(), fileMap);
        }
        return target;
    }

    /**
     * Removes local image
     */
    private void clearLocalImg() {
        try{
            String albumPath = getImageCachePath();
            File dirFile = new File(albumPath);
            if (!dirFile.exists()) {
                return;
            }
            File[] files = dirFile.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File f : files) {
                if (f == null || f.isDirectory()) {
                    continue;
                }
                // Matches ".a" anywhere in the full path, not only at its end; subfolders are
                // skipped above.
                if (f.getPath().lastIndexOf(EXT) > -1) {
                    f.delete();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private String getImageCachePath() {
        String filePath = "";
        String state = Environment.getExternalStorageState();
        // With mounted external storage this gives <external>/ImageScaled/Cache2/. Otherwise the
        // data directory path has Cache2/ appended directly, so /data becomes /dataCache2/.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ImageScaled" + File.separator;
        } else {
            filePath = Environment.getDataDirectory().getPath();
        }

        filePath = filePath + "Cache2" + File.separator;
        File o = new File(filePath);
        if (!o.exists() && !o.isDirectory()) {
            o.mkdirs();
        }
        return filePath;
    }

    /**
     * Gets the file name
     */
    private String getImageFileName(String path) {
        // An empty path gives null instead of a name.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Current milliseconds plus a random 0 to 999, e.g. 5000 plus 123 gives "5123.a".
        long result = System.currentTimeMillis() + new Random().nextInt(1000);
        return result + EXT;

    }

}
