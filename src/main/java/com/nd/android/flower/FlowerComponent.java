/*
 * Connects the flower feature to the app framework. afterInit binds framework event names to
 * same-named public methods here, which read their arguments from a MapScriptable, catch and print
 * every exception, and mostly return null or a small result map. getPage and goPage turn page
 * names into activities, intents or a direct send. Static state is shared across the app:
 * sFlowerTypeRes and sUpdateDetailPage are filled from config in onInit, and BASE_VORG_URL and the
 * backpack SDK endpoints are set in setBackpackEnvironment. A lifecycle observer is registered in
 * afterInit and removed in onDestroy, and logout clears the cached balance, open activities and
 * the result dispatcher.
 */
package com.nd.android.flower;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.activity.FlowerTaskActivity;
import com.nd.android.flower.activity.FlowerThankDataActivity;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.send.TaskCompleteDialog;
import com.nd.android.flower.send.FlowerSendNavigator;
import com.nd.android.flower.send.SendResultHandler;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.android.smartcan.vorg.VORGConstant;
import com.nd.contentService.ContentService;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import utils.StackManager;

/**
 * 所有数据请通过FlowerManager获取
 */
public class FlowerComponent extends ComponentBase
{
	private static final String TAG = "FlowerComponent";
	/**
	 * Config keys read through getServerUrl in setBackpackEnvironment: backpack_url becomes the
	 * backpack SDK environment and flower_url its flower URL.
	 */
	private static final String SERVER_URL_KEY = "backpack_url";
	private static final String SERVER_FLOWER_URL_KEY = "flower_url";
	// 鲜花首页
	private static final String FLOWER_HOME_PAGE = "flowerManager";
	// 点击头像事件
	private static final String ON_CLICK_AVATAR = "sendFlower_onClickAvatar";
	// 送鲜花页面
	private static final String SEND_FLOWER_PAGE = "sendFlower";
	// 鲜花任务
	private static final String SEND_FLOWER_TASK_PAGE = "sendFlowerTask";
	/**
	 * Page name for the thank-you data screen, handled only in goPage.
	 */
	private static final String THANK_FLOWER_PAGE = "thank";
	/**
	 * Default for sUpdateDetailPage, used by onInit when the sendflowercenter property is unset.
	 */
	private static final String FLOWER_LEVEL_DETAIL = "cmp://com.nd.pbl.pblcomponent/sendflowercenter";
	
	/**
	 * Key under which goAvatarPage puts the user id in the avatar click event.
	 */
	private static final String WEIBO_HOME_UID_PARA = "uid";
	
	/**
	 * Page name that makes goPage send flowers at once through getFlowerReturnSend instead of
	 * opening a screen.
	 */
	private static final String FLOWER_SEND_RETURN = "quickSendFlower";
	
	/**
	 * Rebuilt by setBackpackEnvironment as the environment's VORG server URL plus "v0.1/"; it
	 * stays empty until then.
	 */
	public static String BASE_VORG_URL = "";
	
	/**
	 * Quick-select choices keyed by flower count as text, with an icon URL as the value;
	 * LinkedHashMap keeps config order, and onInit clears and refills it.
	 */
	private static Map<String,String> sFlowerTypeRes = new LinkedHashMap<String, String>();
	
	/**
	 * Returns the shared map itself, so callers see later refills from onInit.
	 */
	public static Map<String,String> getFlowerSendTypes()
	{
		return sFlowerTypeRes;
	}
	
	/**
	 * Returns an empty string for an empty key or a missing config manager, and also when this
	 * component has no service bean; otherwise returns whatever the bean holds for key, with null
	 * passed as the fallback.
	 */
	private String getServerUrl(String key)
	{
		String res = "";
		if (TextUtils.isEmpty(key))
		{
			return res;
		}
		IConfigManager manager = AppFactory.instance().getConfigManager();
		if (manager == null)
		{
			return res;
		}
		IConfigBean bean = manager.getServiceBean(getId());
		if (bean != null)
		{
			res = bean.getProperty(key, null);
		}
		return res;
	}
	
	/**
	 * Set in onInit and null until then.
	 */
	private static String sUpdateDetailPage;
	public static String getUpdateDetaiPage() {
		return sUpdateDetailPage;
	}
	
