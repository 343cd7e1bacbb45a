/*
 * Declares page navigation by PageUri or URL string: building a PageWrapper, opening a page,
 * opening one with a result listener, and checking whether a URI is valid.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 跳转页面的工具
 */
public interface IPage {
    PageWrapper getPage(Context ctx, PageUri uri);

    void goPage(Context ctx, String url);

    void goPageForResult(PageUri uri, ICallBackListener listener);

    boolean isValidPageUrl(PageUri uri);
}
