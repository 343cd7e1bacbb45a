/*
 * Gives the IM SDK's ILocale the current system language from CommonUtils, read again on each
 * call; the stored component plays no part in the answer.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

class LocaleProvider implements ILocale {
    final IMComponent component;

    LocaleProvider(IMComponent component) {
        this.component = component;
    }

    @Override
    public String getLanguage() {
        return  CommonUtils.getCurrSysLanguage();
    }

}
