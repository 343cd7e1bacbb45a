/*
 * A page that reports whether it is showing and can display a project notice with extra text.
 */
package com.nd.ele.android.view.base.notice;

/**
 * 能显示项目提示的页面
 */
public interface INoticePage {
    boolean isPageShow();

    void onShowProjectNotice(EleNotice.INotice notice, String extMsg);
}
