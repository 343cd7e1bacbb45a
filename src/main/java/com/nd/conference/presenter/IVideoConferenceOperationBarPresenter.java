package com.nd.conference.presenter;

/** Actions of the conference operation bar. */
public interface IVideoConferenceOperationBarPresenter {

    boolean isNull();

    void handfree();

    void mute();

    void closedCamera();

    void switchCamera();
}
