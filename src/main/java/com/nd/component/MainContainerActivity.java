/*
 * Shows a bottom tab bar whose tabs come from the page configuration for one page id, and embeds
 * the selected tab's activity inside its own content frame through the local activity manager.
 * onCreate loads the tab list, inflates one footer item per tab, and picks a start tab from saved
 * state, the configured default, or 0. startTargetActivity then swaps the embedded window and
 * restyles the footer. Badge providers report changes through onChange, which posts a message so
 * that dealWithIcon and setTipBackground redraw badges on the handler's thread. A local broadcast
 * receiver can finish the screen, exit the app or rebuild all tabs, and lifecycle, key and result
 * events are forwarded to the embedded activity.
 */
package com.nd.component;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.draggabletip.GooViewListener;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mTabItemInfoList, mTabTextViewList, mTabImageViewList and the footer children stay aligned by
 * position, and mCurrentIndex points into all of them. Any rebuild must therefore clear them
 * together, as clearAll does, before new tabs are appended.
 */
public class MainContainerActivity extends ActivityGroup implements
		View.OnClickListener, IContainInterface, IBadgetChangeListener {


	/**
	 * Local broadcast action; on receipt the activity finishes itself.
	 */
	public static final String ACTION_FINISH_MAINCONTAINERACTIVITY = "com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY";
	/**
	 * Local broadcast action that finishes this activity and then asks ProtocolUtils to exit the
	 * whole application.
	 */
	public static final String ACTION_EXIT_APPLICATION = "com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION";
	/**
	 * Local broadcast action that rebuilds every tab through resetTags; the intent may carry a
	 * "source_uri" extra that picks the tab to select.
	 */
	public static final String ACTION_RESET_TAGS_WHEN_CHANGE = "reset.tag.when.change";

	private final static String TAG = "MainContainerActivity";
	private final static String preUrl = "http://portal.example/client";

	private Skin mSkin;

	/**
	 * Pixel width of one tab, taken as screen width divided by tab count; for example 1080 px with
	 * 4 tabs gives 270. setTipBackground uses it to place badges.
	 */
	private int mTabItemWidth;
	/**
	 * Message code that onChange uses and the handler matches, so badge updates travel as Messages
	 * to the handler.
	 */
	private final static int BADGE_CHANGE = 0xA306;

	/**
	 * Position of the selected tab. setMainItem and startTargetActivity change it, and
	 * onSaveInstanceState stores it under PARAM_INDEX.
	 */
	private int mCurrentIndex = 0;
	// 布局相关
	private LinearLayout mContainer;
	/**
	 * Footer row that holds one inflated item per tab. Each item's tag is its index, which onClick
	 * parses back.
	 */
	private LinearLayout mfootContainer;

	/**
	 * Tabs parsed from the configuration. initailizeTabItem throws if the list is still empty
	 * after parsing.
	 */
	private List<TabItemInfo> mTabItemInfoList = new ArrayList<TabItemInfo>();

	/**
	 * Title views, one per tab in footer order; filled in initComponent.
	 */
	private List<TextView> mTabTextViewList = new ArrayList<TextView>();
	/**
	 * Icon views, one per tab in footer order; filled in initComponent.
	 */
	private List<ImageView> mTabImageViewList = new ArrayList<ImageView>();

	/**
	 * Badge text view per tab, keyed by page name; a later tab with the same page name replaces
	 * the earlier entry.
	 */
	private Map<String, TextView> msgCountMap = new HashMap<String, TextView>();
	/**
	 * Drag listeners keyed by page name, created once in dealWithIcon and reused on later badge
	 * updates.
	 */
	private Map<String, GooViewListener> msgCountGooViewListenerMap = new HashMap<String, GooViewListener>();
	/**
	 * Registered in onCreate; onDestroy unregisters it and sets it to null.
	 */
	BroadcastReceiver mReceiver;
	private LocalBroadcastManager mLocalBroadcastManager;

	/**
	 * Footer background parsed from the tabbar_background_color property.
	 */
	private int mTabBgColor;

	// 文字相关
	private int mIconSize;
	/**
	 * Plain text color for unselected tabs; used only while mNormalColorStateList is null.
	 */
	private int mNormalColor;
	/**
	 * Text color of the selected tab, from the skin, resources or the
	 * tabbar_item_selected_text_color property.
	 */
	private int mPressColor;
	/**
	 * Color list for unselected tab text; applyExternalProperties sets it to null whenever a plain
	 * hex color must win.
	 */
	private ColorStateList mNormalColorStateList;

	private static final int INDEX_0 = 0;

	public static final String PARAM_INDEX = "index";

	/**
	 * Badge shapes for getBgBitmap. setTipBackground picks the small circle for a whitespace-only
	 * message, the large circle for one character and the rounded rectangle for longer text.
	 */
	private final static int FLAG_SMALL_CIRCLE = 0;
	private final static int FLAG_LARGE_CIRCLE = 1;
	private final static int FLAG_ROUNDED_RECTANGLE = 2;

	/**
	 * Rounding term for the icon size; at density 3, 30 * 3 + 0.5 = 90.5 truncates to 90 px.
	 */
	private static final float FINE_TUNE_ICON_SIZE = 0.5f;
	/**
	 * Tab icon size in dp before density scaling.
	 */
	private static final int DEFAULT_ICON_SIZE = 30;
	/**
	 * Footer height in dp used for badge limits when the footer has not been measured yet.
	 */
	private final static int DEFAULT_TAB_BAR_HEIGHT = 52;
	/**
	 * Radius in dp of the large badge circle and of the rounded rectangle's corners.
	 */
	private final static int DEFAULT_LARGE_RADIUS = 9;
	/**
	 * Radius in dp of the small badge dot.
	 */
	private final static int DEFAULT_SMALL_RADIUS = 5;
	private final static int DEFAULT_ROUNDED_RECTANGLE_OFFSET = 7;

	/**
	 * Component id from the "key_maincomponent_id" extra; its badge provider is registered
	 * globally under the key "not".
	 */
	private String mComPonentId = null;
	/**
	 * Page URL of the tab started last. goTabPage ignores a request for the same URL, and
	 * resetTags uses it to restore the selection.
	 */
	private String mLastTagUri = "";

	/**
	 * Gates the analytics events sent in useDataAnalytics, onPause and onResume.
	 */
	private boolean mIsUseDataAnalytics = true;

	private static final String STATES_KEY = "android:states";
	/**
	 * Simple class name, sent as the page name in the onPageStart and onPageEnd analytics events.
	 */
	private String PAGE_NAME = this.getClass().getSimpleName();

	/**
	 * Ensures the tab-start timing is reported only for the first tab this activity starts.
	 */
	private boolean haveRecord = false;

	/**
	 * Back-key handler. It defaults to CallForKeyCodeBackIsHomeImp, is replaced by
	 * MainComManager's handler when one is set, and setCallKeyBack can replace it again.
	 */
	private ICallForKeyCodeBack mCallKeyBack;

	/**
	 * Set from the tapped tab in goNewTabPage; hasTabPage reads it once and clears it.
	 */
	private boolean mNotSwitchTab;

	/**
	 * Page id that selects which tab set is parsed; it falls back to "tab" and is then passed
	 * through getOptimizePageId.
	 */
	private String mPageId = null;

	// 拖动时用来判断位移
	private float mStartX;
	/**
	 * Touch-down point and distance moved, shared by the badge drag listeners to tell a tap from a
	 * drag.
	 */
	private float mStartY;
	private double mShift; // 位移

	/**
	 * A badge touch that moves less than this many pixels counts as a tap on its tab.
	 */
	private static final int DEFAULT_SHIFT_LIMIT = 10; // 位移大于SHIFT_LIMIT像素就认为是拖动

	/**
	 * End time of onCreate. onResume reports the gap from it once and then sets it back to 0.
	 */
	long onCreateEndTime = 0;

	/**
	 * cancelCheckUpdate cancels this task only while it is running.
	 */
	private AsyncTask mUpdateAsyncTask;

	public MainContainerActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The order of steps matters. Tabs must be loaded before the tab width and the footer views
	 * are computed. initComponent must create the footer views before initComponentValue starts a
	 * tab and registers badges, because both of those write into the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化皮肤
		mSkin = Skin.create(this);

		// Start time for the onCreate duration reported at the end.
		long onCreate = System.currentTimeMillis();
		setContentView(R.layout.maincomponent_activity_main_container);
		// 接入改变状态栏颜色的SDK
		StatusBarUtils.setDefaultWindowStatusBarColor(this);
		// Reads the extras; a missing "pageid" falls back to the default tab set id "tab".
		if (getIntent() != null) {
			mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
			mPageId = getIntent().getStringExtra("pageid");
			if (mPageId == null) {
				Logger.i(TAG, "mainContainer 传入的参数 mPageId 是 null，将启用默认的id tab");
				mPageId = "tab";
			}
			Logger.i(TAG, "当前的页面id 是" + mPageId);
		}

		// add 自动修正
		mPageId = MainComponentUtils.getOptimizePageId(mPageId);
		MainComponentTagsUtils.getNewTabCount(this, mPageId);

		// Starts from tab 0 until the saved or configured index is known.
		setMainItem(INDEX_0);
		initailizeTabItem(this);
		// With no tabs, the full screen width is kept so the division below never runs with zero.
		mTabItemWidth = getScreenWidth();
		if (mTabItemInfoList.size() > 0) {
			mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
		}
		if (checkConfig()) {
			initComponent();
			// Restores the index saved by onSaveInstanceState.
			if (savedInstanceState != null) {
				mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
			} else {
				int defauleTabIndex = getDefaultTabIndex();

				if (mTabItemInfoList != null && mTabItemInfoList.size() > 0) {
					int tabCount = mTabItemInfoList.size();

					// Indexes above the tab count wrap by remainder, so a default of 7 with 3 tabs
					// becomes 7 % 3 = 1. An index equal to the count is left as is, and
					// startTargetActivity later falls back to tab 0 for it.
					if (defauleTabIndex > tabCount) {
						Logger.i(TAG,
								"打开应用时默认的TAB位置（从0开始）值（" + defauleTabIndex + "）大于TAB数（"
										+ tabCount + ")");
						defauleTabIndex = defauleTabIndex % tabCount;
						Logger.i(TAG,
								"打开应用时默认的TAB位置（从0开始）值对TAB数取余数("
										+ defauleTabIndex + ")");
					} else if (defauleTabIndex < 0) {
						Logger.i(TAG,
								"打开应用时默认的TAB位置（从0开始）值（" + 0 + "）小于0，设置为0");
						// Negative configured indexes become the first tab.
						defauleTabIndex = 0;
					}

					mCurrentIndex = defauleTabIndex;
				} else {
					Logger.i(TAG, "TAB数为0，不设置打开应用时默认的TAB位置");
				}
			}
			// Resolves colors, then starts the tab at mCurrentIndex and registers badge listeners.
			initComponentValue();
		}
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_MAINCONTAINERACTIVITY);
		filter.addAction(ACTION_EXIT_APPLICATION);
		filter.addAction(ACTION_RESET_TAGS_WHEN_CHANGE);
		mReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the three actions added to the filter reach this receiver.
				if (intent.getAction().equals(ACTION_FINISH_MAINCONTAINERACTIVITY)) {
					finish();
				} else if (intent.getAction().equals(ACTION_EXIT_APPLICATION)) {
					finish();
					// The activity finishes itself before the application-wide exit runs.
					ProtocolUtils.doExitApplication();
				} else if (intent.getAction().equals(ACTION_RESET_TAGS_WHEN_CHANGE)) {
					// Rebuilds the tabs, choosing the selection from the intent's "source_uri" or
					// the last URL.
					resetTags(intent);
				}
			}
		};
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this process
		// arrive.
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
		// The built-in handler is the fallback; a handler set on MainComManager takes precedence.
		mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
		ICallForKeyCodeBack callForKeyCodeBack = MainComManager.instance()
				.getCallForKeyCodeBack();
		if (callForKeyCodeBack != null) {
			mCallKeyBack = callForKeyCodeBack;
		}
		// 保存此时的componentManager对象，供其他页面使用
		saveContext();

		// 开启数据分析
		useDataAnalytics();
		long onCreateEnd = System.currentTimeMillis();
		// Reports onCreate's wall time in milliseconds, passed as a string.
		DataCollection.stopMethodTracing(MainContainerActivity.this,
				"appFactoryPerformance",
				"app_life_timetab_onCreate",
				(onCreateEnd - onCreate) + "");

		// Reports the whole app start, measured from the begin time MainComponentUtils recorded.
		DataCollection.stopMethodTracing(MainContainerActivity.this,
				"appFactoryPerformance",
				"startApp", ProtocolUtils.getPerInfo(
						"startApp",
						"startApp", false,
						MainComponentUtils.getBeginTimeMills() + ""));
		DataCollection.stopAllMethodTracing();
		// Marks the end of onCreate so onResume can report the gap once.
		onCreateEndTime = System.currentTimeMillis();
	}

	/**
	 * An embedded activity based on CommonBaseCompatActivity or implementing IKeyEventInterface
	 * gets the event first through ndDispatchKeyEvent. Only for other activities is the back-key
	 * handler consulted, and super runs whenever nothing consumed the event.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatchKeyEvent = false;
		if (getLocalActivityManager() != null) {
			Activity currentAc = getLocalActivityManager().getCurrentActivity();
			if (currentAc != null) {
				// 当前页面所属 activity 或者首先 IKeyEventInterface 接口
				if (currentAc instanceof CommonBaseCompatActivity) {
					dispatchKeyEvent = ((CommonBaseCompatActivity) currentAc)
							.ndDispatchKeyEvent(event);
				} else if (currentAc instanceof IKeyEventInterface) {

					dispatchKeyEvent = ((IKeyEventInterface) currentAc)
							.ndDispatchKeyEvent(event);
				} else {
					// isCallKeyBack returns true here, so the handler alone decides whether the
					// event is consumed.
					if (isCallKeyBack() && mCallKeyBack.callForKeyCodeBack(this,event)) {
						return true;
					}
					dispatchKeyEvent = false;
				}
			}
		}

		// 子节目没有消耗按键时 调用父类实现
		if (!dispatchKeyEvent) {
			return super.dispatchKeyEvent(event);
		} else {
			return true;
		}
	}

	/**
	 * Gate for the back-key handler in dispatchKeyEvent and onKeyUp; package-private and returns
	 * true.
	 */
	boolean isCallKeyBack() {

		return true;
	}

	public int getmPressColor() {
		return mPressColor;
	}

	/**
	 * Null once a plain hex text color was configured; mNormalColor then applies.
	 */
	public ColorStateList getmNormalColorStateList() {
		return mNormalColorStateList;
	}

	private boolean checkConfig() {
		return true;
	}

	/**
	 * Reads "default_tab_index" from the main component; yields 0 when the component is absent or
	 * the property is missing.
	 */
	private int getDefaultTabIndex() {
		MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
		int defauleTabIndex = 0;

		if (mainComponent != null) {
			// 获取打开应用时默认的TAB位置（从0开始），如果为空码，则默认为0
			defauleTabIndex = mainComponent.getPropertyInt("default_tab_index", 0);

			Logger.d(TAG, "打开应用时默认的TAB位置（从0开始：" + defauleTabIndex);
		}

		return defauleTabIndex;
	}

	/**
	 * Resolves the config path and appends the tabs parsed for mPageId. Because it appends,
	 * callers must clear the list first, as resetTags does through clearAll. If no tabs result, it
	 * throws and activity creation fails.
	 */
	public void initailizeTabItem(Context context) {
		String path = ProtocolUtils.getConfigPrePath(context,
				ProtocolUtils.getLocalConfig());
		List<TabItemInfo> imTabInfos = MainContainerActivityHelper
				.getMainAcTabInfo(context, path, mPageId); // 解析
		if (mTabItemInfoList != null && imTabInfos != null) {
			mTabItemInfoList.addAll(imTabInfos);
		}
		if (mTabItemInfoList == null || mTabItemInfoList.size() == 0) {
			throw new IllegalArgumentException(path
					+ "/pages/pages.json 初始化的时候无法识别 ");
		}
	}

	/**
	 * Finds the frame and footer, applies the is_show_tab and window_soft_input_mode settings,
	 * then inflates one footer item per tab.
	 */
	private void initComponent() {
		int size = mTabItemInfoList.size();
		mContainer = (LinearLayout) findViewById(R.id.main_frame_layout);
		mfootContainer = (LinearLayout) findViewById(R.id.main_foot_layout);
		// 是否隐藏底部tab
		ComponentBase maincomponent = AppFactory.instance().getComponent(
				"com.nd.smartcan.appfactory.demo.main_component");
		if (maincomponent != null) {
			boolean isShowTab = maincomponent.getPropertyBool(
					"is_show_tab", true);
			// The footer is hidden only when "is_show_tab" is explicitly false; the default is
			// true.
			if (!isShowTab) {
				mfootContainer.setVisibility(View.GONE);
			}

			IConfigBean bean = maincomponent.getComponentConfigBean();

			if (bean != null) {
				String softInputValue = bean.getProperty("window_soft_input_mode", null);

				int softInputMode = MainComponentUtils.getWindowSoftInputMode(softInputValue);

				// -1 means no soft input mode is configured, and the window keeps its own mode.
				if (softInputMode != -1) {
					// If the configured mode has no adjust bits, the activity's declared
					// softInputMode is merged in so its adjust setting survives.
					if ((softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == 0) {

						ActivityInfo actInfo = null;
						try {
							actInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_ACTIVITIES);
						} catch (PackageManager.NameNotFoundException e) {
							Logger.e(TAG, "get Activity Info fail");
						}

						softInputMode |= actInfo.softInputMode;
					}

					// SOFT_INPUT_STATE_UNSPECIFIED is 0, so the window receives exactly the
					// combined mode.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | softInputMode);

				} else {
					Logger.i(TAG, "没有设置软键盘属性-------");
				}
			} else {
				Logger.w(TAG, "无法读取XML编辑器软键盘配置-------");
			}

		}

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.skin_maincomponent_tab_msgcount_bg);// 直接获取图片
		int defaultTabBgHeight = bitmap.getHeight();

		int defaultHeight = Tools.dipToPx(MainContainerActivity.this, 65);

		if (defaultTabBgHeight > defaultHeight - 4) {
			defaultTabBgHeight = defaultHeight - 4;
		}
		bitmap.recycle();
		LinearLayout.LayoutParams itemParam = null;

		// Width 0 with weight 1 makes all footer items share the footer width equally.
		for (int i = 0; i < size; i++) {
			itemParam = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT); // 高度屏幕适配
			itemParam.weight = 1;
			ViewGroup layout = (ViewGroup) LayoutInflater.from(
					MainContainerActivity.this).inflate(
					R.layout.maincomponent_activity_item_layout, null);
			TextView textView = (TextView) layout
					.findViewById(R.id.main_foot_text);
			mTabTextViewList.add(textView);
			ImageView imageView = (ImageView) layout
					.findViewById(R.id.main_foot_icon);
			mTabImageViewList.add(imageView);

			TextView msgCount = (TextView) layout
					.findViewById(R.id.main_foot_count_msg);
			// Badge views are found later by page name, not by index.
			msgCountMap.put(mTabItemInfoList.get(i).getmPageName(), msgCount);
			// The tag holds the tab index (INDEX_0 is 0), which onClick parses back into an int.
			layout.setTag(i + INDEX_0);
			layout.setVisibility(View.VISIBLE);
			layout.setOnClickListener(this);
			layout.setLayoutParams(itemParam);
			// Adding at position i keeps the footer child order the same as mTabItemInfoList.
			mfootContainer.addView(layout, i);
		}
	}

	/**
	 * Colors must be resolved before startTargetActivity, because initOrResetFootView reads them
	 * when it styles the footer.
	 */
	private void initComponentValue() {
		mPressColor = CommonSkinUtils.getColor(MainContainerActivity.this, R.color.bottom_pressed_color);
		mNormalColorStateList = CommonSkinUtils.getColorStateList(
				MainContainerActivity.this,
				R.color.maincom_foot_text_color);

		// A skin color of 0 is treated as missing and replaced by the resource color.
		if (mPressColor == 0)
			mPressColor = getResources().getColor(R.color.bottom_pressed_color);
		if (mNormalColorStateList == null)
			mNormalColorStateList = getResources().getColorStateList(R.color.maincom_foot_text_color);

		applyExternalProperties();
		final float scale = this.getResources().getDisplayMetrics().density;
		// Icon size in px; at density 2 it is 30 * 2 + 0.5 = 60.5, truncated to 60.
		mIconSize = (int) (DEFAULT_ICON_SIZE * scale + FINE_TUNE_ICON_SIZE);

		// Embeds the selected tab and highlights its footer item.
		startTargetActivity(mCurrentIndex);
		// For each tab, its badge provider is queried for the current state and then registered
		// for changes.
		for (TabItemInfo tabItemInfo : mTabItemInfoList) {
			PageUri currentUrl = tabItemInfo.getCurrentUrl();

			getAndRegiterBadget(currentUrl);
		}

		// 处理全局的角标信息
		LogHandler.i(TAG, "mComPonentId------------- is " + mComPonentId);
		// The component's own badge provider is registered under the key "not", and onDestroy
		// removes that registration.
		IBadget iBadget = getIBadget(mComPonentId);
		if (iBadget != null) {
			iBadget.registerBadgetChange("not", this);
		}

	}

	/**
	 * 使用数据分析SDK
	 */
	private void useDataAnalytics() {
		// Sends the "openActivityDurationTrack" setting when analytics are on; any exception is
		// only logged.
		try {
			MainComponent mainComponent = (MainComponent) AppFactory.instance()
					.getComponent("com.nd.smartcan.appfactory.demo.main_component");

			if (mIsUseDataAnalytics) {
				MainComponentUtils.sentDataAnalyticsEvent(this,
						"openActivityDurationTrack", false);
			}
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
	}

	/**
	 * Counterpart of saveContext, called from onDestroy.
	 */
	private void destroyContext() {
		MainComponent mainComponent = (MainComponent) AppFactory.instance()
				.getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (mainComponent != null) {
			mainComponent.destroyContext();
			LogHandler.i(TAG, "destroy MainContainerActivity context");
		}
	}

	/**
	 * Overrides tab text colors and the footer background with the main component's properties;
	 * with no component, nothing changes.
	 */
	private void applyExternalProperties() {
		MainComponent maincomponent = (MainComponent) AppFactory.instance()
				.getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (maincomponent != null) {
			// 设置文字颜色
			String textNormalColor = maincomponent
					.getProperty("tabbar_item_text_color");
			LogHandler.i(TAG, "textNormalColor = " + textNormalColor);
			// A configured normal color drops the color list, so setTabItemValue uses the plain
			// color.
			if (!TextUtils.isEmpty(textNormalColor)) {
				try {
					mNormalColor = MainComponentUtils
							.getColorFromHex(textNormalColor);
					mNormalColorStateList = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String textPressColor = maincomponent
					.getProperty("tabbar_item_selected_text_color");
			LogHandler.i(TAG, "textPressColor = " + textPressColor);
			if (!TextUtils.isEmpty(textPressColor)) {
				try {
					mPressColor = MainComponentUtils
							.getColorFromHex(textPressColor);
					// When only the pressed color is configured, the normal color is taken from
					// the list's default color, or black when the list is already null. The list
					// is then dropped so both tab states use plain colors.
					if (TextUtils.isEmpty(textNormalColor)) {
						if (mNormalColorStateList == null) {
							mNormalColor = getResources().getColor(
									android.R.color.black);
						} else {
							mNormalColor = mNormalColorStateList
									.getDefaultColor();
						}
						mNormalColorStateList = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 设置背景
			// 图片与背景颜色都配置时，图片有效
			Drawable drawableBg = null;
			int tabBgImageId = 0;
			IConfigBean componentConfigBean = maincomponent
					.getComponentConfigBean();
			if (componentConfigBean != null) {
				String tabBgImage = componentConfigBean.getProperty(
						"tabbar_background_image_android", null);

				// A background image takes precedence over tabbar_background_color when both are
				// set.
				if (tabBgImage != null && tabBgImage.trim().length() > 0) {
					tabBgImageId = ProtocolUtils.getDrawableId(
							MainContainerActivity.this, tabBgImage);
					drawableBg = getResources().getDrawable(tabBgImageId);
				}
			}

			if (drawableBg != null) {
				// setBackground needs API 16; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mfootContainer.setBackground(drawableBg);
				} else {
					mfootContainer.setBackgroundDrawable(drawableBg);
				}
				// The footer is registered for skin changes only when a drawable id was resolved.
				if (mSkin != null && tabBgImageId != 0) {
					mSkin.addSkinChangeableView(this, mfootContainer,
							"background", tabBgImageId);
				}

			} else {
				String tabBgColor = maincomponent
						.getProperty("tabbar_background_color");
				LogHandler.i(TAG, "tabBgColor = " + tabBgColor);
				// A color that fails to parse is only printed, and the footer background stays
				// unchanged.
				if (!TextUtils.isEmpty(tabBgColor)) {
					try {
						mTabBgColor = MainComponentUtils
								.getColorFromHex(tabBgColor);
						mfootContainer.setBackgroundColor(mTabBgColor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With no image or color configured, the bundled tab bar drawable is used and
					// registered for skin changes.
					mfootContainer
							.setBackgroundResource(R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
					if (mSkin != null) {
						mSkin.addSkinChangeableView(
								this,
								mfootContainer,
								"background",
								R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android);
					}

				}
			}
		}
	}

	/**
	 * Called by footer items and by a tap on a badge, whose parent is the footer item; the tag
	 * string is parsed back into the tab index.
	 */
	@Override
	public void onClick(View v) {
		int index = Integer.valueOf("" + v.getTag());
		goNewTabPage(index);
	}

	/**
	 * Saves the selected index that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PARAM_INDEX, mCurrentIndex);
	}

	/**
	 * Empties every position-aligned list, both badge maps and the footer views so that
	 * re-initialization does not duplicate entries. The embedded content frame is left for
	 * startTargetActivity to clear.
	 */
	private void clearAll() {
		mTabItemInfoList.clear();
		mTabTextViewList.clear();
		mTabImageViewList.clear();
		msgCountMap.clear();
		msgCountGooViewListenerMap.clear();
		mfootContainer.removeAllViews();
	}

	/**
	 * Selects the tab whose URL-encoded page URL matches "source_uri", otherwise the tab matching
	 * mLastTagUri, otherwise tab 0, and then rebuilds the footer and starts that tab.
	 */
	private void resetTags(Intent intent) {
		clearAll();
		initailizeTabItem(this);
		int index = 0;
		if (null != intent) {
			String uri = intent.getStringExtra("source_uri");
			if (!TextUtils.isEmpty(uri)) {
				// getCurIndex compares against URL-encoded page URLs, so "source_uri" must already
				// be in that encoded form.
				index = getCurIndex(uri);
			}
		}
		// getCurIndex also returns 0 when nothing matches, so a match on the first tab still falls
		// through to the mLastTagUri lookup.
		if (index == 0) {
			if (!TextUtils.isEmpty(mLastTagUri)) {
				try {
					index = getCurIndex(URLEncoder.encode(mLastTagUri, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		setMainItem(index);
		mTabItemWidth = getScreenWidth();
		if (mTabItemInfoList.size() > 0) {
			mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
		}
		if (checkConfig()) {
			initComponent();
			initComponentValue();
		}
	}

	/**
	 * The selected tab gets the pressed icon and mPressColor. The others get the normal icon and
	 * the color list, or mNormalColor when the list is null. Icons are resolved by name; an id of
	 * 0 or below is only logged and the previous icon stays.
	 */
	private void setTabItemValue(TextView textView, ImageView imageView,
			int index) {
		TabItemInfo info = mTabItemInfoList.get(index);
		String iconPath;
		if (info != null) {
			textView.setText(info.getShowName());
			if (index == mCurrentIndex) {
				iconPath = info.getPressIconPath();
				textView.setTextColor(mPressColor);
			} else {
				iconPath = info.getNormalIconPath();
				if (mNormalColorStateList != null) {
					textView.setTextColor(mNormalColorStateList);
				} else {
					textView.setTextColor(mNormalColor);
				}

			}
			if (!TextUtils.isEmpty(iconPath)) {
				int defaultId = ProtocolUtils.getDrawableId(
						MainContainerActivity.this, iconPath);
				if (defaultId > 0) {
					imageView.setImageDrawable(getResources().getDrawable(
							defaultId));
					if (mSkin != null) {
						// Registers the icon's "src" with the skin so a skin change can swap it.
						mSkin.addSkinChangeableView(this, imageView, "src",
								defaultId);
					}
				} else {
					Logger.w("TabItemInfo",
							"读取图片出错请检查  drawable-hdpi 是否存在这个文件" + iconPath
									+ " 通过反射方式获取id是 " + defaultId);
				}
			}
		}
	}

	/**
	 * Returns the first tab whose URL-encoded page URL equals uri, or 0 when none matches, which
	 * cannot be told apart from a match on the first tab. A tab whose URL fails to encode is
	 * skipped.
	 */
	private int getCurIndex(String uri) {
		for (int i = 0; i < mTabItemInfoList.size(); i++) {
			try {
				if (TextUtils
						.equals(uri, URLEncoder.encode(mTabItemInfoList.get(i)
								.getCurrentUrl().getPageUrl(), "utf-8"))) {
					return i;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Hides the keyboard and bounds the index. It then records mCurrentIndex and mLastTagUri,
	 * clears the content frame, and starts the tab's activity through the local activity manager
	 * under the tab id. Finally it embeds that activity's decor view and restyles the footer and
	 * the status bar.
	 */
	private void startTargetActivity(int index) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((imm != null) && (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			imm.hideSoftInputFromWindow(
					MainContainerActivity.this.getCurrentFocus()
							.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// With no tabs, only the keyboard is hidden.
		if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
			return;
		}

		int i = index;
		// An index past the end falls back to the first tab; for example, 5 with 3 tabs selects 0.
		if (i >= mTabItemInfoList.size()) {
			i = 0;
		}
		setMainItem(i);

		TabItemInfo itemInfo = mTabItemInfoList.get(i);
		if (itemInfo != null) {
			mCurrentIndex = i;
			mLastTagUri = itemInfo.getCurrentUrl().getPageUrl();
			try {
				// Animations are cleared before the views are removed.
				for (int j = 0; j < mContainer.getChildCount(); j++) {
					mContainer.getChildAt(j).clearAnimation();
				}
				mContainer.clearAnimation();
			} catch (IllegalArgumentException e) {
				Logger.w(TAG, e.getMessage());
			}

			try {
				mContainer.removeAllViews();
			} catch (IllegalArgumentException e) {
				Logger.w(TAG, e.getMessage());
			}

			// The intent comes from the tab's page wrapper when it has one; otherwise a new one is
			// created. Either way its target class is set from the tab info.
			Intent intent = null;
			PageWrapper pw = itemInfo.getPageWrapper();
			if (pw != null) {
				intent = pw.getIntent();
			}
			if (intent == null) {
				intent = new Intent();
			}
			intent.setClassName(MainContainerActivity.this,
					itemInfo.getClassName());
			Bundle bundle = itemInfo.getBundle(); // 跳转额外参数
			if (null != bundle) {
				intent.putExtras(bundle);
			}
			String scheme = new PageUri(mLastTagUri).getProtocol();
			// FLAG_ACTIVITY_NEW_TASK is added unless the intent sets "not_repeat_activity", and
			// only for URLs with no scheme or the "cmp" scheme.
			if (!intent.getBooleanExtra("not_repeat_activity", false)
					&& (TextUtils.isEmpty(scheme) || "cmp".equals(scheme))) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			Logger.i("appPerformance", " begin mainComponent startActivity "
					+ itemInfo.getClassName() + " current url is "
					+ mLastTagUri);
			long startTabActivity = System.currentTimeMillis();

			// Embedded activities are keyed by the tab id, so each tab's activity is tracked
			// separately by the local activity manager.
			Window window = getLocalActivityManager().startActivity(
					itemInfo.getId(), intent);

			// Timing is reported only for the first tab started during this activity's life.
			if (!haveRecord) {
				DataCollection.stopMethodTracing(MainContainerActivity.this,
						"appFactoryPerformance",
						"startTabView",
						ProtocolUtils.getPerInfo(
								"startTabView",
								itemInfo.getClassName(), false,
								startTabActivity + ""));

				long startTabActivityEnd = System.currentTimeMillis();

				DataCollection.stopMethodTracing(MainContainerActivity.this,
						"appFactoryPerformance",
						"app_life_timetab_startActivity",
						(startTabActivityEnd - startTabActivity) + "");

				haveRecord = true;
			}

			// 取消原来activity中的视图结构对象从旧的Parent View解绑,否则会抛出异常
			removeFromParent(window.getDecorView());
			mContainer.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Re-styles every footer item now that mCurrentIndex names the new tab.
			initOrResetFootView();

			setStatusBarColor(itemInfo.getId());
		}
	}

	/**
	 * Acts only on API 21 and above with "set_status_bar_color" on. A tab activity implementing
	 * IStatusBarInterface supplies the color for both the root layout and the status bar;
	 * otherwise the layout becomes transparent and the status bar black.
	 */
	private void setStatusBarColor(String id) {
		// 检测API版本号
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			LogHandler.d(TAG, "当前API版本小于21，不做状态栏改色处理");
			return;
		}
		MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (mainComponent != null) {
			// A missing config bean is treated as the switch being off.
			IConfigBean statusBarConfigBean = mainComponent.getComponentConfigBean();
			boolean isSetStatusBarColor = statusBarConfigBean != null && statusBarConfigBean.getPropertyBool("set_status_bar_color", false);
			if (!isSetStatusBarColor) {
				LogHandler.d(TAG, "未打开状态栏改色开关");
				return;
			}
			Activity currentAc = getLocalActivityManager().getActivity(id);
			boolean isSet = currentAc instanceof IStatusBarInterface;
			LogHandler.d(TAG, "设置状态栏颜色, the class is " + ((currentAc != null) ? currentAc.getLocalClassName() : ("currentAc is null")) + ", 是否实现了接口 : " + isSet);
			// 1. 转化new instance
			// 2. 去设置颜色
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
			if (isSet) {
				IStatusBarInterface setBarColor = (IStatusBarInterface) currentAc;
				try {
					layout.setBackgroundColor(setBarColor.getStatusBarColor());
					// 设置状态栏
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().setStatusBarColor(setBarColor.getStatusBarColor());
					}
				} catch (Exception e) {
					LogHandler.e(TAG, "设置状态栏颜色出现异常 " + e.getMessage());
				}
			} else {
				layout.setBackgroundColor(Color.TRANSPARENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(Color.BLACK);
				}
			}
		}
	}

	/**
	 * Requires both view lists to be at least as long as the tab list, which holds after
	 * initComponent.
	 */
	private void initOrResetFootView() {
		int size = mTabItemInfoList.size();
		for (int j = 0; j < size; j++) {
			setTabItemValue(mTabTextViewList.get(j),
					mTabImageViewList.get(j), j);
		}
	}

	private void setMainItem(int index) {
		mCurrentIndex = index;
	}

	/**
	 * Any error while detaching is logged, and the caller goes on to add the view.
	 */
	private void removeFromParent(View decorView) {
		try {
			if (decorView != null && decorView.getParent() != null) {
				((ViewGroup) decorView.getParent()).removeView(decorView);
			}
		} catch (Exception e) {
			Logger.w(TAG,
					"要添加的孩子，先从原来的父亲容器移除" + e.getMessage());
		}
	}

	/**
	 * Results arrive at this group activity, so they are passed on by reflection to the embedded
	 * current activity. Request code 101 with RESULT_OK then rebuilds the tabs, using the result
	 * intent's "source_uri" to pick the selected tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 调用当前activity的onActivityResult()
		Activity currentAc = getLocalActivityManager().getCurrentActivity();
		try {
			// Activity.onActivityResult is protected, so it is looked up on Activity and made
			// accessible; invoking it on the current activity still dispatches to that activity's
			// override.
			Method sth = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			sth.setAccessible(true);
			sth.invoke(currentAc, requestCode, resultCode, data);
		} catch (NoSuchMethodException e) {
			LogHandler.e(TAG, "onActivityResult NoSuchMethodException  requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
		} catch (InvocationTargetException e) {
			LogHandler.e(TAG, "onActivityResult InvocationTargetException  requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
		} catch (IllegalAccessException e) {
			LogHandler.e(TAG, "onActivityResult IllegalAccessException  requestCode " + requestCode + " resultCode " + resultCode + " " + e.getMessage());
		}
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				// 登录成功后重新加载tab页面
				resetTags(data);
			}
		}
	}

	// 绘制角标背景：小圆点、大圆点或圆角矩形
	private Bitmap getBgBitmap(int percentWidth, int percentHeight,
			int bgValue, int flag) {
		// The bitmap is sized width by height. Each circle has radius r centered at (r, r), so at
		// density 2 the small dot is a 10 px circle centered at (10, 10) touching the top-left
		// edges.
		Bitmap bitmap = Bitmap.createBitmap(percentWidth, percentHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgValue);
		// An unknown flag leaves the bitmap transparent.
		switch (flag) {
		case FLAG_SMALL_CIRCLE:
			canvas.drawCircle(Tools.dipToPx(this, DEFAULT_SMALL_RADIUS),
					Tools.dipToPx(this, DEFAULT_SMALL_RADIUS),
					Tools.dipToPx(this, DEFAULT_SMALL_RADIUS), paint);
			break;
		case FLAG_LARGE_CIRCLE:
			canvas.drawCircle(Tools.dipToPx(this, DEFAULT_LARGE_RADIUS),
					Tools.dipToPx(this, DEFAULT_LARGE_RADIUS),
					Tools.dipToPx(this, DEFAULT_LARGE_RADIUS), paint);
			break;
		case FLAG_ROUNDED_RECTANGLE:
			// The rounded rectangle fills the whole bitmap, with corners of the large-circle
			// radius.
			canvas.drawRoundRect(
					new RectF(0, 0, percentWidth, percentHeight),
					Tools.dipToPx(this,
							DEFAULT_LARGE_RADIUS),
					Tools.dipToPx(
							MainContainerActivity.this,
							DEFAULT_LARGE_RADIUS), paint);
			break;
		}
		return bitmap;
	}

	/**
	 * Runs only when the message is non-empty. If the status's IsWork flag is set, its own dp
	 * sizes, margins, color and font size are used. Otherwise the size comes from the measured
	 * width of the trimmed text, and the badge is then placed near the top right of its tab's
	 * center.
	 */
	private void setTipBackground(TextView textview, BadgetStatus statu) {
		if (statu != null && !TextUtils.isEmpty(statu.getMessage())) {
			float textViewHeight = Tools.pxToDip(
					MainContainerActivity.this,
					textview.getTextSize());
			int bgValue = getResources()
					.getColor(R.color.skin_maincomponent_tab_tip_bg);
			int tuneHeight = 0;
			int defaultTabHeight = DEFAULT_TAB_BAR_HEIGHT;
			// Uses the footer's measured height in px, or 52 dp converted to px before the first
			// layout.
			if (mfootContainer.getMeasuredHeight() > 0) {
				defaultTabHeight = mfootContainer.getMeasuredHeight();
			} else {
				defaultTabHeight = Tools.dipToPx(
						MainContainerActivity.this,
						DEFAULT_TAB_BAR_HEIGHT);
			}
			float percentWidth = 0;
			float percentHeight = 0;
			float scrollLeft = 0;
			float scrollTop = 0;
			if (statu.IsWork()) {
				percentWidth = Tools.dipToPx(
						MainContainerActivity.this,
						statu.getBgOvalWidth());
				percentHeight = Tools.dipToPx(
						MainContainerActivity.this,
						statu.getBgOvalHeight());
				scrollTop = Tools.dipToPx(
						MainContainerActivity.this,
						statu.getBgMarginTop());
				scrollLeft = Tools.dipToPx(
						MainContainerActivity.this,
						statu.getBgMarginRight());
				bgValue = statu.getBgColor();
				textViewHeight = MainContainerActivityHelper
						.dealWithFontSize(statu
								.getTextSize());
				// The badge height never exceeds the tab bar height.
				if (percentHeight > defaultTabHeight) {
					percentHeight = defaultTabHeight;
				}
			} else {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				textViewHeight = MainContainerActivityHelper
						.dealWithFontSize(textViewHeight);
				paint.setTextSize(Tools.dipToPx(
						MainContainerActivity.this,
						textViewHeight));
				// A badge with text is 18 dp tall and text width plus 10 dp wide, but never
				// narrower than tall. At density 2, text measuring 14 px gives max(14 + 20, 36) =
				// 36 px, so short counts render as a circle.
				if (!TextUtils.isEmpty((statu.getMessage().trim()))) {
					percentHeight = Tools.dipToPx(
							MainContainerActivity.this,
							18);
					float j = Tools.dipToPx(
							MainContainerActivity.this,
							10);
					float min = paint.measureText(statu
							.getMessage().trim()) + j;
					percentWidth = Math
							.max(min, percentHeight);
				} else {
					// A whitespace-only message gives a 10 dp square dot.
					percentWidth = percentHeight = Tools
							.dipToPx(MainContainerActivity.this,
									10);// 有点就行
				}
				tuneHeight = (int) ((mTabItemWidth * 0.4f) - percentWidth);
				if (percentHeight > defaultTabHeight) {
					percentHeight = defaultTabHeight;
				}
				if (tuneHeight <= 0) {
					tuneHeight = Tools.dipToPx(
							MainContainerActivity.this,
							2);
				}
				if (percentHeight
						+ scrollTop > defaultTabHeight) {
					scrollTop = (defaultTabHeight
							- percentHeight)
							/ (float) 3;// 解决图片高度超出,dp
				} else {
					scrollTop = 0;// 暂时去掉偏移,dp
				}
			}
			// The font size here is in dp, matching MainContainerActivityHelper.dealWithFontSize's
			// output.
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textViewHeight);
			// A whitespace-only message gets the small circle. Otherwise a message one character
			// long before trimming gets the large circle, and longer messages get the rounded
			// rectangle.
			Bitmap bitmap = getBgBitmap((int) percentWidth, (int) percentHeight, bgValue, (TextUtils.isEmpty((statu.getMessage().trim()))) ? 0
					: ((statu.getMessage().length() > 1) ? 2 : 1));
			if (bitmap != null) {
				textview.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The left margin is half the tab width plus 8 dp for text or 5 dp for a dot; with a
			// 270 px tab at density 3 and text, that is 135 + 24 = 159 px.
			if (!TextUtils.isEmpty((statu.getMessage().trim()))) {
				params.setMargins(
						(mTabItemWidth / 2)
								+ Tools.dipToPx(
										MainContainerActivity.this,
										8), (int) scrollTop,
						0, 0);
			} else {
				params.setMargins(
						(mTabItemWidth / 2)
								+ Tools.dipToPx(
										MainContainerActivity.this,
										5), (int) scrollTop,
						0, 0);
			}
			// Fixed size matching the drawn background bitmap.
			params.width = (int) percentWidth;
			params.height = (int) percentHeight;
			textview.setLayoutParams(params);
		}
	}

	// Need handler for callbacks to the UI thread
	private Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Unpacks the "pageName" and "status" values that onChange put in the bundle. The
			// handler is created with the activity, so these view updates run on that thread's
			// looper.
			switch (msg.what) {
			case BADGE_CHANGE:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String pageName = bundle.getString("pageName");
					BadgetStatus statu = bundle
							.getParcelable("status");
					dealWithIcon(pageName, statu);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Looks up the badge view by page name and shows the message only for the HAVE_MSG type, then
	 * sizes the badge. When the status asks for animation, a drag listener is attached or reused;
	 * otherwise the touch listener is removed. A null status or a page without a tab is ignored.
	 */
	private void dealWithIcon(String pageName, BadgetStatus statu) {
		LogHandler.i(
				TAG,
				"收到页面角标处理变化 pageName= " + pageName + " 状态是 "
						+ (statu != null ? statu.toString() : "状态为null"));

		if (statu != null) {
			final TextView view = msgCountMap
					.get(pageName);
			if (view != null) {
				LogHandler.i(TAG,
						"收到页面角标处理变化 pageName= " + pageName + " 找到相应的tab");
				String message = statu.getMessage();
				if (ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(statu.getType())) {
					view.setText(message);
				} else {
					view.setText("");
				}
				setTipBackground(view, statu);
				if(statu.isOpenAnimation()){
					// 圆点启用拖动爆炸效果
					TabItemInfo tabItemInfo = getTabItemInfoByPageName(pageName);
					GooViewListener gooViewListener = msgCountGooViewListenerMap.get(pageName);
					if(gooViewListener!=null){
						// A cached listener is reset without animation before being reattached.
						gooViewListener.reset(false);
						view.setOnTouchListener(gooViewListener);
					}else {
						final String finalPageName = pageName;
						// With no tab matching the page name, an empty URL is sent in the drag
						// event.
						final String pageUrl = tabItemInfo == null? "": tabItemInfo.getCurrentUrl().getPageUrl();
						// The parent is the footer item whose tag holds the tab index, which lets
						// a tap on the badge switch tabs.
						final View parent = (View) view.getParent();
						gooViewListener = new GooViewListener(this,view,R.color.skin_maincomponent_tab_tip_bg){
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public void onDisappear(PointF pointF) {
								Logger.d(TAG, "GooViewListener.onDisappear:"+pointF);
								MapScriptable e = new MapScriptable();
								e.put("page_name",finalPageName);
								e.put("page_url",pageUrl);
								Logger.d(TAG, "page_name ="+finalPageName);
								Logger.d(TAG, "page_url ="+pageUrl);
								AppFactory.instance().triggerEvent(MainContainerActivity.this,"event_send_drag_tab_count",e);
							}

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Measures the straight-line distance from the touch-down point.
								// On release, a distance under 10 px counts as a tap; moving 6 px
								// and 8 px gives exactly 10, which counts as a drag.
								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										mStartX = event.getX();
										mStartY = event.getY();
										mShift = 0;
										break;
									case MotionEvent.ACTION_MOVE:
										mShift = Math.sqrt(Math.pow(Math.abs(event.getX() - mStartX), 2) + Math.pow(Math.abs(event.getY() - mStartY), 2));
										break;
									case MotionEvent.ACTION_UP:
										Logger.d(TAG, "display = " + mShift);
										if (mShift < DEFAULT_SHIFT_LIMIT) {
											if(parent!=null){
												Logger.d(TAG, "触摸位移足够小，认为点击了未读消息红点");
												MainContainerActivity.this.onClick(parent);
											}else {
												Logger.i(TAG, "未找到该未读消息textview对应的parent");
											}
										}
										break;
									default:
										break;
								}
								// Always delegates to the base listener so the drag effect still
								// runs after a tap.
								return super.onTouch(v, event);
							}

							@Override
							public void onReset(boolean b) {
								Logger.d(TAG,"GooViewListener.onReset:"+b);
							}
						};

						view.setOnTouchListener(gooViewListener);
						msgCountGooViewListenerMap.put(pageName, gooViewListener);
					}
					Logger.d(TAG, "element.setOnTouchListener(gooViewListener)");
				}else{
					view.setOnTouchListener(null);
				}
				view.setVisibility(statu.isVisible() ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	/**
	 * Width of the default display in pixels.
	 */
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		MainContainerActivity.this.getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/*
	 * 角标更新
	 */
	@Override
	public void onChange(String pageName, BadgetStatus status) {

		Message msg = new Message();
		msg.what = BADGE_CHANGE;
		Bundle bundle = new Bundle();
		bundle.putString("pageName", pageName);
		bundle.putParcelable("status", status);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 当前用户为空时，从数据库恢复登录用户
	 */
	private void resetUser() {
		if ( UCManager.getInstance().getCurrentUser() == null) {
			UCManager.getInstance().initCurrentUserFromDBIfExisted();
		}


	}

	/**
	 * Hands this activity to the main component, which destroyContext releases in onDestroy.
	 */
	private void saveContext() {
		MainComponent mainComponent = (MainComponent) AppFactory.instance()
				.getComponent("com.nd.smartcan.appfactory.demo.main_component");
		if (mainComponent != null) {
			mainComponent.saveContext(this);
			LogHandler.i(TAG, "save MainContainerActivity context");
		}
	}

	/**
	 * Shows each tab's final badge state and unregisters its listener, then removes the global
	 * registration and drops pending badge messages. It then unregisters the receiver and cancels
	 * the update check before destroying the skin and the embedded activities. Errors in the badge
	 * steps are logged so the rest of the teardown still runs.
	 */
	@Override
	public void onDestroy() {

		try {

			if (mTabItemInfoList != null) {
				for (TabItemInfo item : mTabItemInfoList) {

					PageUri currentUrl = item.getCurrentUrl();

					IBadget iBadget = getIBadget(currentUrl);

					if (iBadget != null) {
						String pageName = currentUrl
								.getPageName();
						BadgetStatus statu = iBadget
								.queryBadget(pageName);
						dealWithIcon(pageName, statu);

						LogHandler.i(
								TAG,
								"取消------------"
										+ "注册角标监听事件 pageName=" + pageName
										+ " 组件id 是 "
										+ currentUrl.getPlugin());
						iBadget.unRegisterBadgetChange(pageName,
								this);
					}

				}
			}
			IBadget iBadget = getIBadget(mComPonentId);
			if (iBadget != null) {
				iBadget.unRegisterBadgetChange(
						"not", this);
			}

			if (handler != null) {
				// Drops queued badge updates so none reach views after destruction.
				handler.removeMessages(BADGE_CHANGE);
			}

		} catch (Exception e) {

			LogHandler.e(
					TAG,
					"取消注册角标 unRegisterBadgetChange 出现问题"
							+ e.getMessage());
		}

		if (mReceiver != null) {
			mLocalBroadcastManager.unregisterReceiver(mReceiver);
			mReceiver = null;
		}

		// 取消检测更新
		this.cancelCheckUpdate();
		AppUpdate.instance().destroy();

		try {
			if (mContainer != null) {
				mContainer.removeAllViews();
			}
		} catch (Exception ignore) {

		}
		mSkin.destory();
		// Embedded activities are destroyed with the same finishing state as this activity.
		getLocalActivityManager().dispatchDestroy(isFinishing());

		destroyContext();
		LocalActivityManagerHelper.onDestroy(this);
		mCallKeyBack = null;
		super.onDestroy();
	}

	/**
	 * The back-key handler sees every key-up first; super runs only when it declines.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isCallKeyBack() && mCallKeyBack.callForKeyCodeBack(this, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 取消检测更新
	 */
	private void cancelCheckUpdate() {
		// Only a running task is cancelled, with interruption allowed.
		if (mUpdateAsyncTask != null
				&& mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUpdateAsyncTask.cancel(true);
			mUpdateAsyncTask = null;
		}
	}

	/**
	 * Looks up the provider by the URI's plugin id; a null URI gives null.
	 */
	private IBadget getIBadget(PageUri pageUri) {
		return (pageUri != null) ? getIBadget(pageUri.getPlugin()) : null;

	}

	/**
	 * Returns the component only when it implements IBadget, otherwise null.
	 */
	private IBadget getIBadget(String componentId) {
		ComponentBase component = AppFactory.instance().getComponent(
				componentId);
		boolean isIBadget = component instanceof IBadget;
		LogHandler.i(TAG, "通过组件ID " + componentId
				+ " 获取组件，并判断当前组件是否是 IBadget 是否= " + isIBadget);
		return isIBadget ? (IBadget) component : null;
	}

	/**
	 * Returns the first tab with the given page name, or null.
	 */
	private TabItemInfo getTabItemInfoByPageName(String pageName) {
		TabItemInfo item = null;
		for (TabItemInfo temp : mTabItemInfoList) {
			if (TextUtils.equals(pageName, temp.getmPageName())) {
				item = temp;
				break;
			}
		}
		return item;
	}

	/**
	 * Shows the current badge state immediately, then registers for later changes.
	 */
	private void getAndRegiterBadget(PageUri currentUrl) {
		IBadget iBadget = getIBadget(currentUrl);
		if (iBadget != null) {
			String pageName = currentUrl.getPageName();
			BadgetStatus statu1 = iBadget
					.queryBadget(pageName);
			dealWithIcon(pageName, statu1);

			LogHandler.i(TAG, "注册角标监听事件 pageName=" + pageName
					+ " 组件id 是 " + currentUrl.getPlugin());
			iBadget.registerBadgetChange(pageName,
					this);
		}
	}


	/**
	 * A tab flagged not-switch opens its URL as a separate page and leaves the current tab in
	 * place. Tapping the current tab only notifies it with false, and any other tab is started and
	 * notified with true. mNotSwitchTab stays set so hasTabPage can consume it.
	 */
	private void goNewTabPage(int index) {
		TabItemInfo curTabItemInfo = mTabItemInfoList.get(index);
		String pageUrl = null;
		String id = null;
		if (curTabItemInfo != null) {
			id = curTabItemInfo.getId();
			pageUrl = curTabItemInfo.getCurrentUrl().getPageUrl();
			mNotSwitchTab = curTabItemInfo.isNotSwitchTab();
		}

		if (mNotSwitchTab) {
			// 不切换tab，直接执行跳转操作
			AppFactory.instance().goPage(this, pageUrl);
			noticeOnClick(false, id);
			return;
		}

		if (index == mCurrentIndex) {
			// 重复点击当前的Tab
			noticeOnClick(false, id);
		} else {
			startTargetActivity(index);
			noticeOnClick(true, id);

		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pauses the embedded activities together with this one.
		getLocalActivityManager().dispatchPause(isFinishing());

		if (mIsUseDataAnalytics) {
			MainComponentUtils.sentDataAnalyticsEvent(
					this, "onPageEnd", PAGE_NAME);
			MainComponentUtils.sentDataAnalyticsEvent(
					this, "onpause", null);
		}

		AppFactory.instance().triggerEvent(MainContainerActivity.this, "event_send_close_tab_activity", null);

	}

	@Override
	public void onResume() {

		// Reports the onCreate-to-onResume gap only once per creation, because the end time is
		// reset to 0.
		if (onCreateEndTime > 0) {

			long onResume = System.currentTimeMillis();

			DataCollection.stopMethodTracing(MainContainerActivity.this,
					"appFactoryPerformance",
					"app_life_timetab_onResume",
					(onResume - onCreateEndTime) + "");

			DataCollection.stopAllMethodTracing();
			onCreateEndTime = 0;
		}
		super.onResume();
		resetUser();
		// Resumes the embedded activities together with this one.
		getLocalActivityManager().dispatchResume();

		AppFactory.instance().triggerEvent(MainContainerActivity.this, "event_send_open_tab_activity", null);

		MapScriptable jsonData = new MapScriptable();
		try {
			// The new tab count from the more page also sets "show_red_msg"; for example, 3 gives
			// true and 0 gives false.
			int count = MainComponentTagsUtils.getNewCountFromMore(this);
			jsonData.put("new_tab_num", count);
			jsonData.put("show_red_msg", count > 0);
			AppFactory.instance().triggerEvent(MainContainerActivity.this, "event_send_new_tab_count", jsonData);
		} catch (Exception e) {
			Logger.w(TAG, "trigger event for new tab count fail!");
		}

		// 检测更新
		AppUpdate.instance().beginCheckUpdate(
				MainContainerActivity.this,
				new DefaultAppUpdateListener(this, false), false, false);

		if (mIsUseDataAnalytics) {
			MainComponentUtils.sentDataAnalyticsEvent(
					this, "onPageStart", PAGE_NAME);
			MainComponentUtils.sentDataAnalyticsEvent(
					this, "onresume", null);
		}
		Logger.i("appPerformance", " end MainContainerActivity  onResume ");
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the embedded activities together with this one.
		getLocalActivityManager().dispatchStop();
	}

	/**
	 * A request for the URL already shown is ignored. A URL that matches no tab selects tab 0.
	 */
	@Override
	public void goTabPage(String tabPageUrl) {
		Logger.i(TAG, "通过应用工厂gopage方式进行tab页面跳转， uri = "
				+ tabPageUrl);

		if (!TextUtils.isEmpty(mLastTagUri)
				&& TextUtils.equals(mLastTagUri, tabPageUrl)) {
			Logger.w(TAG, "新旧uri相同，不做处理");
			return;
		}
		int tabIndex = 0;
		for (int i = 0; i < mTabItemInfoList.size(); i++) {
			if (TextUtils
					.equals(tabPageUrl, mTabItemInfoList.get(i).getCurrentUrl()
							.getPageUrl())) {
				tabIndex = i;
				break;
			}
		}
		goNewTabPage(tabIndex);
	}

	/**
	 * Returns false when there are no tabs. After a tap on a not-switch tab it clears the flag and
	 * returns false once, so the caller opens that URL as a normal page. Otherwise it reports
	 * whether any tab has exactly this page URL.
	 */
	@Override
	public boolean hasTabPage(String tabPageUrl) {
		Logger.i(TAG, "判断框架页面中是否含有该tab页面， uri = "
				+ tabPageUrl);
		boolean res = false;
		if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
			Logger.w(TAG, "tab信息集合为空，无法gopage");
			return false;
		}
		if (mNotSwitchTab) {
			// 直接进行跳转二级页面情况下，还原标志
			mNotSwitchTab = false;
			Logger.i(TAG, "该tab页面不做切换，直接跳转二级页面");
			return res;
		}
		for (int i = 0; i < mTabItemInfoList.size(); i++) {
			if (mTabItemInfoList.get(i).getCurrentUrl() != null
					&& TextUtils.equals(tabPageUrl, mTabItemInfoList.get(i)
							.getCurrentUrl().getPageUrl())) {
				Logger.i(TAG, "框架页面中含有该tab页面");
				return true;
			}
		}
		Logger.w(TAG, "框架页面中不含有该tab页面，无法gopage");
		return res;
	}

	@Override
	public CATEGORY getCategory() {
		return IContainInterface.CATEGORY.DEFAULT;
	}

	@Override
	public Map<String, Object> getContainAttributes() {
		return null;
	}


	/**
	 * Replaces the back-key handler used by dispatchKeyEvent and onKeyUp.
	 */
	public void setCallKeyBack(ICallForKeyCodeBack callForKeyCodeBack) {
		mCallKeyBack = callForKeyCodeBack;
	}

	/**
	 * Tells the embedded activity with this tab id about the tap, with isChange true when the tab
	 * switched. A missing activity or one not implementing ItemOnClickListener is skipped, and
	 * exceptions it throws are logged.
	 */
	private void noticeOnClick(boolean isChange, String id) {
		Activity currentAc = getLocalActivityManager().getActivity(id);
		boolean isNice = currentAc instanceof ItemOnClickListener;
		LogHandler.d(TAG, "调用子界面响应点击事件 调用 " + isNice +
				" the class is " + ((currentAc != null) ? currentAc.getLocalClassName() : ("currentAc is null"))
				+ " isChange =" + isChange);
		if (isNice) {
			ItemOnClickListener itemOnClickListener = (ItemOnClickListener) currentAc;
			if (itemOnClickListener != null) {
				try {
					itemOnClickListener.itemOnClick(isChange);
				} catch (Exception e) {
					LogHandler.e(TAG, "调用子界面响应点击事件出现异常 " + e.getMessage());
				}
			}
		}
	}
}
