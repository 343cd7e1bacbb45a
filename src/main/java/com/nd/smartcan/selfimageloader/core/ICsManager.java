package com.nd.smartcan.selfimageloader.core;

import java.util.List;

/** What the image loader needs to know of the content service's download hosts. */
public interface ICsManager {

    List<String> getDownloadHost(boolean isPrefix);

    /** Key of the content service's download base URL in the app config. */
    String getCONTENT_DOWN_BASEURL_KEY();

    String toPreHost(String host);
}
