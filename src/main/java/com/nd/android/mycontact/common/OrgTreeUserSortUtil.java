/*
 * Sorts user lists and organization-node lists in place for the contact tree. Users can be ordered
 * for search results or by full real name, and department nodes by pinyin. Each static entry point
 * ignores a null list and hands Collections.sort a new comparator. User names are read first from
 * the additional-properties map under the org.real_name keys, and the User nick-name getters are
 * used when that real name is empty. Every comparator treats a pair as equal when either argument
 * is null.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OrgTreeUserSortUtil {
    /**
     * Search order puts shorter display names first; compareUsersForSearch has the full tie-break
     * chain.
     */
    public static void sortOrgTreeUserInSearch(List<User> users) {
        if (users != null) {
            Collections.sort(users, new UserSearchComparator());
        }
    }

    public static void sortOrgTreeUserInNormal(List<User> users) {
        if (users != null) {
            Collections.sort(users, new UserRealNameComparator());
        }
    }

    public static void sortOrgNodeInNormal(List<OrgNode> nodes) {
        if (nodes != null) {
            Collections.sort(nodes, new OrgNodeNameComparator());
        }
    }

    static class UserSearchComparator implements Comparator<User> {

        @Override
        public int compare(User lhs, User rhs) {
            return compareUsersForSearch(lhs, rhs);
        }

        /**
         * The ordering chain is display-name length, then short name, then full name, then the
         * display name itself, and each step runs only when the earlier ones tie. Example: a user
         * shown as "Li" (length 2) sorts before one shown as "Wang" (length 4), whatever their
         * short names. Two three-character names fall through to a String.compareTo of their short
         * names.
         */
        public int compareUsersForSearch(User lhs, User rhs) {
            int result = 0;
            if (lhs != null && rhs != null) {
                String userNickInfo_1 = "";
                String userNickShortInfo_1 = "";
                String userNickFullInfo_1 = "";
                String userNickInfo_2 = "";
                String userNickShortInfo_2 = "";
                String userNickFullInfo_2 = "";
                Map<String, Object> lhsExInfo = lhs.getAdditionalProperties();
                Map<String, Object> rhsExInfo = rhs.getAdditionalProperties();
                // The real-name values are used only when all three org.real_name keys are
                // present.
                if (lhsExInfo != null && lhsExInfo.containsKey("org.real_name")
                        && lhsExInfo.containsKey("org.real_name_short") && lhsExInfo.containsKey("org.real_name_full")) {
                    userNickInfo_1 = String.valueOf(lhsExInfo.get("org.real_name"));
                    userNickShortInfo_1 = String.valueOf(lhsExInfo.get("org.real_name_short"));
                    userNickFullInfo_1 = String.valueOf(lhsExInfo.get("org.real_name_full"));
                }
                // Only an empty display name triggers the fallback, and it replaces all three
                // values together, so the short and full names always come from the same source as
                // the display name.
                if (TextUtils.isEmpty(userNickInfo_1)) {
                    userNickInfo_1 = lhs.getNickName();
                    userNickShortInfo_1 = lhs.getNickNameShort();
                    userNickFullInfo_1 = lhs.getNickNameFull();
                }

                if (rhsExInfo != null && rhsExInfo.containsKey("org.real_name")
                        && rhsExInfo.containsKey("org.real_name_short") && rhsExInfo.containsKey("org.real_name_full")) {
                    userNickInfo_2 = String.valueOf(rhsExInfo.get("org.real_name"));
                    userNickShortInfo_2 = String.valueOf(rhsExInfo.get("org.real_name_short"));
                    userNickFullInfo_2 = String.valueOf(rhsExInfo.get("org.real_name_full"));
                }

                if (TextUtils.isEmpty(userNickInfo_2)) {
                    userNickInfo_2 = rhs.getNickName();
                    userNickShortInfo_2 = rhs.getNickNameShort();
                    userNickFullInfo_2 = rhs.getNickNameFull();
                }

                // A null display name on either side skips the length step and every later step,
                // leaving result at 0.
                if (userNickInfo_1 != null && userNickInfo_2 != null) {
                    int len_1 = userNickInfo_1.length();
                    int len_2 = userNickInfo_2.length();
                    if (len_1 > len_2) {
                        result = 1;
                    } else if (len_1 < len_2) {
                        result = -1;
                    }
                }

                // The short and full names are each compared only when both are present.
                if (result == 0 && userNickInfo_1 != null && userNickInfo_2 != null
                        && userNickShortInfo_1 != null && userNickShortInfo_2 != null) {
                    result = userNickShortInfo_1.compareTo(userNickShortInfo_2);
                }

                if (result == 0 && userNickInfo_1 != null && userNickInfo_2 != null
                        && userNickFullInfo_1 != null && userNickFullInfo_2 != null) {
                    result = userNickFullInfo_1.compareTo(userNickFullInfo_2);
                }

                // As a last resort, plain String.compareTo on the display names orders by UTF-16
                // code unit, not by locale.
                if (result == 0 && userNickInfo_1 != null && userNickInfo_2 != null) {
                    result = userNickInfo_1.compareTo(userNickInfo_2);
                }
            }
            return result;
        }
    }

    static class UserRealNameComparator implements Comparator<User> {

        @Override
        public int compare(User lhs, User rhs) {
            return compareUsers(lhs, rhs);
        }

        /**
         * Only the full real name is compared. A missing org.real_name_full key or an empty value
         * falls back to getNickNameFull, and if either final value is null the pair counts as
         * equal.
         */
        public int compareUsers(User lhs, User rhs) {
            if (lhs == null || rhs == null) {
                return 0;
            }
            String realNameFull1 = "";
            String realNameFull2 = "";
            if (lhs.getAdditionalProperties() != null && lhs.getAdditionalProperties().containsKey("org.real_name_full")) {
                realNameFull1 = String.valueOf(lhs.getAdditionalProperties().get("org.real_name_full"));
            }
            if (rhs.getAdditionalProperties() != null && rhs.getAdditionalProperties().containsKey("org.real_name_full")) {
                realNameFull2 = String.valueOf(rhs.getAdditionalProperties().get("org.real_name_full"));
            }

            if (TextUtils.isEmpty(realNameFull1)) {
                realNameFull1 = lhs.getNickNameFull();
            }
            if (TextUtils.isEmpty(realNameFull2)) {
                realNameFull2 = rhs.getNickNameFull();
            }

            if (realNameFull1 != null && realNameFull2 != null) {
                // The comparison is case-sensitive by code unit, so "Zhang" sorts before "li"
                // because uppercase letters have lower codes.
                return realNameFull1.compareTo(realNameFull2);
            }
            return 0;
        }
    }

    static class OrgNodeNameComparator implements Comparator<OrgNode> {

        public int compare(OrgNode lhs, OrgNode rhs) {
            return compareNodes(lhs, rhs);
        }

        /**
         * Node names are converted to toneless pinyin joined with no separator before comparing,
         * so Chinese names sort by their romanized spelling rather than by character code. If
         * either name is null or empty, the nodes compare equal.
         */
        public int compareNodes(OrgNode lhs, OrgNode rhs) {
            int result = 0;
            if(lhs !=null && rhs !=null){
                String lhs_nodeName = lhs.getNodeName();
                String rhs_nodeName = rhs.getNodeName();
                if (!TextUtils.isEmpty(lhs_nodeName) && !TextUtils.isEmpty(rhs_nodeName)) {
                    String pinyin1 = PinyinHelper.convertToPinyinString(lhs_nodeName, "", PinyinFormat.WITHOUT_TONE);
                    String pinyin2 = PinyinHelper.convertToPinyinString(rhs_nodeName, "", PinyinFormat.WITHOUT_TONE);
                    result = pinyin1.compareTo(pinyin2);
                }
            }
            return result;
        }
    }
}
