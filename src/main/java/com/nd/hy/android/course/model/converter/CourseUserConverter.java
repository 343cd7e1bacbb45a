/*
 * Maps course members to CourseUserVM rows with an avatar URL, a name and a parenthesised user
 * number. It accepts two source shapes: CourseUser items with nested user info, and
 * CourseUserDisplay items with nested display data and org info. Each shape has its own overloads
 * of the three field helpers. Any missing nested object or empty value produces "" for that field
 * rather than failing.
 */
package com.nd.hy.android.course.model.converter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplayItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseUserConverter {
    public CourseUserConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns "" when the display entity is absent or its icon is empty. Unlike the CourseUserItem
     * variant, no size parameter is added to the URL.
     */
    private String getAvatarUrl(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity displayEntity = getUcUserDisplayEntity(item);
        if (displayEntity != null) {
            String avatar = displayEntity.getIcon();
            if (!TextUtils.isEmpty(avatar)) {
                return avatar;
            }
        }
        return "";
    }

    private String getAvatarUrl(CourseUserItem item) {
        // request an 80px avatar
        return item.getUserInfo() != null && !TextUtils.isEmpty(item.getUserInfo().getAvatarUrl())
                ? item.getUserInfo().getAvatarUrl() + "?size=80" : "";
    }

    private CourseUserDisplayItem.UcUserDisplayEntity getUcUserDisplayEntity(CourseUserDisplayItem item) {
        return item.getUcUserDisplay();
    }

    private String getUserName(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity displayEntity = getUcUserDisplayEntity(item);
        if (displayEntity != null) {
            String name = displayEntity.getDisplayName();
            if (!TextUtils.isEmpty(name))
                return name;
        }
        return "";
    }

    private String getUserName(CourseUserItem item) {
        return item.getUserInfo() != null && !TextUtils.isEmpty(item.getUserInfo().getName())
                ? item.getUserInfo().getName() : "";
    }

    /**
     * Walks display entity, then org info, then org user code. The code is wrapped in parentheses
     * only when all three are present and the code is non-empty, so "A12" becomes "(A12)" and
     * anything missing gives "".
     */
    private String getUserNumber(CourseUserDisplayItem item) {
        CourseUserDisplayItem.UcUserDisplayEntity displayEntity = getUcUserDisplayEntity(item);
        if (displayEntity != null) {
            CourseUserDisplayItem.UcUserDisplayEntity.UcOrgExInfo ucOrgExInfo = displayEntity.getOrgExinfo();
            if (ucOrgExInfo != null) {
                String orgUserCode = ucOrgExInfo.getOrgUserCode();
                if (!StringUtil.isEmpty(orgUserCode)) {
                    return "(" + orgUserCode + ")";
                }
            }
        }
        return "";
    }

    /**
     * This variant wraps the code with no emptiness check. Only missing user info gives ""; any
     * other code value is wrapped as it is.
     */
    private String getUserNumber(CourseUserItem item) {
        return item.getUserInfo() != null ? "(" + item.getUserInfo().getCode() + ")" : "";
    }

    /**
     * A null source, null items or an empty list gives an empty list. Otherwise there is one view
     * model per item, in source order.
     */
    public List<CourseUserVM> convertToList(Context context, CourseUser courseUsers) {
        List<CourseUserVM> vmList = new ArrayList<>();
        if (courseUsers != null && courseUsers.getItems() != null && courseUsers.getItems().size() > 0) {
            for (CourseUserItem item : courseUsers.getItems()) {
                vmList.add(convertToVm(context, item));
            }
        }
        return vmList;
    }

    public List<CourseUserVM> convertToList(CourseUserDisplay data) {
        List<CourseUserVM> vmList = new ArrayList<>();
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            for (CourseUserDisplayItem item : data.getItems()) {
                vmList.add(convertToVm(item));
            }
        }
        return vmList;
    }

    public CourseUserVM convertToVm(Context context, CourseUserItem item) {
        CourseUserVM vm = new CourseUserVM();
        vm.avatarUrl = getAvatarUrl(item);
        vm.name = getUserName(item);
        vm.userNumber = getUserNumber(item);
        return vm;
    }

    public CourseUserVM convertToVm(CourseUserDisplayItem item) {
        CourseUserVM vm = new CourseUserVM();
        vm.avatarUrl = getAvatarUrl(item);
        vm.name = getUserName(item);
        vm.userNumber = getUserNumber(item);
        return vm;
    }
}
