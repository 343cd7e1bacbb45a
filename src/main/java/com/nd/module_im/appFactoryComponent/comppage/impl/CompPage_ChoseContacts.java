/*
 * Opens the multi-select member picker for a result. goPageForResult turns the page parameters
 * into a list of disabled user ids, a selection limit, an org-structure flag and a title, then
 * starts the picker with a SelectUserAction. That action runs when the user confirms: it either
 * rejects the selection with a limit toast or returns the chosen ids to the caller under the
 * "uids" extra and closes the picker.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 多选联系人
 *
 */
public class CompPage_ChoseContacts extends CompPage_Base {
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CHOOSE_USERS = "contact_choose_multi";

    /** param 参数相关 */
    private static final String PARAM_CHECKS = "selUids"; // string, Uid, 以 "," 分隔

    private static final String PARAM_LIMIT_SIZE = "limitSize"; // int,Size,默认:0

    private static final String PARAM_TITLE = "title"; // string, 界面标题

    /** back result 相关 */
    private static final String RESULT_UIDS = "uids";

    public CompPage_ChoseContacts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHOOSE_USERS;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ArrayList<String> disableUids = null;

        String title = null;
        int limitSize = 0;
        boolean showVOrg = true;

        Map<String, String> params = pageUri.getParam();
        if (null != params) {
            // 不可选项
            if (params.containsKey(PARAM_CHECKS)) {
                // Splitting keeps blank entries, so an empty value yields a list holding one empty
                // string rather than an empty list.
                String[] uids = params.get(PARAM_CHECKS).split(",");
                disableUids = new ArrayList<String>(Arrays.asList(uids));
            }

            // 限制数量
            if (params.containsKey(PARAM_LIMIT_SIZE)) {
                limitSize = CommonUtils.getInt(params.get(PARAM_LIMIT_SIZE));
            }

            // 是否显示企业架构
            String vorg = params.get(CompPage_ChoseContact.PARAM_SHOW_VORG);
            if (CompPage_ChoseContact.VORG_GONE.equals(vorg)) {
                showVOrg = false;
            }

            if (params.containsKey(PARAM_TITLE)) {
                title = params.get(PARAM_TITLE);
            }

        }

        // Guarantees a non-null list, since its size feeds both the hint and the action below.
        if (null == disableUids) {
            disableUids = new ArrayList<String>();
        }

        // The hint counts the disabled ids plus the limit: with selUids "a,b" and limitSize 5 it
        // is formatted with 7.
        String hint = String.format(callBackListener.getActivityContext().getString(R.string.im_chat_exceed_selected_user_limit),
                disableUids.size() + limitSize);
        SelectMemberActivity.startForResult(callBackListener.getActivityContext(),
                callBackListener.getRequestCode(), disableUids, new SelectUserAction(
                        limitSize, disableUids.size()), showVOrg,
                title, limitSize, hint);
    }

    /**
     * Confirm handler for the picker; it keeps only the two counts needed to validate the
     * selection and word the limit message.
     */
    public static class SelectUserAction implements SelectMemberActivity.Action {
        private int mLimit;
        private int mSelected;

        public SelectUserAction(int limit, int selected) {
            mLimit = limit;
            mSelected = selected;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> checkList,
                           int requestCode) {
            // A limit of 0 means no limit. With limit 5 and 2 disabled ids, checking 6 users shows
            // a toast built from 7 and keeps the picker open.
            if (0 != mLimit && checkList.size() > mLimit) {
                ToastUtils.display(activity, String.format(activity.getString(R.string.im_chat_exceed_selected_user_limit), mSelected
                        + mLimit));
            } else {
                // The chosen ids travel back as the "uids" extra with RESULT_OK, and the keyboard
                // is hidden before the picker finishes.
                Intent i = new Intent();
                i.putExtra(RESULT_UIDS, checkList);
                activity.setResult(Activity.RESULT_OK, i);
                ActivityUtil.hideSoftInput(activity);
                activity.finish();
            }
        }
    }
}
