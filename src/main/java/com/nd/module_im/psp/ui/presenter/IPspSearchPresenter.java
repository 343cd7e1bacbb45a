package com.nd.module_im.psp.ui.presenter;

/**
 * Searches official accounts on the server and loads the recommended ones, page by page.
 */
public interface IPspSearchPresenter {

    void search(String keyword, int pageIndex, int pageSize, boolean refresh);

    void loadRecommendList(int pageIndex, int pageSize, boolean refresh);

    void destroy();
}
