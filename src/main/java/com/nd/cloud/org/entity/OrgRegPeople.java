/*
 * Holds one registered person row that ORMLite persists through the getters and setters
 * (useGetSet) and that fastjson maps to and from JSON under the same capitalised keys. It also
 * sits in a tree as a TreeItem and reports a fixed type through AbstractOrg. Reading the mobile
 * goes through a check that passes an 11-digit value straight through and hands any other
 * non-empty value to PDescHelper.decrypt.
 */
package com.nd.cloud.org.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.util.PDescHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

public class OrgRegPeople extends TreeItem implements AbstractOrg {

    /**
     * Compiled once and shared by every instance; the anchors require the whole string to be
     * exactly 11 digits, so 12345678901 matches while +12345678901 or a 12-digit value does not.
     */
    @JSONField(serialize = false, deserialize = false)
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\d{11}$");

    /**
     * 用户id
     */
    @DatabaseField(columnName = "LUcPeocode", useGetSet = true)
    private long LUcPeocode;

    /**
     * 密码
     */
    @DatabaseField(columnName = "Password", useGetSet = true)
    private volatile String Password;

    /**
     * 姓名
     */
    @DatabaseField(columnName = "SPersonName", useGetSet = true)
    private String SPersonName;

    /**
     * 手机号
     */
    @DatabaseField(columnName = "SYgMobile", useGetSet = true)
    private String SYgMobile;

    public OrgRegPeople() {
        super(9999);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "LUcPeocode")
    public long getLUcPeocode() {
        return LUcPeocode;
    }

    @JSONField(name = "Password")
    public String getPassword() {
        return Password;
    }

    @JSONField(name = "SPersonName")
    public String getSPersonName() {
        return SPersonName;
    }

    @JSONField(name = "SYgMobile")
    public String getSYgMobile() {
        // a value that is not a plain 11-digit number is treated as encrypted
        if (!TextUtils.isEmpty(SYgMobile) && !PHONE_PATTERN.matcher(SYgMobile).matches()) {
            // Any exception from decryption is swallowed and the stored value is returned as is,
            // so callers get the decrypted text or the raw value, never an exception; null and
            // empty values are also returned unchanged.
            try {
                return PDescHelper.decrypt(SYgMobile);
            } catch (Exception e) {}
        }
        return SYgMobile;
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getType() {
        return 0;
    }

    @JSONField(name = "LUcPeocode")
    public void setLUcPeocode(long lUcPeocode) {
        LUcPeocode = lUcPeocode;
    }

    @JSONField(name = "Password")
    public void setPassword(String password) {
        Password = password;
    }

    @JSONField(name = "SPersonName")
    public void setSPersonName(String sTrueName) {
        SPersonName = sTrueName;
    }

    /**
     * Stores the value unchanged, encrypted or not. Because the column uses useGetSet, ORMLite
     * reads getSYgMobile when saving, so what it writes is the value after the decryption step.
     */
    @JSONField(name = "SYgMobile")
    public void setSYgMobile(String sYgMobile) {
        SYgMobile = sYgMobile;
    }

}
