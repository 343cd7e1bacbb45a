/*
 * Holds the user ID and a lazily resolved display name for one cell of the conference video grid.
 * Subclasses decide which cell layout to build, whether an existing view still matches, and how to
 * release it. The two static factories are the entry points: one wraps a participant from the
 * video SDK, the other an invited user with a code.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;

/**
 * 会议视频
 * 应用于布局的数据类
 */
public abstract class BaseConferenceVideoData {

    private String name;//名字
    private String ndUid;//用户ID


    /**
     * Never returns null; a missing ID comes back as an empty string, and that string is also what
     * getName passes to the name cache.
     */
    public String getNDUid() {
        return ndUid == null ? "" : ndUid;
    }

    public void setNdUid(String ndUid) {
        this.ndUid = ndUid;
    }

    /**
     * The nickname is looked up once and reused. A null or empty result triggers another lookup on
     * the next call.
     */
    public String getName() {
        if(name == null || name.length() == 0) {
            name = NameCache.instance.getUserNickName(getNDUid());
        }
        return name;
    }



    /**
     * True only when the ID reported by _SyncDocManager is non-null and equals the raw stored ID;
     * a null current ID gives false.
     */
    public boolean equalMine() {
        String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();

        if (uid != null && uid.equals(ndUid)) {
            return true;
        }
        return false;
    }

    public abstract boolean isSameLayout(ViewGroup viewGroup);

    /**
     * 数据绑定在布局上
     */
    public abstract BaseVideoCellLayout getView(Context context, IVideoConferenceShowPresenter showPresenter);

    /**
     * 布局回收
     */
    public abstract void recycle();


    /**
     * Derives the cell's ID from the participant using ConfAccountManager.iNduidRule, then keeps
     * the model for layout selection.
     */
    public static ConferenceVideoDisplayData newInstance(ParticipantModel participantModel) {
        ConferenceVideoDisplayData conferenceVideoDisplayData = new ConferenceVideoDisplayData();
        conferenceVideoDisplayData.setNdUid(participantModel.getNdUid(ConfAccountManager.iNduidRule));
        conferenceVideoDisplayData.setParticipantModel(participantModel);
        return conferenceVideoDisplayData;
    }


    public static ConferenceVideoInviteData newInstance(String uid, int code) {
        ConferenceVideoInviteData conferenceVideoInviteData = new ConferenceVideoInviteData();
        conferenceVideoInviteData.setNdUid(uid);
        conferenceVideoInviteData.setCode(code);
        return conferenceVideoInviteData;
    }

}
