package com.nd.module_collections;

import android.content.Context;
import android.content.Intent;

import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component com.nd.social.collection: the favourites pages and the "collection_save_event" that
 * other parts trigger to add a favourite (handled by CollectionsBridge).
 */
public class CollectionsComponent extends ComponentBase {
    public static final String PAGE_MAIN = "collection_main_page";
    public static final String EVENT_SAVE = "collection_save_event";
    private CollectionsBridge bridge;

    public CollectionsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        bridge = new CollectionsBridge();
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE, getId(), "addFavorite");
        // The bridge's replies go to a provider without filters (a filter must be a dotted name).
        bridge.init();
    }

    public MapScriptable addFavorite(Context context, MapScriptable parameter) {
        bridge.addFavorite(parameter);
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        if (PAGE_MAIN.equalsIgnoreCase(pageUri.getPageName())) {
            return new PageWrapper(CollectionsListActivity.class.getCanonicalName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper == null || context == null) {
            return;
        }
        Intent intent = wrapper.getIntent(context);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        PageWrapper wrapper = getPage(callBackListener.getActivityContext(), pageUri);
        if (wrapper != null) {
            callBackListener.getActivityContext().startActivityForResult(
                    wrapper.getIntent(callBackListener.getActivityContext()), callBackListener.getRequestCode());
        }
    }
}
