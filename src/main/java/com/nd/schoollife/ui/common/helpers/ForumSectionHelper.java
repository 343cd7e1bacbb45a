package com.nd.schoollife.ui.common.helpers;

import android.content.Context;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

/**
 * Rules of a section for the current user.
 */
public class ForumSectionHelper {

    public ForumSectionHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whether the section forbids the operation (such as "comment_add", "thread_del") to the
     * current user; if so, says so.
     */
    public static boolean checkForbidOper(Context context, ForumSectionInfo section, String oper) {
        if (section == null || section.getForbidOper() == null || !section.getForbidOper().contains(oper)) {
            return false;
        }
        ToastUtil2.show(context, R.string.forum_oper_forbidden);
        return true;
    }
}
