/*
 * Pairs a platform code with a LoginDetail so both move as one Parcelable. writeToParcel writes
 * the int and then the nested LoginDetail, and the Parcel constructor reads them back in that
 * order.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class LoginDetailItem implements Parcelable {
    private int mPlatform; //登录设备类型
    private LoginDetail mLoginDetail;


    public LoginDetailItem() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected LoginDetailItem(Parcel in) {
        mPlatform = in.readInt();
        // Reads the nested object with LoginDetail's class loader, so a null mLoginDetail survives
        // the round trip as null.
        mLoginDetail = in.readParcelable(LoginDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must be written first, because the reader takes it before the nested object.
        dest.writeInt(mPlatform);
        dest.writeParcelable(mLoginDetail, flags);
    }

    public static final Creator<LoginDetailItem> CREATOR = new Creator<LoginDetailItem>() {
        @Override
        public LoginDetailItem createFromParcel(Parcel in) {
            return new LoginDetailItem(in);
        }

        @Override
        public LoginDetailItem[] newArray(int size) {
            return new LoginDetailItem[size];
        }
    };

    public LoginDetail getLoginDetail() {
        return mLoginDetail;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setLoginDetail(LoginDetail loginDetail) {
        mLoginDetail = loginDetail;
    }

    public void setPlatform(int platform) {
        mPlatform = platform;
    }
}
