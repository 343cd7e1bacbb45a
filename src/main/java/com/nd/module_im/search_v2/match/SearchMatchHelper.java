/*
 * Holds search helpers: escaping LIKE wildcards in a keyword, grading how well a keyword matches a
 * user's names and codes, and creating the registry that hides menu items while a search view is
 * expanded.
 */
package com.nd.module_im.search_v2.match;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import java.util.Map;

public class SearchMatchHelper {

    public SearchMatchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转义LIKE操作的关键字
     * @param value 检索关键字
     * @return 转义后关键字
     */
    public static String escapeLike(String value) {
        // Prefixes each % and _ with a backslash so they match literally, e.g. "50%_off" becomes
        // "50\%\_off"; this works only where the LIKE clause uses backslash as its escape
        // character, and value must not be null.
        return value
                .replaceAll("\\%", "\\\\%")
                .replaceAll("\\_", "\\\\_");
    }


    /**
     * 提供一个简单地工具方法
     *
     * @param keyword 搜索关键字
     * @param user    用户的信息
     * @return 分类的结果
     */
    public static MatchType matchUser(String keyword, User user) {

        if (user == null) {
            return MatchType.NO_MATCH;
        }

        String displayName = UserHelper.getUserDisplayName(user);
        String nickNameFull = UserHelper.getNickNameFull(user);
        String nickNameShort = UserHelper.getNickNameShort(user);

        // The real-name fields and the org user code are read only when the org tree is visible
        // and the user has org extra info; otherwise the null fields classify as NO_MATCH.
        String realName = null;
        String realNameFull = null;
        String realNameShort = null;
        String orgUserCode = "";
        if (IMComConfig.getOrgTreeVisable()) {
            Map<String, Object> orgExInfo = user.getOrgExInfo();
            if (orgExInfo != null) {
                // The cast assumes real_name holds a String or is absent.
                realName = (String) orgExInfo.get("real_name");
                realNameFull = MapHelper.getStringValueByKey(orgExInfo, "real_name_full", "");
                realNameShort = MapHelper.getStringValueByKey(orgExInfo, "real_name_short", "");
                orgUserCode = MapHelper.getStringValueByKey(orgExInfo, "org_user_code", "");
            }
        }

        // Call order does not change the result, since only the lowest score across all fields is
        // returned, not which field produced it.
        return new MatchTracker(keyword)
                .match(orgUserCode)
                .match(displayName)
                .match(nickNameShort)
                .match(nickNameFull)
                .match(realNameShort)
                .match(realNameFull)
                .match(realName)
                .getBestMatch();
    }

    /**
     * 为菜单创建一个折叠项的注册工具
     *
     * @param menu 菜单引用
     * @return 注册工具
     */
    public static ExpandRegistry createExpandRegistry(Menu menu) {
        return new MenuExpandDispatcher(menu);
    }

    /**
     * 提供一个折叠菜单的注册接口
     * 统一管理Menu的显示隐藏
     */
    public interface ExpandRegistry extends MenuItemCompat.OnActionExpandListener {

        /**
         * 将ExpandListener信息添加到注册表中
         *
         * @param listener 监听器
         */
        void register(ExpandListener listener);
    }

    /**
     * 菜单折叠监听器
     */
    public interface ExpandListener extends MenuItemCompat.OnActionExpandListener {

    }
}
