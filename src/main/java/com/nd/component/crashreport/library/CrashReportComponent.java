/*
 * Connects the framework's component lifecycle to the Bugly crash-report SDK. afterInit starts
 * Bugly on a single background thread with the AppId property, then subscribes to the
 * report_exception_name event. receiveEvent posts a Throwable carried by that event as a caught
 * exception. loginInEvent queues a task that tags reports with the logged-in user, and it runs
 * after Bugly starts because the single-thread executor runs tasks in submission order. The page
 * methods return nothing.
 */
package com.nd.component.crashreport.library;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CrashReportComponent 错误异常上报组件
 */
public class CrashReportComponent extends ComponentBase {
	public static final String COMPONENT_ID = "com.nd.sdp.component.crashreport";
	/**
	 * APPID
	 */
	public static final String BUGLY_APPID = "AppId";
	/**
	 * 默认的APPID
	 */
	public static final String DEFAULT_BUGLY_APPID = "YOUR_BUGLY_APP_ID";
	/**
	 * Created by the first initCrashReport call; it runs one task at a time in submission order.
	 */
	private ExecutorService mExecutorService;

	public CrashReportComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取AppId
	 */
	private String getAppId() {
		// A missing or blank property falls back to DEFAULT_BUGLY_APPID; for example, an AppId of
		// two spaces trims to empty and is replaced.
		String appId = getProperty(BUGLY_APPID);
		if (appId == null || TextUtils.isEmpty(appId.trim())) {
			appId = DEFAULT_BUGLY_APPID;
		}
		return appId;
	}

	@Override
	public void afterInit() {
		super.afterInit();
		initCrashReport(getContext());
		// Subscribes this component to report_exception_name so that receiveEvent is called for
		// it.
		AppFactory.instance().registerEvent(this.getContext(), "report_exception_name", this.getId(), "report_exception_name", true);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {

	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

	}

	/**
	 * 在后台线程中初始化Bugly
	 */
	public void initCrashReport(Context context) {
		// The AppId is read on the calling thread, so the background task only captures the final
		// string.
		final String appId = getAppId();
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		mExecutorService.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// The application context is passed, and false is Bugly's debug-mode flag.
				CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
			}
		});
	}

	@Override
	public void loginInEvent(MapScriptable params) {
		super.loginInEvent(params);
		// Expects initCrashReport to have run first, since that is where the executor is created.
		mExecutorService.execute(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				setCrashReportUser();
			}
		});
	}

	@Override
	protected MapScriptable receiveEvent(SmcContext webContext, String eventName, MapScriptable event) {
		// Other event names are ignored, and every path returns null.
		if ("report_exception_name".equals(eventName)) {
			boolean success = false;
			if (event != null) {
				Object object = event.get("report_exception_param_key");
				// Only a Throwable under report_exception_param_key is reported; a null event, a
				// missing key or a value of another type logs a failure with the sender's
				// component id.
				if (object != null && object instanceof Throwable) {
					CrashReport.postCatchedException((Throwable) object);
					success = true;
					Logger.w("CrashReportComponent", "异常信息上报成功-----------------------");
				}
			}
			if (!success) {
				Logger.w("CrashReportComponent", "异常信息上报失败 id " + (webContext != null ? webContext.getComponentId() : null));
			}
		}
		return null;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onInit() {

	}

	/**
	 * 设置当前用户的信息
	 */
	private static void setCrashReportUser() {
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				User user = currentUser.getUser();
				// Only a positive uid is tagged; for example, uid 42 and user name u1 give the
				// string uid=42,username=u1.
				if (user != null && user.getUid() > 0) {
					long uid = user.getUid();
					String userName = user.getUserName();
					CrashReport.setUserId(String.format("uid=%d,username=%s", uid, userName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
