/*
 * Opens the single-contact picker for a result: goPageForResult reads optional flags from the page
 * parameters and starts the picker with the caller's activity and request code, so the selection
 * is delivered back to that caller.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 通讯录-选人
 */
public class CompPage_ChoseContact extends CompPage_Base {
    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CONTACT_CHOOSE = "contact_choose";

    /** param 参数相关 */
    public static final String PARAM_SHOW_VORG = "showVOrg";

    /**
     * CompPage_ChoseContacts reads PARAM_SHOW_VORG and VORG_GONE from this class, so changing them
     * changes both pickers.
     */
    public static final String VORG_SHOW = "1";

    public static final String VORG_GONE = "0";

    private static final String PARAM_TITLE = "title";

    public CompPage_ChoseContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        String title = null;
        // The org structure stays visible by default; only the exact value "0" hides it, so "1", a
        // missing key or any other text keeps it shown.
        boolean showVOrg = true;

        Map<String, String> params = pageUri.getParam();
        // Null or empty parameters leave both defaults in place: a visible org structure and a
        // null title.
        if (null != params && !params.isEmpty()) {
            String vorg = params.get(PARAM_SHOW_VORG);
            if (VORG_GONE.equals(vorg)) {
                showVOrg = false;
            }

            if (params.containsKey(PARAM_TITLE)) {
                title = params.get(PARAM_TITLE);
            }

        }

        SelectContactManager.startSelectContactActivity(callBackListener.getActivityContext(),
                callBackListener.getRequestCode(), showVOrg, title);
    }
}
