/*
 * Adapts the platform helper singleton to a channel interface. Init, after-init and destroy calls
 * are forwarded to it unchanged. goPage forwards only URIs whose page name is the ecoupon channel,
 * and uses the URI's page sequence as the page key. Fragment and page lookups return null, and
 * channel events do nothing.
 */
package com.nd.ele.android.coin.certificate.main;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 描述：电子代金券对外接口实现类（帮助类）
 */

public class CoinCertificateMutualHelper implements IChannelHelper {

    private static final String E_COIN_CERTIFICATE = "ecoupon";

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        CoinCertificatePlatformHelper.getInstance().afterInit();
    }

    @Override
    public Fragment getChannelFragment(String s) {
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        if (null == pageUri) {
            Ln.e("pageUri is null");
            return false;
        }
        Ln.d("pageUri: " + pageUri.getPageUrl());
        // For a URI named "ecoupon" with page sequence "available", the helper opens the available
        // list. Any other page name returns false, and a null page sequence makes the helper's
        // switch throw NullPointerException.
        if (E_COIN_CERTIFICATE.equals(pageUri.getPageName())) {
            return CoinCertificatePlatformHelper.getInstance().goPage(context, pageUri, pageUri
                    .getPageSeq());
        }
        return false;
    }

    @Override
    public void onDestroyChannel() {
        CoinCertificatePlatformHelper.getInstance().onDestroy();
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        CoinCertificatePlatformHelper.getInstance().onInit(context, componentBase);
    }
}
