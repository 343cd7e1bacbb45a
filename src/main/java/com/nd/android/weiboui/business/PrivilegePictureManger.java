/*
 * Loads multi-picture layout templates from a bundled JSON file into a static list and answers
 * lookups by template id or by image count. readPrivilegeLayoutPicJson must run before the lookups
 * find anything, and it records success in PrivilegeManager.IsMultiPicLayoutGenerated so parsing
 * happens once. The enum instance also holds the current photo picker activity and two hint flags.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public enum PrivilegePictureManger {
    INSTANCE;

    private static final String TAG = PrivilegePictureManger.class.getName();

    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;

    /**
     * Null until readPrivilegeLayoutPicJson parses the file; an empty list after a failed parse.
     */
    public static List<LayoutBean> multiPicLayoutes;

    private static final String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";

    public static int MAX_PRIVILEGE_PIC_NUM = 16;

    private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;

    public static boolean isPrivilegeMultiPicEnable() {
        return WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
    }

    /**
     * Once a parse succeeds, later calls do nothing; after a blank file or an empty parse the next
     * call reads the file again.
     */
    public static void readPrivilegeLayoutPicJson() {

        // 如果未生成多图配置，就生成多图配置
        if (!PrivilegeManager.IsMultiPicLayoutGenerated) {

            String multiPicJson = WeiboUtil.readJsonFromFile(MULTI_PIC_JSON_PATH);
            if (!TextUtils.isEmpty(multiPicJson.trim())) {
                multiPicLayoutes = JacksonUtil.readValue(multiPicJson, new TypeReference<List<LayoutBean>>() {
                });
                if ((multiPicLayoutes != null) && multiPicLayoutes.size() > 0) {
                    PrivilegeManager.IsMultiPicLayoutGenerated = true;
                } else {
                    // The empty list keeps later lookups from meeting null, while the generated
                    // flag stays false so the next call retries.
                    multiPicLayoutes = new ArrayList<>();
                    WeiboLogTool.e(TAG, "!!!!--Multi picture layout generate failed");
                }
            }
        }
    }

    public static LayoutBean getLayoutBeanUsingId(String id) {

        // Returns null for an empty id or when no layouts are loaded; otherwise the first layout
        // with an equal id.
        if (TextUtils.isEmpty(id) || (multiPicLayoutes == null) || multiPicLayoutes.size() == 0) {
            return null;
        }

        for (LayoutBean bean : multiPicLayoutes) {
            if (id.equals(bean.getId())) {
                return bean;
            }
        }

        return null;
    }

    /**
     * Iterates multiPicLayoutes directly, so it needs readPrivilegeLayoutPicJson to have set the
     * list; returns an empty list when no template has that image count.
     */
    public List<LayoutBean> getLayoutBeanConfigByCount(int imageCount) {

        List<LayoutBean> list = new ArrayList<>();

        for (LayoutBean bean : multiPicLayoutes) {
            if (bean.getImageCount() == imageCount) {
                list.add(bean);
            }
        }

        return list;

    }

    public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
        return mPhotoPickerActivityReference;
    }

    public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity mPhotoPickerActivityReference) {
        // The reference lives on the enum singleton until it is replaced.
        this.mPhotoPickerActivityReference = mPhotoPickerActivityReference;
    }

}
