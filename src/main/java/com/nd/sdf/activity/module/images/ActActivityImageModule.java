/*
 * Describes one activity image in two roles: as returned by the server (id, uploader, activity,
 * creation time) and as a local item during an upload, where dataState, progress and filePath
 * track the upload. The Parcel constructor and writeToParcel share one field order. That order
 * covers dataState and filePath but not progress, so a parcelled copy comes back with progress 0.
 * created_at is copied both in and out, so the stored Date is never shared.
 */
package com.nd.sdf.activity.module.images;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActActivityImageModule implements Parcelable {
    @JsonProperty("image_id")
    private String image_id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("created_at")
    private Date created_at;

    /**
     * 下面参数为，此类对象作为上传过程中的中间对象，所需要的数据；
     */
    private int dataState = DATA_STATE_UPLOADED;
    /**
     * progress starts at 0 and is neither parcelled nor checked by isEmptyData.
     */
    private int progress = 0;
    private String filePath = "";

    /**
     * These are the three upload states; objects built without setDataState, including those read
     * from JSON, start as DATA_STATE_UPLOADED.
     */
    public static final int DATA_STATE_UPLOADING = 0x111;
    public static final int DATA_STATE_WAITING = 0x112;
    public static final int DATA_STATE_UPLOADED = 0x113;

    public ActActivityImageModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must read in the order writeToParcel writes; created_at comes back null when it was written
     * as null.
     */
    public ActActivityImageModule(Parcel source) {
        image_id = source.readString();
        uid = source.readString();
        activity_id = source.readString();
        created_at = (Date) source.readSerializable();
        dataState = source.readInt();
        filePath = source.readString();
    }

    @JsonProperty("activity_id")
    public String getActivity_id() {
        return activity_id;
    }

    @JsonProperty("created_at")
    public Date getCreated_at() {
        return created_at == null ? null : new Date(created_at.getTime());
    }

    public int getDataState() {
        return dataState;
    }

    public String getFilePath() {
        return filePath;
    }

    @JsonProperty("image_id")
    public String getImage_id() {
        return image_id;
    }

    public int getProgress() {
        return progress;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    /**
     * True only when every identifying field and the file path are empty or null; dataState and
     * progress are ignored, so a freshly built object counts as empty even though it reports
     * DATA_STATE_UPLOADED.
     */
    public boolean isEmptyData() {
        return TextUtils.isEmpty(image_id) && TextUtils.isEmpty(uid) && TextUtils.isEmpty(activity_id) && created_at == null && TextUtils.isEmpty(filePath);
    }

    @JsonProperty("activity_id")
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        // A null argument leaves the current value in place; otherwise a copy is stored.
        if (created_at != null){
            this.created_at = new Date(created_at.getTime());
        }

    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @JsonProperty("image_id")
    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_id);
        dest.writeString(uid);
        dest.writeString(activity_id);
        dest.writeSerializable(created_at);
        dest.writeInt(dataState);
        dest.writeString(filePath);
    }

    /**
     * Recreates images, singly or as arrays, from a Parcel through the Parcel constructor.
     */
    public static final Creator<ActActivityImageModule> CREATOR = new Creator<ActActivityImageModule>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActActivityImageModule[] newArray(int size) {
            return new ActActivityImageModule[size];
        }

        @Override
        public ActActivityImageModule createFromParcel(Parcel source) {
            return new ActActivityImageModule(source);
        }
    };
}
