/*
 * Help screen settings: Jackson fills them from text, link, is_show_red and pic_url, and the
 * object can also pass between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must stay in step, because a Parcel is read back strictly in the order it was
 * written. Android uses CREATOR to rebuild the object from a Parcel.
 */
package com.nd.sdp.android.ranking.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取帮助界面显示的参数
 */
public class RankingHelpConfig implements Parcelable {
    /**
     * 帮助界面显示的内容
     */
    @JsonProperty("text")
    private String mstrHelpText;
    /**
     * 帮助界面url
     */
    @JsonProperty("link")
    private String mstrHelpUrl;
    /**
     * 是否需要显示红点
     */
    @JsonProperty("is_show_red")
    private int miShowRed;

    /**
     * 帮助内容图片地址
     */
    @JsonProperty("pic_url")
    private String mstrPicUrl;

    public RankingHelpConfig(){
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads help text, picture URL, help URL, then the int flag, the same order writeToParcel
     * uses; this is not the order the fields are declared in, so a new field must go at the same
     * position in both methods.
     */
    private RankingHelpConfig(Parcel parcel){
        this.mstrHelpText = parcel.readString();
        this.mstrPicUrl = parcel.readString();
        this.mstrHelpUrl = parcel.readString();
        this.miShowRed = parcel.readInt();
    }

    public String getHelpText(){
        return mstrHelpText;
    }

    public String getHelpUrl(){
        return mstrHelpUrl;
    }

    public String getPicUrl(){
        return mstrPicUrl;
    }

    public int getShowRed(){
        return miShowRed;
    }

    public int getMiShowRed() {
        return miShowRed;
    }

    public void setMiShowRed(int miShowRed) {
        this.miShowRed = miShowRed;
    }

    public String getMstrHelpText() {
        return mstrHelpText;
    }

    public void setMstrHelpText(String mstrHelpText) {
        this.mstrHelpText = mstrHelpText;
    }

    public String getMstrHelpUrl() {
        return mstrHelpUrl;
    }

    public void setMstrHelpUrl(String mstrHelpUrl) {
        this.mstrHelpUrl = mstrHelpUrl;
    }

    public String getMstrPicUrl() {
        return mstrPicUrl;
    }

    public void setMstrPicUrl(String mstrPicUrl) {
        this.mstrPicUrl = mstrPicUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the object holds no file descriptors, as Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mstrHelpText);
        parcel.writeString(mstrPicUrl);
        parcel.writeString(mstrHelpUrl);
        parcel.writeInt(miShowRed);
    }

    public static final Parcelable.Creator<RankingHelpConfig> CREATOR = new Parcelable.Creator<RankingHelpConfig>() {
        {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RankingHelpConfig createFromParcel(Parcel parcel) {
            return new RankingHelpConfig(parcel);
        }

        @Override
        public RankingHelpConfig[] newArray(int i) {
            // Builds an array of the requested size with every entry null, for Android to fill.
            return new RankingHelpConfig[i];
        }
    };
}
