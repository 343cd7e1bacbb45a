/*
 * Image metadata for forum posts: an id, pixel size, extension and optional local path.
 * parseAdditionToImage builds it from a post's JSON addition text, and display URLs are derived
 * from the id by ImageUrlUtils. It is Serializable because PostInfoBean stores its image list as a
 * serialized column.
 */
package com.nd.schoollife.bussiness.bean;

import android.text.TextUtils;

import com.nd.schoollife.ui.ImageUrlUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛图片附加信息
 */
public class ForumImageInfo implements Serializable {

    /**
     * Keep this value: serialized image lists already stored in the post_info table read back only
     * while it matches.
     */
    private static final long serialVersionUID = 5607117804420986093L;

    private String id;
    private int width;
    private int height;
    private String ext;
    private String localImgUrl;

    public static final String KEY_IMAGE_WIDTH = "width";
    public static final String KEY_IMAGE_HEIGHT = "height";
    public static final String KEY_IMAGE_SIZE = "imageSize";
    public static final String KEY_IMAGE_EXT = "ext";

    public ForumImageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: id abc with addition {"abc":"png","imageSize":{"abc":{"width":640,"height":480}}}
     * gives ext png, width 640 and height 480. Missing keys give an empty ext and zero sizes, and
     * an empty id or addition gives null.
     */
    public static ForumImageInfo parseAdditionToImage(String imageId, String addition) {
        if (TextUtils.isEmpty(imageId) || TextUtils.isEmpty(addition)) {
            return null;
        }

        ForumImageInfo imageInfo = new ForumImageInfo();
        imageInfo.setId(imageId);

        // ext
        try {
            JSONObject json = new JSONObject(addition);
            // The extension is keyed by the image id itself.
            String ext = json.optString(imageId);
            imageInfo.setExt(ext);

            // imageSize
            String imageSizeStr = json.optString(KEY_IMAGE_SIZE);
            if (!TextUtils.isEmpty(imageSizeStr)) {
                // optString returns a nested object as JSON text, so imageSize parses whether it
                // was sent as an object or as a string holding JSON.
                JSONObject imageSizeJson = new JSONObject(imageSizeStr);
                String sizeJsonStr = imageSizeJson.optString(imageId);
                if (!TextUtils.isEmpty(sizeJsonStr)) {
                    JSONObject sizeJson = new JSONObject(sizeJsonStr);
                    int height = sizeJson.optInt(KEY_IMAGE_HEIGHT);
                    int width = sizeJson.optInt(KEY_IMAGE_WIDTH);
                    imageInfo.setHeight(height);
                    imageInfo.setWidth(width);
                }
            }
        } catch (JSONException e) {
            // Bad JSON is only logged; the object is still returned with its id and any fields set
            // before the error.
            e.printStackTrace();
        }

        return imageInfo;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    /**
     * Built from id on each call, so it follows setId; localImgUrl is separate and not used here.
     */
    public String getNormalSizeUrl() {
        return ImageUrlUtils.getDownloadUrl(id);
    }

    public String getSmallSizeUrl() {
        return ImageUrlUtils.getSmallThumbUrl(id);
    }

    public int getWidth() {
        return width;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
