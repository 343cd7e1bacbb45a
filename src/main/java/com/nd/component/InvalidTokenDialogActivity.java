/*
 * Modal dialog-style activity shown when the login token is invalid. It has no title, and neither
 * a touch outside nor the back key closes it. Its OK button opens the UC component's logout page
 * through AppFactory and leaves this activity open. The activity finishes itself when it receives
 * the "finish all activity" broadcast.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class InvalidTokenDialogActivity extends Activity {
	static final String EVENT_UC_LOGOUT                        = "uc_on_logout";

	private final static String UC_COMPONENT_LOGOUT            = "cmp://com.nd.sdp.uc_component/logout";
	
	private static final String TAG = "InvaildTokenDialogActivity";
	private BroadcastReceiver mReceiver;
	private Skin mSkin;

	public InvalidTokenDialogActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkin = Skin.create(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog window do not finish it.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.maincomponent_activity_invalid_token_dialog);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View view) {
				Logger.d(TAG,"send logout success event");
				// goPage is called without finishing this activity, so the dialog stays in the
				// back stack under the logout page.
				AppFactory.instance().goPage(InvalidTokenDialogActivity.this, UC_COMPONENT_LOGOUT);
			}
		});

		// 添加广播接收，用于退出整个应用流程
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish all activity");
		mReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Only this broadcast closes the dialog from within this class, since clicking OK
				// and pressing back do not.
				if (action.equals("finish all activity")) {
					finish();
				}
			}
		};
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {

		// 取消注册广播接受者
		unregisterReceiver(mReceiver);
		mReceiver = null;
		mSkin.destory();
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// 此处什么都不做，即拦截了返回键。
	}

}
