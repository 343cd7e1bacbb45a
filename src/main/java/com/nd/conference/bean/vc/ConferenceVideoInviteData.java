/*
 * Data for an invited user's cell: it carries a code next to the inherited ID, always builds a
 * VideoCell4PersonLayout, reports every view as matching, and has nothing to release.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;

public class ConferenceVideoInviteData extends BaseConferenceVideoData {

    /**
     * Stored as given by the factory and only read back through getCode.
     */
    private int code;


    public int getCode() {
        return code;
    }

    @Override
    public boolean isSameLayout(ViewGroup viewGroup) {
        return true;
    }

    @Override
    public BaseVideoCellLayout getView(Context context, IVideoConferenceShowPresenter showPresenter) {
        return new VideoCell4PersonLayout(context, this, showPresenter);
    }

    @Override
    public void recycle() {

    }

    public void setCode(int code) {
        this.code = code;
    }
}
