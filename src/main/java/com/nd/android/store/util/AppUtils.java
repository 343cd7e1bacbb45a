/*
 * Static helpers shared by store screens: number parsing with fallback values, dialog builders,
 * image loading, price and status text, and page navigation. Price strings go through getPrice,
 * which picks a formatter by currency channel; the list joiners call it for each entry and glue
 * the results with a junction. Image display converts a content-service URL into a sized download
 * path and loads it with one of two lazily created, synchronized DisplayImageOptions singletons.
 * Order status text combines the status enum, goods type, delivery type and, for virtual goods,
 * the identity of the receiving user.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.exception.CmdException;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;

/**
 * Store App工具类
 */
public final class AppUtils {
	/**
	 * Delivery type codes compared with the deliveryType argument of getOrderStatusString; only
	 * SELF_TAKE_TYPE is checked there.
	 */
	public static final int DELEIVE_TYPE = 0;
	public static final int SELF_TAKE_TYPE = 1;

	/**
	 * Built on first use by getCacheOpt and getDetailCacheOpt, then kept in static fields and
	 * reused by every later call.
	 */
	private static DisplayImageOptions mImageOption;
	private static DisplayImageOptions mDetailImageOption;

	private AppUtils() {
	}

	/**
	 * Opens the IM chat page for uid through the app's page router; an empty or null uid is logged
	 * and nothing opens.
	 */
	public static void contactCustomer(Context context, String uid) {
		if (TextUtils.isEmpty(uid)) {
			Logger.e("ToolUtils", "uid is empty");
			return;
		}
		String cmp = "cmp://com.nd.social.im/chat?id=" + uid;
		AppFactory.instance().goPage(context, cmp);
	}

