/*
 * Opens a multi-select picker over both contacts and groups for a result. goPageForResult builds
 * the initial selection from comma-separated user and group ids in the page parameters, reads the
 * title, limit and org-structure flag, and starts the picker with a primary and one extra search
 * source using the caller's activity and request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.MultiSelectContactActivityForOtherModule;
import com.nd.module_im.search_v2.item.GroupSelectItem;
import com.nd.module_im.search_v2.item.SelectItem;
import com.nd.module_im.search_v2.item.UserSelectItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.source2.ExtraSearchSource;
import com.nd.module_im.search_v2.source2.PrimarySearchSource;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 选择联系人或者群
 *
 */

public class CompPage_ChoseContacts2 extends CompPage_Base {

    /** 输入的 path(页面名) 字符串 */
    private static final String PAGE_CONTACTS_CHOOSE = "chose_person_groups";

    /** param 参数相关 */
    public static final String PARAM_SHOW_VORG = "showVOrg";
    private static final String PARAM_TITLE = "title"; // string
    private static final String PARAM_SEL_UIDS = "seluids";//string, uid 1,uid 2,uid 3。默认已选择的人列表
    private static final String PARAM_SEL_GIDS = "selGids"; //string, gid 1,gid 2,gid 3。默认已选择的群列表
    private static final String PARAM_LIMIT_SIZE = "limitSize";//int, 限制最大选择数
    /**
     * Same flag values as in CompPage_ChoseContact; only "0" hides the org structure.
     */
    public static final String VORG_SHOW = "1";
    public static final String VORG_GONE = "0";

    public CompPage_ChoseContacts2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACTS_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();

        // Starts empty rather than null, so the picker always receives a list even without
        // parameters.
        ArrayList<SelectItem> defaultCheckList = new ArrayList<>();
        String title = null;
        int size = 0;
        boolean showVOrg = true;

        if (params != null && !params.isEmpty()) {

            String vorg = params.get(PARAM_SHOW_VORG);
            if (VORG_GONE.equals(vorg)) {
                showVOrg = false;
            }

            // Read unconditionally; a missing key leaves the title null.
            title = params.get(PARAM_TITLE);

            String seluidStr = params.get(PARAM_SEL_UIDS);
            String selGidStr = params.get(PARAM_SEL_GIDS);
            // Without a limitSize key the limit stays 0.
            if (params.containsKey(PARAM_LIMIT_SIZE)) {
                size = StringUtils.getInt(params.get(PARAM_LIMIT_SIZE));
            }

            // TextUtils.isEmpty covers both a missing key and an empty value.
            if (!TextUtils.isEmpty(seluidStr)) {
                String[] uids = seluidStr.split(",");
                for (String raw : uids) {
                    raw = raw.trim();
                    if (raw.isEmpty()) {
                        continue;
                    }
                    // Blank entries are skipped; a non-numeric entry throws NumberFormatException
                    // and aborts the whole launch.
                    long uid = Long.parseLong(raw);
                    // For example " 12, ,34" preselects users 12 and 34.
                    defaultCheckList.add(UserSelectItem.create(uid));
                }
            }

            if (!TextUtils.isEmpty(selGidStr)) {
                String[] gids = selGidStr.split(",");
                for (String g : gids) {
                    g = g.trim();
                    if (g.isEmpty()) {
                        continue;
                    }
                    // Only groups found in the local group list are preselected; an unknown id is
                    // skipped without notice, while a non-numeric id throws NumberFormatException.
                    Group local = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(g));
                    if (local != null) {
                        // The item keeps the trimmed id text and takes the conversation id and
                        // name from the local group.
                        defaultCheckList.add(GroupSelectItem.create(g, local.getConvid(), local.getGroupName(), MatchType.START));
                    }
                }
            }
        }

        // Both search sources are built with a null argument; the extra source is passed inside a
        // list while the primary one is passed on its own.
        ArrayList<SearchSource> sources = new ArrayList<>();
        sources.add(new ExtraSearchSource(null));

        MultiSelectContactActivityForOtherModule.startForResult(callBackListener.getActivityContext(),
               new PrimarySearchSource(null) , sources, defaultCheckList, title, size, showVOrg,
                callBackListener.getRequestCode());

    }
}
