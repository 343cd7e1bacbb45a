/*
 * Fetches the self-take order flow for one order id in a posted command and shows it in the view.
 * The view's progress is locked before the request and unlocked in both the success and the fail
 * callback, so each lockProgress gets one matching unlock.
 */
package com.nd.android.store.view.activity.presenter;

import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.view.activity.view.PreviewFlowView;
import com.nd.android.store.view.base.presenter.BasePresenter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.smartcan.frame.command.CommandHandler;

public class PreviewFlowPresenter extends BasePresenter<PreviewFlowView> {

	public void loadFlow(final String orderId) {
		getView().lockProgress();
		CommandHandler.postCommand(new CmdRequest<OrderFlowList>(getView().getActivity()) {
			@Override
			public OrderFlowList executeRequest() throws Exception {
				return ServiceFactory.INSTANCE.getOrdersService().traceSelfTakeOrder(orderId);
			}
		}, new CmdCallback<OrderFlowList>(getView().getActivity()) {

			@Override
			public void success(OrderFlowList oOrderList) {
				getView().showFlow(oOrderList);
				getView().unLockProgress();
			}

			@Override
			public void fail(Exception e) {
				// Unlocks before reporting the error, the reverse of the success path, where
				// showFlow runs before the unlock.
				getView().unLockProgress();
				getView().onFail(e);
			}
		});
	}

}
