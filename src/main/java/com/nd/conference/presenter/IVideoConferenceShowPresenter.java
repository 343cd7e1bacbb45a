/*
 * Presenter contract behind the video conference screen. A fragment registers and later
 * unregisters with it. It holds the member data, looked up by index or by user id, and starts or
 * stops each member's media in a given cell layout. It also reloads data, invites users, restores
 * state through the activity callback and switches cell mode.
 */
package com.nd.conference.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.views.videocell.BaseVideoCellLayout;

import java.util.ArrayList;

/** Keeps the member cells of the video conference screen in step with the media SDK. */
public interface IVideoConferenceShowPresenter {

    /**
     * Pairs with unregister; destory is a separate teardown step.
     */
    void register(VideoConferenceBaseFragment conferenceBaseFragment);

    void unregister();

    void destory();

    void reloadData();

    void requestAllVideo();

    void restoreConferState(VideoConferenceActCallback callBack);

    void showMaskLayout(int type);

    void doInvite(ArrayList<String> uid);

    void startAddMember(Context ctx);

    /**
     * Count of member entries available to getConferenceDataByIndex.
     */
    int getConferceRoleDataSize();

    BaseConferenceVideoData getConferenceDataByIndex(int index);

    BaseConferenceVideoData getConferenceDataByUserID(String nduid);

    void deleteConferenceData(BaseConferenceVideoData data);

    /**
     * startMedia and stopMedia take the same arguments: the member data, the target layout and the
     * cell template view.
     */
    void startMedia(Context context, Object data, ViewGroup cellLayout, BaseVideoCellLayout templateView);

    void stopMedia(Context context, Object data, ViewGroup cellLayout, BaseVideoCellLayout templateView);

    void switchMode(Context context, ViewGroup cellLayout, BaseVideoCellLayout cellView);
}
