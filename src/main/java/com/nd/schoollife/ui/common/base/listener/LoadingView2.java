package com.nd.schoollife.ui.common.base.listener;

/**
 * A view that shows a loading state and, when data could not be had, a reload prompt.
 */
public interface LoadingView2 {

    void showLoading();

    void dismissLoading();

    /**
     * @param dataHasEmptyStatus whether the data came (true) or the reload prompt is to show (false)
     */
    void processReloadViewDisplay(boolean dataHasEmptyStatus);
}
