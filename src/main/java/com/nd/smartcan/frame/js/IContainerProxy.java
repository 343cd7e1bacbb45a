package com.nd.smartcan.frame.js;

/**
 * The web container of a page: pull-to-refresh and touch handling.
 */
public interface IContainerProxy {

    void handleTouchEventFromHtml();

    void setContainerListener(IWebViewContainerListener listener);

    void setContainerRefreshEnable(boolean enable);

    void stopContainerRefresh();
}
