/*
 * Loads the child districts of a given district through a cached-data command and hands each
 * result to the view. The view's progress is shown before the command is posted, and mbLoading
 * stays true from then until the listener's done() runs. The listener hides the progress at most
 * once: either when the cache returns a non-empty list, or in done(). Cached results go to
 * addAreas with false, server results with true, and exceptions go to showLoadFailMsg.
 */
package com.nd.android.store.view.activity.presenter;

import android.os.Handler;

import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.view.activity.view.SelectedAddressView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class AreaPresenter extends BasePresenter<SelectedAddressView> {

	/**
	 * Set true when loadAreas starts and cleared only in done(), so isLoading reports whether a
	 * load is still outstanding.
	 */
	private boolean mbLoading;

	public boolean isLoading() {
		return mbLoading;
	}

	
	public void loadAreas(final DistrictInfo districtInfo){
		mbLoading = true;
		getView().showProgress(true);
		CacheDataRetrieveListener<DistrictList> cacheDataRetrieveListener = new CacheDataRetrieveListener<DistrictList>(getView().getActivity()) {
			// Guards dismissProgress so showProgress(false) is called at most once per load, since
			// both a non-empty cache hit and done() try to hide it.
			boolean bDismissProgress = false;
			@Override
			public void onCacheDataRetrieve(DistrictList oResult,
					boolean arg1) {
					if (oResult != null
							&& oResult.getItems() != null
							&& !oResult.getItems().isEmpty()) {
						dismissProgress();
					}
					// Runs even when the cached list is null or empty, flagged false as cache
					// data; in that case the progress stays up until done().
					getView().addAreas(districtInfo,oResult, false);

			}

			@Override
			public void onServerDataRetrieve(DistrictList oRresult) {
				getView().addAreas(districtInfo,oRresult, true);
			}

			private void dismissProgress() {
				if (!bDismissProgress) {
					getView().showProgress(false);
					bDismissProgress = true;
				}
			}
			@Override
	    	public void onDealException(Exception e) {
				getView().showLoadFailMsg(e);
	    	}

			@Override
			public void done() {
				mbLoading = false;
				dismissProgress();
			}

			 @Override
			public Handler getCallBackLooperHandler() {
				return getView().getHandler();
			}
		};
		CommandHandler.postCommand(new RetrieveDataCommand<IDataRetrieveListener>() {
			@Override
			public void retrieveData(IDataRetrieveListener listener,
					Map<String, Object> params, boolean useCache) {
				// The DAO is chosen by the district id turned into a string; listener, params and
				// useCache are passed through from the command framework.
				ServiceFactory.INSTANCE.getAddressService().getAddressCacheDao(String.valueOf(districtInfo.getId())).get(listener, params, useCache);
				
			}
		}, cacheDataRetrieveListener, null,true);
	}

}
