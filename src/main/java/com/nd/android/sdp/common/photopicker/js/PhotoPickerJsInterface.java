/*
 * Exposes two asynchronous JavaScript methods, cut and select, which check the JSON arguments,
 * build a PhotoPickerHandle and start it. Their callbacks read the JSON text file named in the
 * result map, pass its content to context.success and delete the file, or pass the error to
 * context.fail. Both methods report "参数错误" at once when the required sizes are missing.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class PhotoPickerJsInterface {

    /**
     * Missing or non-numeric keys become 0 through optInt, so a returned map always has both "x"
     * and "y"; a null object gives a null map.
     */
    private HashMap<String, Integer> JsonToMap(JSONObject json) {
        HashMap<String, Integer> map = null;
        if (json != null) {
            map = new HashMap<String, Integer>();
            map.put("x", json.optInt("x"));
            map.put("y", json.optInt("y"));
        }
        return map;
    }

    @JsMethod(sync = false)
    public void cut(final INativeContext context, JSONObject json) {
        JSONObject previewZoomJson = json.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
        JSONObject zoomJson = json.optJSONObject(Constants.KEY_ZOOM);

        int previewZoomX = 0;
        int zoomX = 0;

        if (previewZoomJson != null) {
            previewZoomX = previewZoomJson.optInt("x");
        }
        if (zoomJson != null) {
            zoomX = zoomJson.optInt("x");
        }
        // A crop always returns one image.
        int multi = 1;

        // Both x values must be above 0. For example, {"previewZoom":{"x":100},"zoom":{}} fails
        // here, because the missing zoom.x reads as 0.
        if ((zoomX > 0) && (previewZoomX > 0)) {
            HashMap<String, Integer> previewzoom = new HashMap<String, Integer>();
            previewzoom.put("x", previewZoomX);

            HashMap<String, Integer> zoom = new HashMap<String, Integer>();
            zoom.put("x", zoomX);

            PhotoPickerHandle pickerHandle = new PhotoPickerHandle
                    (context, Constants.CUT, previewzoom, zoom, multi);

            pickerHandle.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                @Override
                public void sendData(HashMap<String, String> hashMap) {
                    if (hashMap != null) {
                        String path = hashMap.get(Constants.RESULT);
                        if (!TextUtils.isEmpty(path)) {
                            // This is a reference comparison; it matches because PhotoPickerHandle
                            // stores the Constants.OK object itself as the state.
                            if (hashMap.get(Constants.STATE) == Constants.OK) {
                                String fileString = Tools.getFileString(path);
                                // The file is removed only after its content has been handed to
                                // context.success.
                                if (!TextUtils.isEmpty(fileString)) {
                                    context.success(fileString);
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    return;
                                }
                            } else {
                                // On a cancel, RESULT holds the error message from
                                // Utils.getErrorMessage, which is forwarded unchanged.
                                context.fail(path);
                            }
                        }
                    }

                    // Covers a null map, an empty RESULT and an empty file.
                    context.fail("no data return!");
                }
            });
        } else {
            context.fail("参数错误");
        }
    }

    @JsMethod(sync = false)
    public void select(final INativeContext context, JSONObject json) {

        JSONObject previewZoomJson = json.optJSONObject(Constants.KEY_PREVIEW_ZOOM);
        JSONObject zoomJson = json.optJSONObject(Constants.KEY_ZOOM);
        // multi defaults to 1 when absent. Only previewZoom is required, and a missing zoom passes
        // a null map.
        int multi = json.optInt(Constants.KEY_MULTI, 1);

        if (previewZoomJson != null) {

            HashMap<String, Integer> previewzoom = JsonToMap(previewZoomJson);
            HashMap<String, Integer> zoom = JsonToMap(zoomJson);

            PhotoPickerHandle pickerHandle = new PhotoPickerHandle
                    (context, Constants.SELECT, previewzoom, zoom, multi);

            pickerHandle.startPhotoPicker(new PhotoPickerHandle.PhotoPickerCallback() {
                @Override
                public void sendData(HashMap<String, String> hashMap) {
                    if (hashMap != null) {
                        String path = hashMap.get(Constants.RESULT);
                        if (!TextUtils.isEmpty(path)) {
                            // Uses the same reference check and file handling as in cut.
                            if (hashMap.get(Constants.STATE) == Constants.OK) {
                                String fileString = Tools.getFileString(path);
                                if (!TextUtils.isEmpty(fileString)) {
                                    context.success(fileString);
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    return;
                                }
                            } else {
                                context.fail(path);
                            }
                        }
                    }

                    context.fail("no data return!");
                }
            });
        } else {
            context.fail("参数错误");
        }
    }
}
