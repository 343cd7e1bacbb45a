/*
 * Gives component pages no-op defaults, so a subclass overrides only the operations it supports:
 * getPage returns null, and goPage and goPageForResult do nothing. Subclasses must still supply
 * getPageName, which the factory uses as the lookup key.
 */
package com.nd.video.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.video.comppage.ICompPage;

/**
 * 实现类的Base
 */
public abstract class CompPage_Base implements ICompPage {

	public CompPage_Base() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
	}

}
