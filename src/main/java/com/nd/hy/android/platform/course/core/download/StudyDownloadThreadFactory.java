/*
 * Chooses the emitter that downloads each resource. A resource whose extra data equals the
 * video-exercise marker gets the emitter that completes without fetching. Otherwise it gets an
 * encrypting emitter when encryption is on and the URI lacks .jpg, and a plain emitter in all
 * other cases. The no-argument constructor, which initMore uses, leaves encryption off.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.EncryptResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.imapp.fix.Hack;

public class StudyDownloadThreadFactory extends DownloadThreadFactory {
    /**
     * Returned by getKey as this factory's identifier.
     */
    public final static String KEY = "StudyDownloadThreadFactory";

    protected boolean mEncrypt;
    protected String mEncryptFlag;

    public StudyDownloadThreadFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The flag is passed unchanged to each EncryptResEmitter this factory creates.
     */
    public StudyDownloadThreadFactory(boolean encrypt, String flag) {
        mEncrypt = encrypt;
        mEncryptFlag = flag;
    }

    @Override
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        return super.beforeCreateDeleteResourceThread(resource);
    }

    @Override
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource resource) {
        // The null check comes before equals, so a resource with null extra data falls through to
        // the other branches.
        if (resource.getExtraData() != null && resource.getExtraData().equals(DownloadHelper.RES_TYPE_VIDEO_EXERCISE)) {
            return new DefaultDownloadVideoExerciseThread(context, resource);
        }
        // This is checked after the video-exercise case, so those resources are never encrypted.
        // contains matches anywhere, so a URI like a/cover.jpg?x=1 also skips encryption. A null
        // URI would throw here.
        if (mEncrypt && !resource.getUri().contains(".jpg")) {
            return new EncryptResEmitter(context, resource, mEncryptFlag);
        }
        return new ResEmitter(context, resource);
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    /**
     * createFromParcel expects the parcel to hold the whole factory written as one Serializable;
     * any other object fails the cast.
     */
    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        @Override
        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }
    };
}
