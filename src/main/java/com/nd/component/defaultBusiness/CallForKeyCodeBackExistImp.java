/*
 * Exits the app when back is pressed twice. The first back release shows a hint toast and sets
 * mBackCount to 1, and a timer resets it to 0 after two seconds. A second release within that
 * window destroys all components and then kills the process.
 */
package com.nd.component.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.component.ICallForKeyCodeBack;
import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @com.nd.component.ICallForKeyCodeBack
 * 连续点击两下返回键退出应用
 */
public class CallForKeyCodeBackExistImp implements ICallForKeyCodeBack {
	private static final String TAG = "CallForKeyCodeBackExistImp";
	/**
	 * 0 means no recent press and 1 means a first press was seen; the timer thread writes it back
	 * to 0.
	 */
	private int mBackCount = 0;

	public CallForKeyCodeBackExistImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 退出当前应用 严正关闭进程
	 */
	public static void doExitApplication() {
		try {
			LogHandler.i(TAG, "开始，执行退出语句--------------------------------");
			AppFactory.instance().onDestroy();// 销毁所有组件
			LogHandler.i(TAG, "所有组件销毁结束，执行退出语句--------------------------------");
			// Components are destroyed before the process is killed, so each runs its teardown
			// first; System.exit is reached only if killProcess has not already ended the process.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			LogHandler.e(TAG, "当前退出出现异常，不影响使用" + e.getMessage());
		}
	}

	@Override
	public boolean callForKeyCodeBack(Activity context, KeyEvent event) {
		if (context == null || event == null) {
			return false;
		}
		// Only the release of the back key counts, and only when it is not a repeat; every other
		// event returns false so the caller can handle it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& event.getRepeatCount() == 0) {
			if (1 == mBackCount) {
				doExitApplication();
				return true;
			} else if (mBackCount == 0) {
				Toast.makeText(context, context.getString(R.string.maincomponent_common_quit_hint),
						Toast.LENGTH_LONG).show();
				// Each first press starts a new Timer whose task clears the count 2000 ms later.
				mBackCount = 1;
				// 两秒后二次无应答，自动重置
				new Timer().schedule(new TimerTask() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						mBackCount = 0;
					}
				}, 2000);
				return true;
			}
		}
		return false;
	}

}
