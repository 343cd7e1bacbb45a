/*
 * Pages through the self-take pickup points for a goods item and fetches a notice text, each
 * through a posted request command. mOffset is the shared paging state: initSelfTakeList resets it
 * to 0 before fetching, getMoreSelfTakeList continues from its current value, and each successful
 * page advances it. Every view call is guarded by a null check on getView(), so results that
 * arrive after the view is gone are dropped. A DaoException is shown as a toast through the
 * application context.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.view.activity.view.ISelectSelfTakeView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

public class SelectSelfTakePresenter extends BasePresenter<ISelectSelfTakeView> {

	/**
	 * Count of items already received, used as the offset of the next page; after two full pages
	 * of 20 it is 40.
	 */
	private int mOffset;
	private void getSelfTakeList(final String goodsId) {
		if(getView()!=null){
			getView().showProgress();
		}
		CommandHandler.postCommand(new RequestCommand<SelfTakesInfoList>() {
			@Override
			public SelfTakesInfoList execute() throws Exception {
				// mOffset is read when the command executes, not when it is posted; the page size
				// is fixed at 20.
				return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeInfoList(goodsId,mOffset,20);
			}
		}, new CommandCallback<SelfTakesInfoList>() {
			
			@Override
			public void onSuccess(SelfTakesInfoList result) {
				if(getView()!=null){
					getView().stopProgress();
					if(result!=null&&result.getItems()!=null){
						// Advances by the number of items actually returned, so a short last page
						// of 7 moves 40 to 47. A null result leaves the offset unchanged and adds
						// nothing.
						mOffset+=result.getItems().size();
						getView().onAddListData(result.getItems());
					}
				}
			}

			@Override
			public void onFail(Exception e) {
				if(getView()!=null){
					getView().stopProgress();
				}
				// Only a DaoException produces a message; any other exception just stops the
				// progress.
				if (e instanceof DaoException) {
					SocialErrorMsgHelper.toastDaoErrorMsg(
							AppFactory.instance().getApplicationContext(),
							(DaoException) e);
				}
			}
		});
	}
	
	public void getMoreSelfTakeList(String goodsId) {	
		getSelfTakeList(goodsId);
	}
	public void initSelfTakeList(String goodsId) {	
		mOffset = 0;
		getSelfTakeList(goodsId);
	}
	public void getSelfTakeNotice(){
		CommandHandler.postCommand(new RequestCommand<SelfTakesNotice>() {
			
			@Override
			public SelfTakesNotice execute() throws Exception {
				return ServiceFactory.INSTANCE.getSelfTakeService().getSelfTakeNotice();
			}
		}, new CommandCallback<SelfTakesNotice>() {
			
			@Override
			public void onSuccess(SelfTakesNotice result) {
				if(getView()!=null){
					if(result!=null&&result.getContent()!=null){
						getView().onGotNotice(result.getContent());
					}
				}
			}
			
			@Override
			public void onFail(Exception e) {
				if (e instanceof DaoException) {
					SocialErrorMsgHelper
							.toastDaoErrorMsg(AppFactory.instance()
									.getApplicationContext(), (DaoException) e);
				}
			}
		});
	}
}
