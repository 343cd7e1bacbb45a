/*
 * User attributes a search may match on, each carrying its field name, such as user_name, which
 * getValue returns.
 */
package com.nd.smartcan.accountclient.core;

/**
 * User attributes a user search may match.
 */
public enum ATTFilter {
    UserName("user_name"),
    OrgUserCode("org_user_code"),
    NickName("nick_name"),
    RealName("real_name");

    private final String mValue;

    ATTFilter(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
