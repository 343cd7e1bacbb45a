/*
 * Opens a user's QR code page for the contact id given in the page parameters. goPage pulls out
 * "contactId" and hands it to gotoQrPage. gotoQrPage asks the contact cache for the user's display
 * name, maps it to a String and starts the QR page with it. If the name lookup reports an error,
 * the contact id is used as the displayed name instead.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.im.util.CharSequenceToString;
import android.content.Context;

import com.nd.module_im.common.utils.ComFunction;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import rx.Subscriber;

/**
 * 二维码展示Page
 */
public class CompPage_QrShow extends CompPage_Base {

    /** 联系人id */
    public static final String KEY_CONTACT_ID = "contactId";

    private static final String PAGE_QRCODE_SHOW = "qrcode_show";

    public CompPage_QrShow() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_QRCODE_SHOW;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        // With no parameter map, only a warning is logged and no page opens. A map without
        // contactId still goes ahead, passing a null id.
        if (params == null) {
            Logger.w("imComponent", "params is null");
        } else {
            gotoQrPage(context, params.get(KEY_CONTACT_ID));
        }
    }

    /**
     * Can be called directly with a contact id, skipping PageUri parsing. The QR page opens from
     * onNext for each name emitted, or once from onError.
     */
    public void gotoQrPage(final Context context, final String contactId) {
        ContactCacheManager.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, contactId)
                .map(new CharSequenceToString())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Using the id as the name keeps the QR page reachable when the display
                        // name cannot be resolved.
                        ComFunction.startUserQrcode(context, contactId, contactId);
                    }

                    @Override
                    public void onNext(String name) {
                        ComFunction.startUserQrcode(context, contactId, name);
                    }
                });
    }
}
