/*
 * Registers the module's pages with the component framework. Only the page name "test_page"
 * resolves, to a wrapper holding the test activity's class name; any other name returns null. The
 * navigation and lifecycle hooks are empty.
 */
package com.nd.module_popmenu;

import android.content.Context;

import com.nd.module_popmenu.test.ModulePopMenuTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component
 * Used to define page link, page jump rule etc
 */
public class PopMenuComponent extends ComponentBase {

    public static final String PAGE_TEST    = "test_page";

    public PopMenuComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        uri.getParam();
        // The match ignores case, so "TEST_PAGE" also resolves. The result of uri.getParam() is
        // not used.
        if( PAGE_TEST.equalsIgnoreCase( uri.getPageName()) )
            return new PageWrapper( ModulePopMenuTestActivity.class.getCanonicalName() );

        // Unknown page names return null.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }
}