	/**
	 * Fires the avatar click event with the uid for whatever handler is registered for it;
	 * failures are only printed.
	 */
	public static void goAvatarPage(Context context, long uid)
	{
		try
		{
			MapScriptable map = new MapScriptable();
			map.put(WEIBO_HOME_UID_PARA, uid);
			AppFactory.instance().triggerEvent(context, ON_CLICK_AVATAR, map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Lenient parse: null, empty or non-numeric text gives 0 instead of throwing, so "12a" yields
	 * 0.
	 */
	private int parseInt(String value)
	{
		int result = 0;
		try
		{
			result = Integer.parseInt(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same lenient rule as parseInt for longs: any unparsable text, null included, gives 0.
	 */
	private long parseLong(String value)
	{
		long result = 0;
		try
		{
			result = Long.parseLong(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 设置兑换地址环境
	 */
	private void setBackpackEnvironment()
	{
		String flowerEnvironmentUrl = "";
		String vorgServerUrl = "";
		// DEV, TEST and PRE_FORMAL share one UCEnv value, while FORMAL and AWS each use their own;
		// any other environment leaves the server URL empty, so BASE_VORG_URL becomes just
		// "v0.1/".
		ProtocolConstant.ENV_TYPE appEnvironment = getEnvironment();
		switch (appEnvironment) {
    	case DEV:
    		vorgServerUrl = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
    		break;
    	case TEST:
    		vorgServerUrl = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
			break;
    	case PRE_FORMAL:
    		vorgServerUrl = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
			break;
    	case FORMAL:
    		vorgServerUrl = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(0));
			break;
    	case AWS:
    		vorgServerUrl = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(5));
    	default:
			break;
		}
		BASE_VORG_URL = vorgServerUrl + "v0.1/";
		// Both SDK URLs come from component config rather than from the environment switch; if
		// there is no bean, an empty string is passed on.
		flowerEnvironmentUrl = getServerUrl(SERVER_URL_KEY);
		BackpackSdkConfig.setEnvironment(flowerEnvironmentUrl);
		flowerEnvironmentUrl = getServerUrl(SERVER_FLOWER_URL_KEY);
		BackpackSdkConfig.setFlowerEnvironmentUrl(flowerEnvironmentUrl);
	}

	// 事件
	/*
	 * 1.增加鲜花
	 */
	public MapScriptable addFlower(Context context, MapScriptable params)
	{
		Logger.d(TAG, "增加鲜花");
		// Flowers are added to any stored balance, an empty one included.
		int leftFlower = FlowerManager.getFlowerLeft(context);
		if (leftFlower >= 0)
		{
			Object countObj = params.get("flowercount");
			if (countObj != null)
			{
				try
				{
					// The balance is read again right before the write and the sum is stored, e.g.
					// balance 3 with flowercount "2" stores 5.
					int currentLeft = FlowerManager.getFlowerLeft(context);
					// A non-numeric count throws NumberFormatException; it is caught, so the
					// balance stays as it was.
					int temCount = Integer.valueOf(String.valueOf(countObj));
					FlowerManager.setFlowerLeft(context, currentLeft + temCount);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
			
		}
		return null;
	}
	
	@Override
	public void afterInit()
	{
		// Each registerEvent binds an event name to the name of a method on this component, such
		// as f_get_flower_circle_view to getFlowerCircleView.
		super.afterInit();
		// 获取鲜花数量
		AppFactory.instance().registerEvent(getContext(), "f_get_flower_receive_amout", getId(), "getFlowerReceiveAmout",
				true);
		// 获取圆圈内容
		AppFactory.instance().registerEvent(getContext(), "f_get_flower_circle_view", getId(), "getFlowerCircleView", true);
		// 通知花圈自己更新数据
		AppFactory.instance().registerEvent(getContext(), "f_refresh_flower_receive_count", getId(),
				"refreshFlowerReceiveCount", true);
		// 查询是否发送
		AppFactory.instance().registerEvent(getContext(), "f_get_send_flower_status", getId(), "getSendFlowerStatus", true);
		// 送花完成
		AppFactory.instance().registerEvent(getContext(), "com.nd.social.flower_event_sendflower_task_complete", getId(),
				"showCompleteHint", true);
		// Sets BASE_VORG_URL and the backpack SDK endpoints from the current environment and the
		// component config.
		setBackpackEnvironment();
		// 生命周期接口
		AppFactory.instance().registerLifeCycleObserver(mActivityLifeCycle, false);
	}
	
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		// Image loading and the content service are set up in the asynchronous init phase; the
		// content service gets the UI handler and the application context.
		ImageLoaderConfig.initImageLoader(getContext()); 
		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());
	}
	
	/*
	 * 获取花圈
	 */
	public MapScriptable getFlowerCircleView(Context context, MapScriptable params)
	{
		// Returns the widget under "widget". A missing or non-numeric uid throws before that put,
		// so the map comes back empty. The flags default to showRecFlower true, showReqFlowerMsg
		// false and isBirthday false, and any text other than "true" (case-insensitive) counts as
		// false.
		MapScriptable result = new MapScriptable();
		try
		{
			FlowerCircleWidget flowerCircle = new FlowerCircleWidget(context);
			long uid = Long.valueOf(String.valueOf(params.get("uid")));
			Object recObj = params.get("showRecFlower");
			boolean showRecFlower = true;
			if (recObj != null)
			{
				showRecFlower = Boolean.parseBoolean(recObj.toString());
			}
			Object reqObj = params.get("showReqFlowerMsg");
			boolean showReqFlower = false;
			if (reqObj != null)
			{
				showReqFlower = Boolean.parseBoolean(reqObj.toString());
			}
			Object isBirthdayObj = params.get("isBirthday");
			boolean isBirthday = false;
			if (isBirthdayObj != null)
			{
				isBirthday = Boolean.parseBoolean(isBirthdayObj.toString());
			}
			flowerCircle.initData(uid, showRecFlower,showReqFlower, isBirthday);
			result.put("widget", flowerCircle);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 获取鲜花数量
	 */
	
	public MapScriptable getFlowerReceiveAmout(final Context context, MapScriptable params)
	{
		try
		{
			// A missing uid becomes the text "null" and throws; it is caught, so no fetch runs and
			// no reply event is sent. itemtype defaults to 0.
			long uid = Long.valueOf(String.valueOf(params.get("uid")));
			int itemType = 0;
			Object itemTypeFlag = params.get("itemtype");
			if(itemTypeFlag != null)
				itemType = Integer.valueOf(String.valueOf(itemTypeFlag));
			FlowerManager.fetchFlowerAmount(context, itemType, uid, new FlowerManager.FlowerAmountCallback()
			{
				@Override
				public void onResult(final int amount, final DaoException e)
				{
					// The reply goes out as a separate event that carries only the amount; the
					// DaoException is not passed on.
					MapScriptable mapScriptable = new MapScriptable();
					mapScriptable.put("amount", amount);
					AppFactory.instance().triggerEvent(FlowerComponent.this.getContext(), "f_get_flower_receive_amout_return", mapScriptable);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Sends count flowers of itemType to uid and leaves the outcome to SendResultHandler, passing
	 * true as its last flag on this quick-send path; the result is handled only in the callback,
	 * and the method returns null.
	 */
	public MapScriptable getFlowerReturnSend(final Context context,final int itemType,final long uid,final int count)
	{
		final SendResultHandler handler = new SendResultHandler(context);
		try
		{
			FlowerManager.sendFlower2(context, itemType, uid, count, new FlowerManager.SendFlowerCallback()
			{
				
				@Override
				public void onSent(FlowerManager.SendResult result, DaoException e)
				{
					handler.handleSendResult(result, count, e, uid, true);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only onStopped acts, telling TaskCompleteDialog to suppress itself for that context; the
	 * other callbacks are empty.
	 */
	private IActivityLifeCycle mActivityLifeCycle = new IActivityLifeCycle()
	{
		@Override
		public void onCreated(Context context)
		{
		}
		
		@Override
		public void onStarted(Context context)
		{
		}
		
		@Override
		public void onResumed(Context context)
		{
		}
		
		@Override
		public void onPaused(Context context)
		{
		}
		
		@Override
		public void onStopped(Context context)
		{
			TaskCompleteDialog.getInstance().suppress(context);
		}
		
		@Override
		public void onDestroyed(Context context)
		{
		}
		
		@Override
		public String getName()
		{
			return FlowerComponent.class.getName();
		}
	};

	/*
	 * 根据页面名返回对应的页面
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri)
	{
		// Only flowerManager and sendFlowerTask get a PageWrapper here; every other name,
		// including sendFlower and thank, returns null and is handled in goPage.
		if (FLOWER_HOME_PAGE.equals(pageUri.getPageName()))
		{
			// 获取发送鲜花历史记录
			return new PageWrapper(SendFlowerManagerActivity.class.getName());
		}
		else if (SEND_FLOWER_TASK_PAGE.equals(pageUri.getPageName()))
		{
			// 获取鲜花任务页面
			PageWrapper page = new PageWrapper(FlowerTaskActivity.class.getName());
			Map<String, String> params = pageUri.getParam();
			// 获取传递的参数 itemtype int 道具编号 itemcount int 购买数量
			if (params != null)
			{
				// Values pass through as strings under renamed keys (itemtype to item_type,
				// itemcount to item_count), and empty ones are skipped; goPage and
				// goSendFlowerTask put the same keys as ints instead.
				String itemTypeStr = params.get("itemtype");
				String itemCountStr = params.get("itemcount");
				if (!TextUtils.isEmpty(itemTypeStr))
				{
					page.setParam("item_type", itemTypeStr);
				}
				if (!TextUtils.isEmpty(itemCountStr))
				{
					page.setParam("item_count", itemCountStr);
				}
			}
			return page;
		}
		return null;
	}
	
	public MapScriptable getSendFlowerStatus(final Context context, MapScriptable params)
	{
		MapScriptable mapScriptable = new MapScriptable();
		try
		{
			// A bad or missing uid throws here, so the map comes back without "status" rather than
			// with false.
			boolean status = FlowerManager.isSent(Long.parseLong(String.valueOf(params.get("uid"))));
			mapScriptable.put("status", status);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mapScriptable;
	}

	/*
	 * 自定义事件，跳转鲜花首页
	 */
	public MapScriptable goFlowerManager(Context context, MapScriptable params)
	{
		try
		{
			Intent intent = new Intent();
			intent.setClass(context, SendFlowerManagerActivity.class);
			// NEW_TASK is required by Android when an activity is started from a context that is
			// not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri)
	{
		// One intent is built per page name and started at the end; the sendFlower and
		// quickSendFlower branches return early with their own handling.
		Intent intent = new Intent();
		if (FLOWER_HOME_PAGE.equals(pageUri.getPageName()))
		{
			intent.setClass(context, SendFlowerManagerActivity.class);
		}
		else if (SEND_FLOWER_PAGE.equals(pageUri.getPageName()))
		{
			// 获取送鲜花页面
			FlowerSendNavigator.start(context, FlowerSendNavigator.buildIntent(context, pageUri));
			return;
		}
		else if (SEND_FLOWER_TASK_PAGE.equals(pageUri.getPageName()))
		{
			// 鲜花任务页面
			intent.setClass(context, FlowerTaskActivity.class);
			Map<String, String> params = pageUri.getParam();
			// 获取传递的参数 itemtype int 道具编号 itemcount int 购买数量
			if (params != null)
			{
				String itemTypeStr = params.get("itemtype");
				String itemCountStr = params.get("itemcount");
				// Values are parsed to ints. A non-numeric itemtype throws before itemcount is
				// read, so both extras stay unset, while a bad itemcount keeps item_type.
				try
				{
					if (!TextUtils.isEmpty(itemTypeStr))
					{
						intent.putExtra("item_type", Integer.valueOf(itemTypeStr));
					}
					if (!TextUtils.isEmpty(itemCountStr))
					{
						intent.putExtra("item_count", Integer.valueOf(itemCountStr));
					}
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				
			}
		}
		else if (THANK_FLOWER_PAGE.equals(pageUri.getPageName()))
		{
			intent.setClass(context, FlowerThankDataActivity.class);
			Map<String, String> params = pageUri.getParam();
			if (params != null)
			{
				String uidStr = params.get("uid");
				String itemtypeStr = params.get("itemtype");
				if (!TextUtils.isEmpty(uidStr))
				{
					// Lenient parse, so a bad uid is still put, as 0.
					intent.putExtra("uid", parseLong(uidStr));
				}
				if (!TextUtils.isEmpty(itemtypeStr))
				{
					intent.putExtra("itemType", parseInt(itemtypeStr));
				}
			}
			// The title comes from the custoMsgTitle property and is put even when params are
			// null.
			intent.putExtra("title", getProperty("custoMsgTitle"));
		}
		else if (FLOWER_SEND_RETURN.equals(pageUri.getPageName()))
		{
			// A quick send needs a uid; itemtype defaults to 0 and flowercount to 1, so uid "42"
			// alone sends one flower of type 0 to user 42. No activity starts on this path, and
			// null params do nothing.
			Map<String, String> params = pageUri.getParam();
			if(params != null)
			{
				String uidStr = params.get("uid");
				if(TextUtils.isEmpty(uidStr))
				{
					Logger.i(TAG, "uid is empty");
					return;
				}
				int type = 0;
				String itemTypeStr = params.get("itemtype");
				if(!TextUtils.isEmpty(itemTypeStr))
				{
					type = parseInt(itemTypeStr);
				}
				long uid = parseLong(uidStr);
				String countStr = params.get("flowercount");
				int count = 1;
				if(!TextUtils.isEmpty(countStr))
				{
					count = parseInt(countStr);
				}
				getFlowerReturnSend(context, type, uid, count);
			}
			return;
		}
		context.startActivity(intent);
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener)
	{
		// Only sendFlower supports a result: the navigator starts it from the listener's activity
		// context with the listener's request code. Other page names are ignored.
		if (SEND_FLOWER_PAGE.equals(pageUri.getPageName()))
		{
			if (iCallBackListener != null)
			{
				FlowerSendNavigator.startForResult(iCallBackListener.getActivityContext(), pageUri, iCallBackListener.getRequestCode());
			}
			else
			{
				Logger.d(TAG, "pagename is sendFlower, iCallBackListener is null");
			}
		}
	}
	
	/*
	 * 自定义事件，跳转送鲜花界面
	 */
	public MapScriptable goSendFlower(Context context, MapScriptable params)
	{
		Intent intent = new Intent();
		try
		{
			// Extras are put only after every value has parsed, so a missing uid, a bad count or a
			// nickname that is not a String leaves the intent without extras, yet the send screen
			// still opens.
			long uid = Long.valueOf(String.valueOf(params.get("uid")));
			String nickName = "";
			int flowerCount = 0;
			int itemType = 0;
			if (params.containsKey("nickname"))
			{
				Object nickNameObj = params.get("nickname");
				nickName = (String) nickNameObj;
			}
			if (params.containsKey("flowercount"))
			{
				flowerCount = Integer.valueOf(String.valueOf(params.get("flowercount")));
			}
			if (params.containsKey("itemtype"))
			{
				itemType = Integer.valueOf(String.valueOf(params.get("itemtype")));
			}
			intent.putExtra("flower_uid", uid);
			intent.putExtra("flower_nick_name", nickName);
			intent.putExtra("flower_count", flowerCount);
			intent.putExtra("item_type", itemType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		FlowerSendNavigator.start(context, intent);
		return null;
	}
	
	/**
	 * 自定义事件，跳转鲜花任务界面 传递的参数 itemtype int 道具编号 itemcount int 购买数量
	 */
	public MapScriptable goSendFlowerTask(Context context, MapScriptable params)
	{
		// Unlike getPage, the values are put as ints; a non-numeric itemtype skips both extras.
		// NEW_TASK lets the activity start from a context that is not an Activity.
		Intent intent = new Intent(context, FlowerTaskActivity.class);
		if (params != null)
		{
			Object itemType = params.get("itemtype");
			Object itemCount = params.get("itemcount");
			try
			{
				if (itemType != null)
				{
					intent.putExtra("item_type", Integer.valueOf(String.valueOf(itemType)));
				}
				if (itemCount != null)
				{
					intent.putExtra("item_count", Integer.valueOf(String.valueOf(itemCount)));
				}
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return null;
	}

	@Override
	public void logOutEvent(MapScriptable params)
	{
		// Clears the cached flower balance, closes the activities StackManager tracks and resets
		// ResultDispatcher, so none of that state carries past logout.
		super.logOutEvent(params);
		GlobalSetting.flowerLeft = 0;
		StackManager.closeActivities();
		ResultDispatcher.getInstance().reset();
	}

	@Override
	protected MapScriptable receiveEvent(Context application, String methodName, MapScriptable paramsMap)
	{
		// Only logs the method name; the base class still does the dispatch.
		Logger.i(TAG, "receiveEvent,methodName=" + methodName);
		return super.receiveEvent(application, methodName, paramsMap);
	}
	
	@Override
	public void onDestroy()
	{
		// Pairs with the registerLifeCycleObserver call in afterInit.
		AppFactory.instance().unRegisterLifeCycleObserver(mActivityLifeCycle);		
	}
	
	// 减少鲜花
	public MapScriptable reduceFlower(Context context, MapScriptable params)
	{
		Logger.d(TAG, "减少鲜花");
		int leftFlower = FlowerManager.getFlowerLeft(context);
		// Unlike addFlower, nothing changes when the balance is 0 or below; otherwise the count is
		// subtracted with no lower bound, e.g. balance 2 minus "5" stores -3.
		if (leftFlower > 0)
		{
			Object countObj = params.get("flowercount");
			if (countObj != null)
			{
				try
				{
					int currentLeft = FlowerManager.getFlowerLeft(context);
					int temCount = Integer.valueOf(String.valueOf(countObj));
					FlowerManager.setFlowerLeft(context, currentLeft - temCount);
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/*
	 * 自定义事件，在花圈页面，发送广播通知圆圈数据变化
	 */
	public MapScriptable refreshFlowerReceiveCount(Context context, MapScriptable params)
	{
		try
		{
			Logger.d(TAG, "收到鲜花");
			if (params != null)
			{
				// A widget passed in is refreshed directly. Otherwise a RefreshCountAction
				// broadcast carries the uid and an optional flowercount; a missing uid throws
				// before the broadcast, and the exception is caught.
				Object widgetObj = params.get("widget");
				if (widgetObj != null && widgetObj instanceof FlowerCircleWidget)
				{
					((FlowerCircleWidget) widgetObj).refreshView();
				}
				else
				{
					Intent mIntent = new Intent("com.nd.android.flower.widget.RefreshCountAction");
					Object uidObj = params.get("uid");
					mIntent.putExtra("uid", Long.valueOf(String.valueOf(uidObj)));
					Object countObj = params.get("flowercount");
					if (countObj != null)
					{
						mIntent.putExtra("flowercount", Integer.valueOf(String.valueOf(countObj)));
					}
					context.sendBroadcast(mIntent);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 显示领取鲜花升级提示
	 */
	public MapScriptable showCompleteHint(Context context, MapScriptable params)
	{
		// Support-Platform : android
		if (params == null)
		{
			return null;
		}
		try
		{
			// The dialog shows only when the header JSON has Support-Platform equal to "android",
			// ignoring case; a missing header keeps isOn false, and a header that is not a String
			// throws and is caught.
			boolean isOn = false;
			Object headerObj = params.get("header");
			if (headerObj != null)
			{
				String header = (String) headerObj;
				JSONObject jsonObject = new JSONObject(header);
				String supportPlatform = jsonObject.optString("Support-Platform");
				if (!TextUtils.isEmpty(supportPlatform) && supportPlatform.equalsIgnoreCase("android"))
				{
					isOn = true;
				}
			}
			Object contentObj = params.get("content");
			if (contentObj != null && isOn)
			{
				String content = (String) contentObj;
				JSONObject jsonObject = new JSONObject(content);
				// level_text takes priority over text. Missing level fields come back from
				// optString as empty strings, so parseInt turns them into 0.
				String cmp_url = jsonObject.optString("cmp_url");
				String title = jsonObject.optString("title");
				String text = jsonObject.optString("level_text");
				if (TextUtils.isEmpty(text))
				{
					text = jsonObject.optString("text");
				}
				int level_up = parseInt(jsonObject.optString("level_up"));
				int current_level = parseInt(jsonObject.optString("current_level"));
				int last_level = parseInt(jsonObject.optString("last_level"));
				TaskCompleteDialog.getInstance().showTaskComplete(title, text, cmp_url, level_up, current_level, last_level);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void onInit() {
		// 初始化鲜花种类图 map的key为数量，value为图标url
		IConfigBean configBean = getComponentConfigBean();
		if (configBean != null)
		{
			// Clearing happens only when a bean exists, so the previous map is kept if the config
			// is missing.
			sFlowerTypeRes.clear();
			// Each quickSelectFlowerCount item adds its count and flowerImage. Items lacking
			// either, or whose count is not all digits, are skipped, and a later item with the
			// same count replaces the earlier URL but keeps its position.
			int count = configBean.getGroupItemCount("quickSelectFlowerCount");
			for (int i = 0; i < count; i++) {
				String url = configBean.getProperty("quickSelectFlowerCount", i, "flowerImage");
				String num = configBean.getProperty("quickSelectFlowerCount", i, "count");
				if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
					sFlowerTypeRes.put(num, url);
				}
			}
		}
		// Falls back to FLOWER_LEVEL_DETAIL when the sendflowercenter property is unset.
		sUpdateDetailPage = getProperty("sendflowercenter", FLOWER_LEVEL_DETAIL);
	}
}
