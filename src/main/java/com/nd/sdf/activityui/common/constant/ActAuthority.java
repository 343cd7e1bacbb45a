/*
 * Answers two permission questions for activity images: whether an image may be deleted and
 * whether the current user may upload.
 */
package com.nd.sdf.activityui.common.constant;

import android.text.TextUtils;

import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdp.imapp.fix.Hack;

public class ActAuthority {

    public ActAuthority() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The static checks below take raw ids and an int role, not an ImageOptRole constant.
     */
    public static enum ImageOptRole {
        NORAML,
        MANAGER;

        ImageOptRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /*
         * 有删除图片权限
         * */
        public static boolean hasDeleteImgRole(String groupId, String userId, String creatorUid) {
            // 创建者与任一给定ID相同时有权限
            return creatorUid.equals(groupId) || creatorUid.equals(userId);
        }

        /*
         * 有上传权限
         * */
        public static boolean hasUploadImgRole(String gid, int role) {
            // Upload is granted before the role is checked when gid is non-empty, not "0", and
            // equal to ActUICfg's uid as text. For example, uid 42 with gid "42" returns true for
            // any role.
            boolean result = false;

            // gid为当前用户时有权限
            if (!TextUtils.isEmpty(gid) && !gid.equals("0") && String.valueOf(ActUICfg.getUid()).equals(gid)) {
                result = true;

                return result;
            }

            // 其他情况按角色判断
            switch (role) {
                // Of the numeric roles, only 2 grants upload; 0, 1, 3 and every other value deny
                // it.
                case 0:
                case 1:
                case 3:
                    result = false;
                    break;
                case 2:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }

            return result;
        }
    }

}
