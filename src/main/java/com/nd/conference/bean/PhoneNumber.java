/*
 * Parcelable pair of a user id and a mobile number with a check flag. Only uid and mobile are
 * written, in that order. On read, the flag becomes true when mobile is non-empty, so a checked
 * entry with no number comes back unchecked and an unchecked entry with a number comes back
 * checked.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

public class PhoneNumber implements Parcelable {

    public String uid;
    public String mobile;
    public boolean isCheck;

    public PhoneNumber() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void PhoneNumber() {

    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            PhoneNumber phoneBook = new PhoneNumber();
            phoneBook.uid = in.readString();
            phoneBook.mobile = in.readString();
            // isCheck starts false and only this branch sets it; the sender's own flag value is
            // never read from the parcel.
            if (!StringUtils.isEmpty(phoneBook.mobile)) {
                phoneBook.isCheck = true;
            }
            return phoneBook;
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(mobile);
    }
}
