package com.nd.android.video.sdk.event;

/** Maps an SDK user name to the user-centre uid. */
public interface INduidRule {

    String getNduid(String userName);
}
