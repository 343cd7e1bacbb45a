package com.nd.sdp.android.module.mutual.view.study;

/**
 * A study page that shows the project's floating activity icon; it asks the server again when told.
 */
public interface IFloatIconInfo {

    void requestFloatIconInfo();
}
