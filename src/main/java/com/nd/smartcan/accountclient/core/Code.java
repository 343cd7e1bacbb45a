/*
 * Value type for UC error codes: each one wraps a single string, and two codes are equal exactly
 * when their strings are equal. A Code built from a response therefore matches the right constant
 * through equals, not through ==. The constants name the UC/ codes the client checks for, plus
 * NONE_CODE for no code.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * UC error code, compared by its code text.
 */
public final class Code implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is what AccountException.getCode returns when there is no error info.
     */
    public static final Code NONE_CODE = new Code("");
    public static final Code REQUIRE_ARGUMENT = new Code("UC/REQUIRE_ARGUMENT");
    public static final Code INVALID_ARGUMENT = new Code("UC/INVALID_ARGUMENT");
    public static final Code ACCOUNT_NOT_EXIST = new Code("UC/ACCOUNT_NOT_EXIST");
    public static final Code USER_NOT_EXIST = new Code("UC/USER_NOT_EXIST");
    public static final Code ORG_NOT_EXIST = new Code("UC/ORG_NOT_EXIST");
    public static final Code PASSWORD_NOT_CORRECT = new Code("UC/PASSWORD_NOT_CORRECT");
    public static final Code PASSWORD_INVALID = new Code("UC/PASSWORD_INVALID");
    public static final Code PASSWORD_SAME = new Code("UC/PASSWORD_SAME");
    public static final Code PHONE_HAS_REGISTER = new Code("UC/PHONE_HAS_REGISTER");
    public static final Code PHONE_NUMBER_FORMAT_INVALID = new Code("UC/PHONE_NUMBER_FORMAT_INVALID");
    public static final Code SMS_EXPIRED = new Code("UC/SMS_EXPIRED");
    public static final Code SMS_INVALID = new Code("UC/SMS_INVALID");
    public static final Code SMS_SEND_FAILURE = new Code("UC/SMS_SEND_FAILURE");
    public static final Code SMS_TYPE_INVALID = new Code("UC/SMS_TYPE_INVALID");
    public static final Code AUTH_TOKEN_EXPIRED = new Code("UC/AUTH_TOKEN_EXPIRED");
    public static final Code AUTH_INVALID_TIMESTAMP = new Code("UC/AUTH_INVALID_TIMESTAMP");
    public static final Code AUTH_INVALID_TOKEN = new Code("UC/AUTH_INVALID_TOKEN");
    public static final Code AUTH_UNAVAILABLE_TOKEN = new Code("UC/AUTH_UNAVAILABLE_TOKEN");
    public static final Code GUEST_ACCESS_DENIED = new Code("UC/GUEST_ACCESS_DENIED");

    private final String mCode;

    public Code(String code) {
        // Null is stored as empty text, so equals, hashCode and toString never see null, and new
        // Code(null) equals NONE_CODE.
        mCode = code == null ? "" : code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the text only; hashCode uses the same text, so codes also work as map keys.
        return o instanceof Code && mCode.equals(((Code) o).mCode);
    }

    @Override
    public int hashCode() {
        return mCode.hashCode();
    }

    @Override
    public String toString() {
        return mCode;
    }
}