	/**
	 * Returns 0.0 for null or non-numeric input instead of throwing, so callers cannot tell a
	 * parse failure from a real zero.
	 */
	public static double converStringToDouble(String str) {
		double value = 0.0;
		try {
			value = Double.parseDouble(str);
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Returns -1 on any parse failure, e.g. "12a" or null; getOrderStatusString then looks -1 up
	 * in its users map.
	 */
	public static long converStringToLong(String str) {
		long value = -1;
		try {
			value = Long.parseLong(str);
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Single-button dialog; cancelable decides whether back press or an outside touch can dismiss
	 * it.
	 */
	public static MaterialDialog createAlertDialog(Context context, String content,
			int confirmTextResId, MaterialDialog.ButtonCallback callback, boolean cancelable) {
		return new MaterialDialog.Builder(context)
				.content(content)
				.contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
				.positiveText(confirmTextResId)
				.positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
				.cancelable(cancelable)
				.callback(callback)
				.build();
	}

	public static MaterialDialog createDialog(Context context, String content,
			int confirmTextResId, int cancelTextResId, MaterialDialog.ButtonCallback callback) {
		return new MaterialDialog.Builder(context)
				.content(content)
				.contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
				.positiveText(confirmTextResId)
				.positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
				.negativeText(cancelTextResId)
				.negativeColor(context.getResources().getColor(R.color.store_textColorPrimary))
				.callback(callback)
				.build();
	}

	/**
	 * Overload that uses the store's standard confirm and cancel labels.
	 */
	public static MaterialDialog createDialog(Context context, String content,
			MaterialDialog.ButtonCallback callback) {
		return createDialog(context, content, R.string.store_confirm, R.string.store_cancel, callback);
	}

	/**
	 * Converts url into a download path at the requested size, then loads it with the detail
	 * placeholder options.
	 */
	public static void displayDetailImage(Context context, String url, CsManager.CS_FILE_SIZE size,
			ImageView imageView) {
		String path = CsManager.getDownCsUrlByRangeDen(url, size);
		ImageLoader.getInstance().displayImage(path, imageView, getDetailCacheOpt(context));
	}

	public static void displayImage(Context context, String url, CsManager.CS_FILE_SIZE size,
			ImageView imageView) {
		// Same as displayDetailImage, but with the list placeholder options from getCacheOpt.
		String path = CsManager.getDownCsUrlByRangeDen(url, size);
		ImageLoader.getInstance().displayImage(path, imageView, getCacheOpt(context));
	}

	/**
	 * Maps after-sale codes 0, 1 and 2 to the cancel, return and exchange labels; any other code
	 * gives an empty string.
	 */
	public static String getAfterSaleStatusString(Context context, int afterSale) {
		switch (afterSale) {
			case 0:
				return context.getString(R.string.store_cancel_order);
			case 1:
				return context.getString(R.string.store_request_return_goods);
			case 2:
				return context.getString(R.string.store_request_exchange_goods);
		}
		return "";
	}

	/**
	 * Synchronized so concurrent first calls build only one instance. The first caller's context
	 * fixes the disk cache directory, and later contexts are ignored. The disk cache is capped at
	 * 64 MB in the "store" cache directory, which getDetailCacheOpt also uses.
	 */
	public static synchronized DisplayImageOptions getCacheOpt(Context context) {
		if (null == mImageOption) {
			mImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_usual)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
					.showImageOnFail(R.drawable.social_mall_picture_default_usual).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.discCache(
							new TotalSizeLimitedDiscCache(
									StorageUtils.getIndividualCacheDirectory(context, "store"),
									64 * 1024 * 1024)).build();
		}
		return mImageOption;
	}

	public static String getCommonPrice(Context context, String channelCode, double amount) {
		return String.format(context.getString(R.string.store_gold_price_format), amount)
				+ WalletConfigManager.getInstance().getUnit(channelCode);
	}

	/**
	 * Rounds a size string up to the nearest supported bucket: "200" gives SIZE_240 and "700"
	 * gives SIZE_960. Zero or negative numbers give SIZE_80, and non-numeric text, including null,
	 * gives SIZE_480.
	 */
	public static CsManager.CS_FILE_SIZE getCsSize(String path) {
		int size = 0;
		try {
			size = Integer.parseInt(path);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CsManager.CS_FILE_SIZE.SIZE_480;
		}
		if (size <= 80) {
			return CsManager.CS_FILE_SIZE.SIZE_80;
		} else if (size <= 120) {
			return CsManager.CS_FILE_SIZE.SIZE_120;
		} else if (size <= 160) {
			return CsManager.CS_FILE_SIZE.SIZE_160;
		} else if (size <= 240) {
			return CsManager.CS_FILE_SIZE.SIZE_240;
		} else if (size <= 320) {
			return CsManager.CS_FILE_SIZE.SIZE_320;
		} else if (size <= 480) {
			return CsManager.CS_FILE_SIZE.SIZE_480;
		} else if (size <= 640) {
			return CsManager.CS_FILE_SIZE.SIZE_640;
		} else {
			return CsManager.CS_FILE_SIZE.SIZE_960;
		}
	}

	/**
	 * Returns 0 when any call in the user lookup chain throws, for example when no user is logged
	 * in.
	 */
	public static long getCurrentUid() {
		try {
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Same lazy, synchronized caching as getCacheOpt, differing only in the detail placeholder
	 * image.
	 */
	public static synchronized DisplayImageOptions getDetailCacheOpt(Context context) {
		if (null == mDetailImageOption) {
			mDetailImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_mall_picture_default_details)
					.showImageForEmptyUri(R.drawable.social_mall_picture_default_details)
					.showImageOnFail(R.drawable.social_mall_picture_default_details).cacheInMemory(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE_SAFE)
					.considerExifParams(true)
					.discCache(
							new TotalSizeLimitedDiscCache(
									StorageUtils.getIndividualCacheDirectory(context, "store"),
									64 * 1024 * 1024)).build();
		}
		return mDetailImageOption;
	}

	public static String getEXP(Context context, double price) {
		return String.format(context.getString(R.string.store_gold_price_format), price)
				+ context.getString(R.string.store_experience);
	}

	public static String getGoldPrice(Context context, double price) {
		return String.format(context.getString(R.string.store_gold_price_format), price)
				+ WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD");
	}

	/**
	 * Appends each formatted amount followed by junction, then deletes one trailing character.
	 * With a one-character junction such as "," this drops the final separator, so two entries
	 * give "A,B". Null data gives an empty string.
	 */
	public static String getNewGoodsAmount(Context context, List<OrderAmountInfo> data, String junction) {
		if (data == null) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (OrderAmountInfo amoutInfo : data) {
			stringBuffer.append(getPrice(context, amoutInfo.getCurrency(), amoutInfo.getNewGoodsAmount()));
			stringBuffer.append(junction);
		}
		if (stringBuffer.length() > 0)
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		return stringBuffer.toString();
	}

	/**
	 * Same joining as getNewGoodsAmount but over new prices; there is no null check here, so the
	 * list must be non-null.
	 */
	public static String getNewPrice(Context context, List<OrderPriceInfo> goodsPriceInfoList, String junction) {
		StringBuffer stringBuffer = new StringBuffer();
		for (OrderPriceInfo item : goodsPriceInfoList) {
			stringBuffer.append(getPrice(context, item.getCurrency(), item.getNewPrice()));
			stringBuffer.append(junction);
		}
		if (stringBuffer.length() > 0)
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		return stringBuffer.toString();
	}

	/**
	 * Falls back to the numeric uid when the display name is empty; a null user gives an empty
	 * string.
	 */
	public static String getNickName(User user) {
		if (user == null) {
			return "";
		}

		String nickName = UserHelper.getUserDisplayName(user);

		if (TextUtils.isEmpty(nickName)) {
			nickName = String.valueOf(user.getUid());
		}

		return nickName;
	}

	/**
	 * Picks a label from the status enum. WAIT_RECEIVE also depends on delivery type, and
	 * FINISH_RECEIVE depends on goods type, delivery type and, for non-real goods, on who received
	 * them.
	 */
	public static String getOrderStatusString(Context context, int goodsType, String orderStatusCh, Map<Long, User> users, int status, int deliveryType) {
		String value;
		ServiceConstants.ORDER_STATUS orderStatus = ServiceConstants.getOrderStatus(status);
		ServiceConstants.GOODS_TYPE orderGoodsType = ServiceConstants.getGoodsType(goodsType);

		switch (orderStatus) {
			case WAIT_PAY:
				value = context.getString(R.string.store_wait_pay);
				break;
			case WAIT_SEND:
				value = context.getString(R.string.store_wait_send);
				break;
			case WAIT_RECEIVE:
				if (AppUtils.SELF_TAKE_TYPE == deliveryType)
					value = context.getString(R.string.store_self_take_wait_receive);
				else
					value = context.getString(R.string.store_wait_receive);
				break;
			case FINISH_RECEIVE:
				if ((orderGoodsType == ServiceConstants.GOODS_TYPE.REAL) && (AppUtils.SELF_TAKE_TYPE == deliveryType)) {
					value = context.getString(R.string.store_self_take_finish_receive);
				} else if (orderGoodsType == ServiceConstants.GOODS_TYPE.REAL) {
					value = context.getString(R.string.store_finish_receive);
				} else {
					// For non-real goods, orderStatusCh holds the receiver's uid. An empty value,
					// or one equal to the current uid, shows the your-receipt tip; a user found in
					// users shows their nickname; anything else shows nothing. Unparsable text
					// becomes -1 and goes to the users lookup.
					if (TextUtils.isEmpty(orderStatusCh)) {
						value = context.getString(R.string.store_virtual_your_recv_tip);
					} else {
						long uid = AppUtils.converStringToLong(orderStatusCh);
						if (uid == AppUtils.getCurrentUid()) {
							value = context.getString(R.string.store_virtual_your_recv_tip);
						} else if (users != null && users.get(uid) != null) {
							value = context.getString(R.string.store_virtual_recv_tip, AppUtils.getNickName(users.get(uid)));
						} else {
							value = "";
						}
					}
				}
				break;
			case RETURN:
				value = context.getString(R.string.store_return);
				break;
			case CLOSE:
				value = context.getString(R.string.store_closed);
				break;
			// Any status not listed above gets the same closed label as CLOSE.
			default:
				value = context.getString(R.string.store_closed);
				break;
		}
		return value;
	}

	/**
	 * Cash price: the cash channel prefix, a space, then the amount in the store price format.
	 */
	private static String getPrice(Context context, double price) {
		return WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH") + " "
				+ String.format(context.getString(R.string.store_price_format), price);
	}

	/**
	 * Dispatches on the currency channel, which must be non-null because equals is called on it.
	 * Unrecognised channels are formatted with their own unit from WalletConfigManager.
	 */
	public static String getPrice(Context context, String channel, double price) {
		if (channel.equals("CHANNEL_EMONEY")) {
			return getTokenPrice(context, price);
		} else if (channel.equals("CHANNEL_GOLD")) {
			return getGoldPrice(context, price);
		} else if (channel.equals("CHANNEL_CASH")) {
			return getPrice(context, price);
		} else {
			return getCommonPrice(context, channel, price);
		}
	}

	/**
	 * Same null handling and joining as getNewGoodsAmount, applied to saved amounts.
	 */
	public static String getSavePrice(Context context, List<OrderAmountInfo> orderAmount, String junction) {
		if (orderAmount == null) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (OrderAmountInfo item : orderAmount) {
			stringBuffer.append(getPrice(context, item.getCurrency(), item.getSaveAmount()));
			stringBuffer.append(junction);
		}
		if (stringBuffer.length() > 0)
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		return stringBuffer.toString();
	}

	public static String getTokenPrice(Context context, double price) {
		return String.format(context.getString(R.string.store_gold_price_format), price)
				+ WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY");
	}

	/**
	 * Same null handling and joining as getNewGoodsAmount, applied to total amounts.
	 */
	public static String getTotalPrice(Context context, List<OrderAmountInfo> orderAmount, String junction) {
		if (orderAmount == null) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (OrderAmountInfo item : orderAmount) {
			stringBuffer.append(getPrice(context, item.getCurrency(), item.getAmount()));
			stringBuffer.append(junction);
		}
		if (stringBuffer.length() > 0)
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		return stringBuffer.toString();
	}

	public static int getWordCount(String s, int ir) {

		// Takes the first element of the ContentUtils result and rounds it to the nearest int; ir
		// is passed through unchanged.
		float wordCount = ContentUtils.getWordCount(s, false, ir)[0];

		return Math.round(wordCount);
	}

	/**
	 * 阿语环境且系统版本不低于17时视为从右到左布局
	 */
	public static boolean isRtlLanguage() {
		boolean isRlt = false;

		String lang = Locale.getDefault().getLanguage();

		// Matches any default language code that contains "ar", and reports right-to-left only on
		// API 17 or higher.
		if (lang != null && lang.contains("ar")) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				isRlt = false;
			} else {
				isRlt = true;
			}
		} else {
			isRlt = false;
		}

		return isRlt;
	}

	public static boolean isValidMainLandMobile(String mobile) {
		// With matches() the whole input must be eleven digits starting with 1.
		String format = "^^1\\d{10}$";

		Pattern pattern = Pattern.compile(format);
		Matcher matcher = pattern.matcher(mobile);

		return matcher.matches();
	}
	/**
	 * Within the limit the label shows count against max in normalColor; beyond it the label shows
	 * the overflow in outOfRangeColor. With max 140 and count 150, num is -10, so "10" is passed
	 * to the limit message.
	 */
	public static void judgeLengthIsOutOfRang(Context context, String content, int maxCount, int normalColor, int outOfRangeColor, TextView outOfRangeCount) {
		int count = AppUtils.getWordCount(content, maxCount);
		int num = maxCount - count;
		if (num >= 0) {
			outOfRangeCount.setTextColor(normalColor);
			outOfRangeCount.setText(context.getString(R.string.store_edit_count_number_format, count, maxCount));
		} else {
			outOfRangeCount.setTextColor(outOfRangeColor);
			outOfRangeCount.setText(context.getString(R.string.store_words_limit, -num + ""));
		}
	}

	/**
	 * When offline, callback.onFail runs at once on the calling thread with a network-unavailable
	 * CmdException, and nothing is posted. When online, results are dropped if the activity is
	 * finishing by the time they arrive.
	 */
	public static <T> void postCommand(final Activity activity, CmdRequest<T> request, final CmdCallback<T> callback) {
		if (NetworkUtil.isNetworkConnected(activity.getApplicationContext())) {
			CommandHandler.postCommand(request, new CommandCallback<T>() {

				@Override
				public void onFail(Exception ex) {
					if (!activity.isFinishing()) {
						callback.onFail(ex);
					}
				}

				@Override
				public void onSuccess(T info) {
					if (!activity.isFinishing()) {
						callback.onSuccess(info);
					}
				}
			});
		} else {
			callback.onFail(new CmdException(activity.getString(R.string.store_network_unavailable), null, null, null));
		}
	}

	/**
	 * Puts uid into the configured avatar URL. A ${uid} placeholder is tried first, then #uid#;
	 * otherwise uid is appended as a query parameter, so "page?a=1" becomes "page?a=1&uid=5" and
	 * "page" becomes "page?uid=5".
	 */
	public static void toPersonalHomePage(Context context, long uid) {
		String url = StoreComponent.URL_ON_CLICK_AVATOR;
		String uidTemplate = "${uid}";
		if (url.contains(uidTemplate)) {
			url = url.replace(uidTemplate, String.valueOf(uid));
		} else if (url.contains("#uid#")) {
			url = url.replace("#uid#", String.valueOf(uid));
		} else if (url.contains("?")) {
			url = url + "&uid=" + uid;
		} else {
			url = url + "?uid=" + uid;
		}
		AppFactory.instance().goPage(context, url);
	}
}
