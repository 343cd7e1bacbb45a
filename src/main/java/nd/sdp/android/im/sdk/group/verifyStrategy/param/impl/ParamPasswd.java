/*
 * Holds a join password and the exact length it must have, kept in the map under the password key.
 * initParam only reads the password, while the length comes from the constructor or setPassLength;
 * isValid checks the password against that length.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamPasswd extends ClonableObject implements IParam {
    private final String passwordKey = "password";

    //密码长度
    private int passLength;
    private String password;

    public ParamPasswd(@NonNull int length) {
        // Only a length of zero is rejected, with IllegalArgumentException.
        if(length == 0){
            throw new IllegalArgumentException();
        }
        this.passLength = length;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamPasswd that = (ParamPasswd) o;

        if (passLength != that.passLength) return false;
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    public int getPassLength() {
        return passLength;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int hashCode() {
        int result = passLength;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        // The password is replaced only when the key is present, so an earlier value survives a
        // map without it.
        if (params.containsKey(passwordKey)) {
            password = params.get(passwordKey);
        }
    }

    @Override
    public boolean isValid() {
        // Needs a non-empty password whose length equals passLength exactly; with length 6,
        // "123456" is valid and "12345" or "1234567" are not.
        return !TextUtils.isEmpty(password) && password.length() == passLength;
    }

    public void setPassLength(int passLength) {
        this.passLength = passLength;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();

        // A null password is written as a null value under the key.
        params.put(passwordKey, password);

        return params;
    }
}
