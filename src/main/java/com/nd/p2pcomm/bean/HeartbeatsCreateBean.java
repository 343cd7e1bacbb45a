/*
 * Carries the parameters for starting a heartbeat toward a peer: the sending device kind, the
 * target user and device, and a request type. It is a Parcelable so it can be passed between
 * Android components. The CREATOR rebuilds an instance through the protected Parcel constructor,
 * which reads the fields in the same order writeToParcel writes them: pid, from_device, to_user,
 * then to_device.
 */
package com.nd.p2pcomm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class HeartbeatsCreateBean implements Parcelable {

    //心跳包发起请求类型音频
    public static final int HEART_BEAT_PID_AUDIO = 3;
    //心跳包发起请求类型视频
    public static final int HEART_BEAT_PID_VIDEO = 2;

    //当前设备android
    public static final String HEART_DEVICE_ANDROID = "android";
    //当前设备ios
    public static final String HEART_DEVICE_IOS = "ios";
    //当前设备pc
    public static final String HEART_DEVICE_PC = "pc";

    /**
     * Defaults to the android device string, so a bean made with the no-argument constructor
     * already names this device as the sender.
     */
    private String from_device = HEART_DEVICE_ANDROID;
    private String to_user;
    private String to_device;
    /**
     * Request type; the class constants give 3 for audio and 2 for video, but the setter accepts
     * any int.
     */
    private int pid;

    public static final Creator<HeartbeatsCreateBean> CREATOR = new Creator<HeartbeatsCreateBean>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public HeartbeatsCreateBean createFromParcel(Parcel in) {
            return new HeartbeatsCreateBean(in);
        }

        @Override
        public HeartbeatsCreateBean[] newArray(int size) {
            return new HeartbeatsCreateBean[size];
        }
    };

    public HeartbeatsCreateBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The read order must match writeToParcel exactly; swapping two readString calls would
     * silently exchange to_user and to_device. A rebuilt copy takes whatever from_device was
     * written, including null, not the field default.
     */
    protected HeartbeatsCreateBean(Parcel in) {
        pid = in.readInt();
        from_device = in.readString();
        to_user = in.readString();
        to_device = in.readString();


    }

    public String getFrom_device() {
        return from_device;
    }

    public int getPid() {
        return pid;
    }

    public String getTo_device() {
        return to_device;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setFrom_device(String from_device) {
        this.from_device = from_device;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTo_device(String to_device) {
        this.to_device = to_device;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeString(from_device);
        dest.writeString(to_user);
        dest.writeString(to_device);

    }
}
