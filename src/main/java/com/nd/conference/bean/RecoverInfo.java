/*
 * Snapshot of a media or document screen, saved so it can be restored later: file path, whether
 * the user is the caller, current page and a layout mode. As a Parcelable it writes path, caller
 * flag as one byte, page number and mode in that order, and the Parcel constructor reads them back
 * in the same order. isDocMode compares mode with DOC_MODE_FULL, which is 0.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 媒体文档恢复信息,保存现场模式
 */
public class RecoverInfo implements Parcelable {
    // 全文档模式
    public static final int DOC_MODE_FULL = 0;
    /**
     * Each mode value pairs a leading digit with a suffix, 2 for NORMAL and 1 for MAJOR, as in 52
     * and 51; none equals DOC_MODE_FULL, so isDocMode is false for all of them.
     */
    public static final int CONFERENCE_MODE_4_NORMAL = 42;
    public static final int CONFERENCE_MODE_4_MAJOR = 41;
    public static final int CONFERENCE_MODE_5_NORMAL = 52;
    public static final int CONFERENCE_MODE_5_MAJOR = 51;
    public static final int CONFERENCE_MODE_6_NORMAL = 62;
    /**
     * This holds a different value from CONFERENCE_MODE_6_NORMAL, so the two can be told apart by
     * value.
     */
    public static final int CONFERENCE_MODE_6_MAJOR = 61;
    public static final int CONFERENCE_MODE_7_NORMAL = 72;
    public static final int CONFERENCE_MODE_7_MAJOR = 71;
    public static final int CONFERENCE_MODE_8_NORMAL = 82;
    public static final int CONFERENCE_MODE_8_MAJOR = 81;
    public static final int CONFERENCE_MODE_9_NORMAL = 92;
    public static final int CONFERENCE_MODE_9_MAJOR = 91;
    public static final int CONFERENCE_MODE_3_MAJOR = 31;
    public static final int CONFERENCE_MODE_3_NORMAL = 32;
    public String mFilePath = null;
    public boolean isCaller = false;
    /**
     * AtomicInteger lets the page number change without a lock; setmPageNum swaps the whole
     * instance, so code holding the old one no longer sees updates.
     */
    public AtomicInteger mPageNum = new AtomicInteger(0);
    /**
     * New instances start in CONFERENCE_MODE_4_NORMAL, so isDocMode is false until
     * setMode(DOC_MODE_FULL).
     */
    public int mode = CONFERENCE_MODE_4_NORMAL;

    public RecoverInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected RecoverInfo(Parcel in) {
        mFilePath = in.readString();
        // The caller flag travels as one byte, and any non-zero byte reads as true.
        isCaller = in.readByte() != 0;
        this.mPageNum.set(in.readInt());
        mode = in.readInt();
    }

    /**
     * 是否是文档全屏模式
     *
     * @return true表示全屏 false 表正常模式
     */
    public boolean isDocMode() {
        return mode == DOC_MODE_FULL;
    }

    public static final Creator<RecoverInfo> CREATOR = new Creator<RecoverInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecoverInfo createFromParcel(Parcel in) {
            return new RecoverInfo(in);
        }

        @Override
        public RecoverInfo[] newArray(int size) {
            return new RecoverInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCaller(boolean caller) {
        isCaller = caller;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setmPageNum(AtomicInteger mPageNum) {
        this.mPageNum = mPageNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeByte((byte) (isCaller ? 1 : 0));
        dest.writeInt(mPageNum.get());
        dest.writeInt(mode);
    }
}
