/*
 * Creates or pays store orders and follows each payment to its result for one activity. Requests
 * are posted as CmdRequest/CmdCallback pairs through AppUtils. A successful order or payment
 * result stores mOrderId and sends its charge to the payment gateway as an app event. The
 * gateway's answer comes back through handlePayResult, and success or waiting starts a 30-second
 * countdown that polls the order status. Callers should set the listener before starting a request
 * and call onDestroy when the page ends, since the timer and the dialogs are shared fields.
 */
package com.nd.android.store.util.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.NetworkUtil;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class PayUtil {

	/**
	 * Adds order-creation callbacks to the pay outcome callbacks. Every call site checks the
	 * listener for null first.
	 */
	public interface PayListener extends Pay.PayListener {
		void onCreateOrderFailed();
		void onCreateOrderSuccess();
	}

	public static final String TAG = PayUtil.class.getSimpleName();

	/**
	 * Countdown length in seconds. The timer runs for 30 × 1000 ms and ticks every 1000 ms.
	 */
	private static final long mUntilFinished = 30;	// 定时器等待时间

	private Activity mActivity;
	private CountDownTimer resultTimer;
	private PayListener mListener;
	/**
	 * Set from the order or payment result. It is the key for status polling, and handlePayResult
	 * ignores events while it is null.
	 */
	private String mOrderId;				// 字符串形式的订单ID
	private ProgressDialog mLoadingDlg;		// loading对话框

	/**
	 * Shown while the status is polled. Cancelling it finishes the activity.
	 */
	private ProgressDialog mWaitDlg;

	/**
	 * 构造方法
	 * @param activity  Activity
	 */
	public PayUtil(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 生成下单需要的所有参数
	 */
	private OrderPostParam createOrderPostParam(List<OrderPostBean> items, String payChannel,
												String addressId, double goodsAmount, double shipfee,
												double amount, String remark, boolean isFromCart,
												int pickupType, String customerId, String mobile, String userName) {
		OrderPostParam postParam = new OrderPostParam();
		postParam.setItems(items);
		postParam.setPayChannel(payChannel);
		postParam.setAddressId(addressId);
		postParam.setGoodsAmount(goodsAmount);
		postParam.setShipfee(shipfee);
		postParam.setAmount(amount);
		postParam.setRemark(remark);
		postParam.setIsFromCart(isFromCart);
		postParam.setPickupType(pickupType);
		// Self-pickup details are attached only when pickupType is 1 and customerId is non-empty.
		if(!TextUtils.isEmpty(customerId) && (pickupType == 1)) {
			postParam.setSelfTakeParam(customerId, mobile, userName);
		}
		postParam.setIp(NetworkUtil.getLocalIpAddress(mActivity));
		postParam.setShopId(0);
		return postParam;
	}

	private CountDownTimer createResultTimer() {
		return new CountDownTimer(mUntilFinished * 1000, 1000) {

			// Belongs to each timer instance and ensures that only one of the paid path and the
			// timeout path reports to the listener.
			private boolean callSuccess = false;

			@Override
			public void onFinish() {
				// Runs when the countdown ends and also when onDestroy calls it directly. After a
				// confirmed payment the flag is already set, so it does nothing.
				if (!callSuccess) {
					callSuccess = true;
					if (mWaitDlg != null && mWaitDlg.isShowing()) {
						mWaitDlg.dismiss();
						mWaitDlg = null;
					}

					if (mListener != null) {
						ToastUtil.show(R.string.store_charge_search_pay_success);
						mListener.onPayWaiting();
					}
					return;
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Example: ticks arrive at about 29, 28, …, 1 seconds left. The status is queried
				// at 29 and 28 (second ≥ 28) and at 22, 17, 12, 7 and 2 (second % 5 == 2).
				long second = millisUntilFinished / 1000;
				// 前两秒及之后每5秒查询一次订单状态
				if (second >= mUntilFinished - 2 || second % 5 == 2) {
					postCommand(new CmdRequest<Integer>(mActivity) {
						@Override
						public Integer executeRequest() throws Exception {
							return ServiceFactory.INSTANCE.getOrdersService().searchOrderStatus(mOrderId);
						}
					}, new CmdCallback<Integer>(mActivity) {
						@Override
						public void success(Integer result) {
							// A status of 1 counts as paid. Any other value leaves the countdown
							// running for the next query.
							if (result != null && result.equals(1)) {
								if (!callSuccess) {
									callSuccess = true;
									// Sets the flag first, so the onFinish call inside onDestroy
									// does not also report waiting. Then the timer stops and the
									// dialogs close.
									PayUtil.this.onDestroy();

									if (mListener != null) {
										mListener.onPaySuccess();
									}
								}
							}
						}

						// A failed query is ignored, and later scheduled ticks query again.
						@Override
						public void fail(Exception ex) {

						}
					});
				}
			}
		};
	}

	/**
	 * 生成下单需要的所有参数
	 */
	private OrderPostParam createVirOrderPostParam(int pickupType, List<OrderPostBean> items,
									String addressId, String remark, String customerId,
									String mobile, String userName) {
		OrderPostParam postParam = new OrderPostParam();
		postParam.setItems(items);
		postParam.setAddressId(addressId);
		postParam.setRemark(remark);
		postParam.setPickupType(pickupType);
		if(!TextUtils.isEmpty(customerId) && (pickupType == 1)) {
			postParam.setSelfTakeParam(customerId, mobile, userName);
		}
		// Like the full order builder, but without pay channel, amounts or the cart flag.
		postParam.setIp(NetworkUtil.getLocalIpAddress(mActivity));
		postParam.setShopId(0);
		return postParam;
	}

	/**
	 * 关闭Loading对话框
	 */
	private void dismissLoadingDlg() {
		if((mLoadingDlg != null) && mLoadingDlg.isShowing()) {
			mLoadingDlg.dismiss();
			mLoadingDlg = null;
		}
	}

	/**
	 * 创建订单或支付订单请求失败
	 */
	private void payRequestFailed(Exception ex) {
		// The fixed message is logged. The toast shows the exception's own message if it is
		// non-blank, otherwise the pay-failed string.
		String msg = mActivity.getString(R.string.store_pay_failed);
		Logger.e(TAG, msg);
		dismissLoadingDlg();
		ToastUtil.show(ex, R.string.store_pay_failed);
	}

	/**
	 * 创建订单或支付订单请求成功
	 */
	private void payRequestSuccess(OrderPostResult data) {
		// A null result counts as a payment failure with no message.
		if(data == null) {
			Logger.i(TAG, "pay error, OrderPostResult is null");
			dismissLoadingDlg();
			ToastUtil.show(R.string.store_pay_failed);
			if (mListener != null) {
				mListener.onPayFail(null);
			}
		} else {
			Logger.i(TAG, "charge: " + data.getCharge());
			// Stored before the gateway event is sent, so the result event that follows passes the
			// check in handlePayResult.
			mOrderId = data.getOrderId();

			// 发送事件给网关组件
			JsonObject obj = new JsonObject();
			obj.addProperty("source_component_id", "com.nd.social.socialshop");
			obj.addProperty("pay_params", data.getCharge());
			Map<String,Object> map = null;
			try {
				// The JSON is turned into a map so it can be wrapped in a MapScriptable. If the
				// conversion throws, no event is sent, but the loading dialog is still closed.
				map = JsonUtils.json2map(obj.toString());
				Logger.i(TAG, "发事件给网关组件，参数值为：" + map);
				AppFactory.instance().triggerEvent(mActivity, "payment_event_consume_pay_order", new MapScriptable(map));
			} catch (IOException e) {
				e.printStackTrace();
			}

			dismissLoadingDlg();
		}
	}


    /**
     * 发送Command
     */
    private <T> void postCommand(CmdRequest<T> request, CmdCallback<T> callback) {
        AppUtils.postCommand(mActivity, request, callback);
    }

	/**
	 * 显示Loading对话框
	 */
	private void showLoadingDlg() {
		dismissLoadingDlg();
		// Any earlier dialog is closed first, so only one is ever tracked. The new one is
		// indeterminate and cannot be cancelled.
		mLoadingDlg = ProgressDialog.show(mActivity, "", "", true, false);
	}

	private void showWaitDlg() {
		// Can be cancelled with back but not by touching outside it.
		mWaitDlg = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.store_charge_search_pay_success), true, true);
		mWaitDlg.setCanceledOnTouchOutside(false);
		mWaitDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				mActivity.finish();
			}

		});
	}

	private void startTimer() {
		// A new timer is created on each call, and its callSuccess flag starts false.
		showWaitDlg();
		resultTimer = createResultTimer();
		resultTimer.start();
	}

	/**
	 * 创建订单并支付
	 * @param payChannel	支付渠道
	 * @param items			商品列表
	 * @param addressId		地址ID
	 * @param goodsAmount	商品总价格
	 * @param shipfee		快递运费
	 * @param amount		总价格
	 * @param remark		留言
	 * @param isFromCart	是否从购物车中选择产生
	 */
	public void createOrderAndPay(String payChannel,List<OrderPostBean> items,
							String addressId, double goodsAmount, double shipfee, double amount, String remark,
							boolean isFromCart, int pickupType, String customerId, String mobile, String userName) {
		// Stays open until payRequestSuccess or payRequestFailed closes it.
		showLoadingDlg();

		final OrderPostParam postParam = createOrderPostParam(items, payChannel, addressId, goodsAmount, shipfee, amount,
				 remark, isFromCart, pickupType, customerId, mobile, userName);
		postCommand(new CmdRequest<OrderPostResult>(mActivity) {
			@Override
			public OrderPostResult executeRequest() throws Exception {
				return ServiceFactory.INSTANCE.getOrdersService().createOrderPost(postParam);
			}
		}, new CmdCallback<OrderPostResult>(mActivity) {
			@Override
			public void success(OrderPostResult result) {
				// The created-order callback fires before the charge is passed to the gateway.
				if (mListener != null) {
					mListener.onCreateOrderSuccess();
				}
				payRequestSuccess(result);
			}

			@Override
			public void fail(Exception e) {
				if (mListener != null) {
					mListener.onCreateOrderFailed();
				}
				payRequestFailed(e);
			}
		});
	}

	public String getOrderId() {
		// Null until an order result has been received.
		return mOrderId;
	}

	/**
	 * 处理支付结果事件
	 * params中code为结果码，name为结果描述
	 */
	public MapScriptable handlePayResult(final MapScriptable params) {
		// Checked again on the UI thread because the activity may finish before the runnable runs.
		// Every open pay page hears the result; only one that sent an order (mOrderId) takes it.
		if (!mActivity.isFinishing() && mOrderId != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!mActivity.isFinishing()) {
						dismissLoadingDlg();
						// Both success and waiting start polling, and waiting also notifies the
						// listener at once. Not-supported is reported as a failure with a message,
						// and any unknown code shows its name as a toast.
						final String code = (String) params.get("code");
						String msgName = (String) params.get("name");
						Logger.i(TAG, "接收到支付结果事件，code为：" + code);
						switch (code) {
							case "PAYMENT/PAY_SUCCESS":
								startTimer();
								break;
							case "PAYMENT/PAY_FAIL":
								if (mListener != null) {
									mListener.onPayFail(null);
								}
								break;
							case "PAYMENT/PAY_CANCEL":
								if (mListener != null) {
									mListener.onPayCancel();
								}
								break;
							case "PAYMENT/PAY_WAITING":
								startTimer();
								if (mListener != null) {
									mListener.onPayWaiting();
								}
								break;
							case "PAYMENT/PAY_NOT_SUPPORT":
								if (mListener != null) {
									mListener.onPayFail(mActivity.getString(R.string.store_pay_notsupport));
								}
								break;
							default:
								ToastUtil.show(msgName);
								break;
						}
					}
				}
			});
		}
		// Always returns null, whether or not the event was handled.
		return null;
	}

	public void onDestroy() {
		if (resultTimer != null) {
			// After cancelling, the finish path runs on purpose: if no payment was confirmed, it
			// closes the wait dialog, shows a toast and reports waiting. Fields are set to null,
			// so repeated calls do nothing more.
			resultTimer.cancel();
			resultTimer.onFinish();
			resultTimer = null;
		}
		if (mWaitDlg != null && mWaitDlg.isShowing()) {
			mWaitDlg.dismiss();
			mWaitDlg = null;
		}
		dismissLoadingDlg();
	}

	/**
	 * Pays an existing order through a channel. The result goes through the same gateway path as a
	 * new order, and a failure reports onPayFail with the exception message before the toast.
	 */
	public void payOrder(final String orderId, final String channel) {
		showLoadingDlg();

		postCommand(new CmdRequest<OrderPostResult>(mActivity) {
			@Override
			public OrderPostResult executeRequest() throws Exception {
				return ServiceFactory.INSTANCE.getPayService().payOrderPost(orderId, channel, NetworkUtil.getLocalIpAddress(mActivity));
			}
		}, new CmdCallback<OrderPostResult>(mActivity) {
			@Override
			public void success(OrderPostResult result) {
				payRequestSuccess(result);
			}

			@Override
			public void fail(Exception e) {
				if (mListener != null) {
					mListener.onPayFail(e.getMessage());
				}
				payRequestFailed(e);
			}
		});
	}

	/**
	 * 使用虚拟货币支付订单
	 */
	public void payOrderVirtualCurrency(final String orderId) {
		showLoadingDlg();
		postCommand(new CmdRequest<OrderPostResult>(mActivity) {
			@Override
			public OrderPostResult executeRequest() throws Exception {
				return ServiceFactory.INSTANCE.getPayService().payOrderPostVirtualCurrency(orderId, NetworkUtil.getLocalIpAddress(mActivity));
			}
		}, new CmdCallback<OrderPostResult>(mActivity) {
			@Override
			public void success(OrderPostResult result) {
				// No gateway event is sent here: the returned status decides the outcome. WAIT_PAY
				// reports onPayFail("unPaied"), and any other status reports success. mOrderId is
				// set only inside the listener check.
				dismissLoadingDlg();
				if (mListener != null) {
					mListener.onCreateOrderSuccess();
					mOrderId = result.getOrderId();
					switch (ServiceConstants.getOrderStatus(result.getStatus())) {
						case WAIT_PAY:
							mListener.onPayFail("unPaied");
							break;
						default:
							mListener.onPaySuccess();
							break;
					}
				}
			}

			@Override
			public void fail(Exception e) {
				if (mListener != null) {
					// Both order-failed and pay-failed are reported, and then the failure toast is
					// shown.
					mListener.onCreateOrderFailed();
					mListener.onPayFail(e.getMessage());
				}
				payRequestFailed(e);
			}
		});
	}

	public void setPayListener(PayListener listener) {
		// Replaces any earlier listener. Null is allowed because every call site checks for it.
		this.mListener = listener;
	}
}
