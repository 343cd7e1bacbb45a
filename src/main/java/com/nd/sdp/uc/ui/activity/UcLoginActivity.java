/*
 * Drives the account login screen: it reads component and page settings, builds the form, and on a
 * login click either runs a session-based account login, with an identify-code image when
 * required, or posts the credentials as JSON to a configured take-over URL and raises an event
 * with the reply. A login session is fetched on demand, and its operation count decides whether
 * the identify-code row is shown; a click made before any session exists fetches one first and
 * then clicks the button again. Third-party platform buttons are built from the listed auth
 * factories, three to a page, and log in through the third-party manager and then the account
 * service. Local broadcasts can close the screen, show or hide the progress dialog, or deliver the
 * chosen organization; after a login, successLogin either opens identity choice or runs the
 * after-login hook, then finishes.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSizeChangedListener so the root layout can report height changes to onSizeChange,
 * which hides the logo and the lower areas when the login button would be covered.
 */
public class UcLoginActivity extends UcBaseActivity implements CustomRelativeLayoutView.OnSizeChangedListener
{
	/** 需要验证码的操作次数标准 */
	public static final int OP_COUNT_NEED_IDENTIFY_CODE = 3;
	private static final String TAG = "UcLoginActivity";

	/**
	 * 向该Action发送广播可以关闭该界面
	 */
	public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";
	/**
	 * 向该Action发送广播可以关闭该弹出框
	 */
	public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";
	/**
	 * 向该Action发送广播可以弹出此弹出框。
	 */
	public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";

	/**
	 * Request code for the built-in register screen; onActivityResult finishes this screen when
	 * that screen returns RESULT_OK.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;

	private View mVWLogo;
	private ImageView mIvLogo;
	private Button mBtnLogin;
	private TextView mTvChooseOrg;
	private TextView mTvForgetPsw;
	private TextView mTvRegister;
	private LinearLayout mThirdLoginLayout;
	private RelativeLayout mRegAndForgetLayout;
	private CustomRelativeLayoutView mRootLayout;
	private LinearLayout mRegisterLayout;
	private EditText mCetAccount;
	private TextView mTvLoginOrg;
	private InputMethodManager mInputMethodManager;

	private ImageView mIvDeleteAccount;
	private ImageView mIvDeletePsw;
	private View mVWReadAndAcceptUserAgreement;
	private CheckBox mCBReadAndAcceptUserAgreement;
	private TextView mTVReadAndAcceptUserAgreement;
	private TextView mTVCustomerServicePhone;
	private ImageView mIvShowPassword;
	private ThirdLoginViewPager mThirdLoginViewPager;
	private View mIdentifyCodeLayout;
	private EditText mEdtIdentifyCode;
	private ImageView mImgIdentifyCode;


	// 是否展现第三方登录,默认是不展示的
	private boolean mIsShowThirdLogin = false;

	private EditText etPsw;
	private boolean mIsShowPassword = false;
	private boolean mAutoLogin = false;
	//是否开启选择身份页面默认否
	private boolean mOpenChooseIdentity = false;

	/**
	 * Holds the account text prefilled into the account field, not a numeric id. It comes from the
	 * page property user_name and falls back to the saved account when blank.
	 */
	private String mUid = "";
	/**
	 * Organization name from the component property org. The password login sends it only when
	 * mVOrg is empty, and third-party login puts it into the extra-info JSON.
	 */
	private String mOrg = "";
	private String mVOrg = "";
	/**
	 * -1 means no node id is configured; getExtraInfo adds node_id only for values of 0 or more.
	 */
	private long mOrgNodeId = -1;

	/**
	 * Static, so setChooseOrgName and the IM_RETURN_SELECT_ORG broadcast can set it, and the value
	 * outlives one instance. findComponents reloads it from preferences only while it is still
	 * empty, and a successful password login saves it.
	 */
	private static String mChooseOrgName = "";
	private static String mChooseOrgFullName = "";

	private boolean mShowUserAgreement = false;
	private String mShowUserAgreementUrl = "";
	private String mCustomerServicePhone = "";
	private boolean mShowPasswordSwitch = false;
	private boolean mShowChooseOrg = false;
	private boolean mOpenGuestMode = false;
	private String mForgetPasswordUri = "";
	private String mRegisterUri = "";

	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mReceiver;

	private String PAGE_NAME = this.getClass().getSimpleName();
	private boolean mIsLandscape = false;

	private String mPsw = "";
	
	/**
	 * A non-empty take-over URL switches the login click away from the account service: the
	 * credentials and the app key and secret below are posted to this URL instead.
	 */
	private String mTakeOverLoginUrl = "";
	private String mTakeOverAppKey = "";
	private String mTakeOverAppSecret = "";

	/** 是否开启邮箱账号注册. */
	private boolean mOpenRegisterAccountByEmail = false;

	/**
	 * 登录按钮底部出现过的最大位置，用于判断布局高度变化时是否隐藏logo等区域
	 */
	static int buttonBottom;

	/**
	 * Static setter; the value is shown in mTvLoginOrg only when initComponents next runs, and is
	 * saved on the next successful password login.
	 */
	public static void setChooseOrgName(String chooseOrgName)
	{
		mChooseOrgName = chooseOrgName;
	}

	public static void setChooseOrgFullName(String chooseOrgFullName)
	{
		mChooseOrgFullName = chooseOrgFullName;
	}

	/**
	 * Checks run in this order, and each failure shows a toast and stops: agreement box,
	 * account-check handlers, empty account, empty password. Only after these is the progress
	 * dialog shown, and every later early exit dismisses it again.
	 */
	View.OnClickListener loginListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Hides the soft keyboard only when the window's soft input mode is unspecified and
			// some view holds focus, since the focused view's window token is needed.
			if(mInputMethodManager != null
					&& getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
					&& getCurrentFocus() != null)
			{
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			// The checkbox state is read even when the agreement row is hidden, so its checked
			// state decides whether login can proceed at all.
			if(!mCBReadAndAcceptUserAgreement.isChecked())
			{
				GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
				return;
			}

			final String account = mCetAccount.getText().toString().trim();
			// A non-empty result holds the joined messages of handlers that rejected the account;
			// an empty one means no handler objected.
			final String accountCheck = accountCheck(account);
			if(!TextUtils.isEmpty(accountCheck))
			{
				GlobalToast.showToast(UcLoginActivity.this, accountCheck, Toast.LENGTH_SHORT);
				return;
			}

			if(TextUtils.isEmpty(account))
			{
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
				return;
			}

			final String psw = etPsw.getText().toString();
			if(TextUtils.isEmpty(psw))
			{
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
				return;
			}

			// The organization is sent only when no virtual org is configured; for example with
			// mVOrg "x" the login sends "" as the org name, and that empty value is also what gets
			// saved.
			final String orgName = TextUtils.isEmpty(mVOrg) ? mOrg : "";
			showDialog();

			if(TextUtils.isEmpty(mTakeOverLoginUrl))
			{
				// No session yet: refreshLoginSession(true) fetches one in the background. If its
				// op count is below 3 it calls performClick on the login button, which re-enters
				// this listener with a session; otherwise it shows the code row and the user has
				// to click again. The dialog is dismissed here because the fetch returns at once.
				if(mSessionResult == null)
				{
					// 还没有session时先刷新，刷新成功后再触发登录
					refreshLoginSession(true);
					dismissDialog();
					return;
				}

				String identifyCode = mEdtIdentifyCode.getText().toString();
				// With 3 or more operations on this session the service needs the typed code, so
				// an empty field stops here before any request.
				if(mSessionResult.getOpCount() >= OP_COUNT_NEED_IDENTIFY_CODE && TextUtils.isEmpty(identifyCode))
				{
					GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
					dismissDialog();
					return;
				}

				// Sends account, password, the org name and the session id, key and typed code;
				// the result arrives in the callback below.
				UCManager.getInstance().login(account, psw, null, orgName, mSessionResult.getSessionId(),
						mSessionResult.getSessionKey(), identifyCode, new LoginCallback()
						{
							@Override
							public void onCanceled()
							{
								dismissDialog();
							}

							@Override
							public void onFailed(AccountException e)
							{
								dismissDialog();
								// Failures that carry error info refresh state: a required-code
								// error fetches a new session, which shows the code row when its
								// count is 3 or more. Any other such error reloads the code image;
								// refreshIdentifyCode falls back to a new session when the count
								// is below 3. Failures without error info refresh nothing, but
								// every failure shows the mapped message.
								if(e.getErrorInfo() != null)
								{
									if("UC/IDENTIFY_CODE_REQUIRED".equals(e.getErrorInfo().getCode()))
									{
										refreshLoginSession();
									}
									else
									{
										refreshIdentifyCode();
									}
								}
								GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, e), Toast.LENGTH_SHORT);
							}

							@Override
							public void onSuccess(final CurrentUser currentUser)
							{
								GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_success_chs), Toast.LENGTH_SHORT);
								// 从别的账号登录,不读本地数据库
								if(PreferencesConfig.getInstance(UcLoginActivity.this).getUId() != currentUser.getUser().getUid())
								{
									UCDaoFactory.getInstance().withLocal(false);
								}
								// 保存用户名
								PreferencesConfig.getInstance(UcLoginActivity.this).setAccount(account);
								PreferencesConfig.getInstance(UcLoginActivity.this).setUId(currentUser.getUser().getUid());
								PreferencesConfig.getInstance(UcLoginActivity.this).setOrgName(orgName);
								PreferencesConfig.getInstance(UcLoginActivity.this).setAutoLogin(true);
								PreferencesConfig.getInstance(UcLoginActivity.this).setVOrgName(mVOrg);
								PreferencesConfig.getInstance(UcLoginActivity.this).setChooseOrgName(mChooseOrgName);
								PreferencesConfig.getInstance(UcLoginActivity.this).setChooseOrgFullName(mChooseOrgFullName);
								// The virtual-org manager is told the user id only when a virtual
								// org is configured.
								if(!TextUtils.isEmpty(mVOrg))
								{
									VORGManager.getInstance().setCurrentUid(currentUser.getUser().getUid());
								}

								// ==================check是否是初始化密码==============================
								new RequestCommand<Boolean>()
								{
									@Override
									public Boolean execute() throws Exception
									{
										try
										{
											long userId = currentUser.getUser().getUid();// 读取用户Id
											// 读取领域扩展信息
											Map map = UCManager.getInstance().getUserById(userId, "uc.sdp.nd", true).getRealmExInfo();
											if(map != null && map.size() > 0 && map.containsKey("uc.sdp.nd.is_initialization_password"))
											{
												// Boolean.valueOf on the stored text gives true only
												// for "true", in any letter case; any other text
												// gives false.
												return Boolean.valueOf((String) map.get("uc.sdp.nd.is_initialization_password"));
											}
										}
										catch(Exception e)
										{
											Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
										}
										return null;
									}
								}.post(new CommandCallback<Boolean>()
								{
									@Override
									public void onFail(Exception e)
									{
										Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
										dismissDialog();
										successLogin();
									}

									@Override
									public void onSuccess(Boolean t)
									{
										Logger.i(TAG, "是否为初始化密码 : " + t);
										// For an initial password the modify-password page opens
										// with the flag set. This branch neither dismisses the
										// dialog nor calls successLogin; the dialog is closed
										// later by onPause or an ACTION_DISMISS_DIALOG broadcast.
										if(t != null && t)
										{
											String url = "cmp://com.nd.sdp.uc_component/modify_password?is_initialization_password=true";
											AppFactory.instance().goPage(UcLoginActivity.this, url);
										}
										else
										{
											dismissDialog();
											successLogin();
										}
									}
								});
							}
						});
			}
			else
			{
				// 对字段做JSON转义后再拼接
				final String params = String.format("{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}",
						JSONObject.quote(account), JSONObject.quote(psw),
						JSONObject.quote(mTakeOverAppKey), JSONObject.quote(mTakeOverAppSecret));
				// Posts on the network executor, with params[0] the take-over URL and params[1]
				// the JSON body. The result is typed Object so it can hold either the response
				// string or the caught ResourceException, and onPostExecute branches on that type.
				new AsyncTask<String, Void, Object>()
				{
					@Override
					protected Object doInBackground(String... params)
					{
						Object result;
						ClientResource resource = new ClientResource(params[0]);
						resource.addField(params[1]);
						try
						{
							// A failed request is returned as the result instead of being thrown,
							// so the UI thread can turn it into an error message.
							result = resource.post();
						}
						catch(ResourceException e)
						{
							result = e;
						}
						return result;
					}

					@Override
					protected void onPostExecute(Object result)
					{
						super.onPostExecute(result);
						dismissDialog();
						if(result != null)
						{
							// A string reply is parsed and four fields are copied with optString,
							// so a missing field becomes "". They are raised as
							// thirdparty_login_finish and the account text is saved. This path
							// does not call successLogin or finish; a reply that is not JSON only
							// logs an error.
							if(result instanceof String)
							{
								try
								{
									JSONObject jsonObject = new JSONObject(result.toString());
									MapScriptable data = new MapScriptable();
									data.put("open_id", jsonObject.optString("open_id"));
									data.put("app_id", jsonObject.optString("app_id"));
									data.put("source_plat", jsonObject.optString("source_plat"));
									data.put("third_access_token", jsonObject.optString("third_access_token"));

									AppFactory.instance().triggerEvent(UcLoginActivity.this, "thirdparty_login_finish", data);
									PreferencesConfig.getInstance(UcLoginActivity.this).setAccount(account);
								}
								catch(JSONException e)
								{
									Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
								}
							}
							else
							{
								// The exception's status and extra error info are wrapped in an
								// AccountException so the same message mapping used by the account
								// login can be reused. A result of any other type shows nothing.
								if(result instanceof ResourceException)
								{
									ResourceException resourceException = (ResourceException) result;
									AccountException accountException = new AccountException(resourceException.getStatus(),
											resourceException.getExtraErrorInfo());
									String errorMessage = UcComponentUtils.getErrorMessage(UcLoginActivity.this, accountException);
									GlobalToast.showToast(UcLoginActivity.this, errorMessage, Toast.LENGTH_SHORT);
								}
							}
						}
					}
				}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), mTakeOverLoginUrl, params);
			}
		}
	};

	/**
	 * Raises uc_component_account_check synchronously and gathers rejections: each returned map
	 * whose result parses as false adds its non-empty message, and messages are joined with CRLF.
	 * For example, two handlers rejecting with "A" and "B" give "A\r\nB". Maps without a result
	 * key pass, and any exception is logged while the messages gathered so far are still returned.
	 */
	private String accountCheck(String account) {
		StringBuilder sb = new StringBuilder();
		try {
			MapScriptable param = new MapScriptable();
			param.put("account", account);
			MapScriptable[] rets = AppFactory.instance().triggerEventSync(this, "uc_component_account_check", param);
			Logger.d(TAG, "accountCheck triggerEventSync result=" + Arrays.toString(rets));
			if (rets != null) {
				for (MapScriptable ret : rets) {
					boolean result = getMapBoolean(ret, "result", true);
					if (!result) {
						String message = getMapStr(ret, "message", "");
						if (!TextUtils.isEmpty(message)) {
							if (!TextUtils.isEmpty(sb)) {
								sb.append("\r\n");
							}
							sb.append(message);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			Logger.e(TAG, "accountCheck:" + ex.getMessage());
		}
		return sb.toString();
	}

	/**
	 * A missing key or a null value yields def; any other value is turned into text with
	 * String.valueOf.
	 */
	private static String getMapStr(Map map, Object key, String def)
	{
		Object val = getMapValue(map, key, def);
		return val != null ? String.valueOf(val) : def;
	}

	/**
	 * Parses the text form of the value, so only "true" in any case counts as true; "yes" or "1"
	 * count as false, and def applies only when the key is absent or null.
	 */
	private static boolean getMapBoolean(Map map, Object key, boolean def)
	{
		String str = getMapStr(map, key, String.valueOf(def));
		return Boolean.parseBoolean(str);
	}

	/**
	 * A key that is present but mapped to null also falls back to def, as does a null map.
	 */
	private static Object getMapValue(Map map, Object key, Object def)
	{
		Object val = def;
		if (map != null && map.containsKey(key))
		{
			val = map.get(key);
			if (val == null)
			{
				val = def;
			}
		}
		return val;
	}

	/**
	 * Runs only when ClickUtils.isAllowClick returns true and the third-party login component is
	 * registered. The platform type comes from the view tag set in initThirdLoginView.
	 */
	View.OnClickListener thirdLoginListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(ClickUtils.isAllowClick())
			{
				ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.thirdlogincom");
				if(null == component)
				{
					Logger.e(TAG, "无法获取第三方登录组件，请检查是否加载该组件或组件ID是否正确！");
				}
				else
				{
					String platform = (String) v.getTag();
					// Builds the login parameters from the platform type and the org/node JSON
					// from getExtraInfo, which may be "" when neither is configured.
					ThirdLoginParam param = new ThirdLoginParam.LoginParamBuilder().setPlatFormType(platform)
							.setExtraInfo(getExtraInfo(mOrg, mOrgNodeId)).build();

					try
					{
						ThirdLoginManager.getInstance().login(UcLoginActivity.this, param, new IThirdPlatformLoginListener()
						{
							@Override
							public void onCancel(int requestCode, IThirdLoginParam arg1)
							{
								Logger.e(TAG, "third login canceled");
							}

							@Override
							public void onFail(int requestCode, int errorCode, IThirdLoginParam arg2)
							{
								// The request code is compared as text with "16", the case the log
								// reports as the platform app not being installed; every other
								// failure shows the generic login-failed toast.
								if(String.valueOf(requestCode).equals("16"))
								{
									Logger.e(TAG, "third login failed : apk not installed");
									GlobalToast.showToast(UcLoginActivity.this, UcLoginActivity.this.getString(R.string.uc_component_apk_not_installed),
											Toast.LENGTH_SHORT);
								}
								else
								{
									GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
								}
							}

							@Override
							public void onSuccess(IThirdPlatformLoginInfo userInfo, int arg1, final IThirdLoginParam loginParam)
							{
								// After the platform login succeeds, the platform user id and
								// access token are exchanged with the account service, together
								// with the extra info, app key and platform type carried in
								// loginParam.
								showDialog();

								// 进行登录到sdp uc平台，保存用户登录状态
								UCManager.getInstance().loginThirdPlatformToUc(loginParam.getExtraInfo(), userInfo.getUserID(), loginParam.getAppKey(),
										loginParam.getPlatformType(), userInfo.getAccessToken(), new LoginCallback()
										{
											@Override
											public void onCanceled()
											{
												dismissDialog();
												Logger.e(TAG, "third login canceled");
											}

											@Override
											public void onFailed(AccountException e)
											{
												dismissDialog();
												GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, e), Toast.LENGTH_SHORT);
											}

											@Override
											public void onSuccess(CurrentUser user)
											{
												dismissDialog();
												// Unlike the password path, this saves only the org
												// and the auto-login flag, not the account text or
												// user id.
												PreferencesConfig.getInstance(UcLoginActivity.this).setOrgName(mOrg);
												PreferencesConfig.getInstance(UcLoginActivity.this).setAutoLogin(true);
												successLogin();
											}
										});
							}
						});
					}
					catch(Exception e)
					{
						// An exception thrown while starting the platform login is logged, and
						// dismissDialog is called, which does nothing harmful when no dialog
						// exists.
						Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
						dismissDialog();
					}
				}
			}
		}
	};

	/**
	 * Loads every setting that the layout and later logic need, so onCreate calls it before
	 * setContentView and before choosing the orientation. Component properties come first, then
	 * login-page properties, then the page config, and finally values saved by earlier logins fill
	 * the gaps.
	 */
	private void findComponents()
	{
		ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if(component != null)
		{
			mOrg = component.getProperty("org", "");
			mVOrg = component.getProperty("v_org", "");
			// org_node_id is read from the component config bean, with -1 passed as the fallback
			// when it is empty or not a number.
			mOrgNodeId = StringUtils.parseStringToLong(component.getComponentConfigBean().getProperty("org_node_id", ""), -1);
			mOpenGuestMode = component.getPropertyBool("open_guest_mode", false);
			Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);
			mOpenChooseIdentity = component.getPropertyBool("open_choose_identity", false);
		}
		else
		{
			Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
		}
		Map<String, Object> properties = UcComponentUtils.getPropertiesFromLoginPage();
		mUid = (String) properties.get("user_name");
		mPsw = (String) properties.get("password");
		mAutoLogin = (Boolean) properties.get("auto_login");
		mShowChooseOrg = (Boolean) properties.get("show_choose_org");
		mForgetPasswordUri = (String) properties.get("on_reset_password_button_click");
		mRegisterUri = (String) properties.get("on_account_register_button_click");

		mShowUserAgreement = (Boolean) properties.get("show_user_agreement");
		mShowUserAgreementUrl = (String) properties.get("user_agreement_url");
		mCustomerServicePhone = (String) properties.get("customer_service_phone");
		mShowPasswordSwitch = (Boolean) properties.get("show_password_switch");

		mIsLandscape = (Boolean) properties.get("uc_is_landscape");
		mTakeOverLoginUrl = MapHelper.getStringValueByKey(properties, "take_over_login_url_android", "");
		mTakeOverAppKey = MapHelper.getStringValueByKey(properties, "take_over_app_key_android", "");
		mTakeOverAppSecret = MapHelper.getStringValueByKey(properties, "take_over_app_secret_android", "");

		IConfigBean config = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
		if(config != null)
		{
			mOpenRegisterAccountByEmail = config.getPropertyBool("open_register_account_by_email", false);
		}

		// A blank user_name property falls back to the account saved by the last successful login,
		// or "" when none is saved.
		if(mUid == null || TextUtils.isEmpty(mUid.trim()))
		{
			mUid = PreferencesConfig.getInstance(this).getAccount("");
		}

		// Auto login holds only when both the saved flag (default true) and the page property are
		// true.
		mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true) && mAutoLogin;

		// The saved organization choice is restored only when a virtual org is configured, org
		// choice is shown, no name is set yet, and the saved virtual org is empty or equals the
		// current one. Switching to a different virtual org therefore leaves the choice empty.
		if(!TextUtils.isEmpty(mVOrg) && mShowChooseOrg)
		{
			String vOrgName = PreferencesConfig.getInstance(this).getVOrgName();
			if(TextUtils.isEmpty(mChooseOrgName) && (TextUtils.isEmpty(vOrgName) || TextUtils.equals(mVOrg, vOrgName)))
			{
				mChooseOrgName = PreferencesConfig.getInstance(this).getChooseOrgName();
				mChooseOrgFullName = PreferencesConfig.getInstance(this).getChooseOrgFullName();
			}
		}
	}

	/**
	 * Example: org "abc" with node 5 gives {"org_name":"abc","node_id":5}; an empty org with node
	 * -1 gives "" rather than "{}", because the JSON is used only when it holds at least one key.
	 */
	private String getExtraInfo(String org, long nodeId)
	{
		String extraInfo = "";
		try
		{
			JSONObject orgInfoJson = new JSONObject();
			if(!TextUtils.isEmpty(org))
			{
				orgInfoJson.put("org_name", org);
			}
			if(nodeId >= 0)
			{
				orgInfoJson.put("node_id", nodeId);
			}
			if(orgInfoJson.length() >= 1)
			{
				extraInfo = orgInfoJson.toString();
			}
		}
		catch(JSONException e)
		{
			Logger.w("UCManager", "loginThirdPlatform:" + e.getMessage());
		}

		return extraInfo;
	}

	private ImageView getThirdLoginImageView(int logoId)
	{
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(logoId);
		return imageView;
	}

	/**
	 * Stacks the logo above its label; the weight sum of 1 and the image weight of 0.6 give the
	 * image the larger share of the vertical space.
	 */
	private View getThirdLoginLayout(ImageView imageView, TextView textView)
	{
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setWeightSum(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 0.6f;
		linearLayout.addView(imageView, params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.addView(textView, params2);
		return linearLayout;
	}

	private TextView getThirdLoginTextView(int textId)
	{
		TextView textView = new TextView(this);
		textView.setText(textId);
		// The text size is read from the dimension in pixels, so it is applied with
		// COMPLEX_UNIT_PX to avoid scaling it twice.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uc_text_size_middle));
		textView.setTextColor(getResources().getColor(R.color.skin_uc_component_login_third_login_logo_text_color));
		return textView;
	}

	/**
	 * Binds the views and listeners. The lookups must come first because applyPageProperties,
	 * setDeleteView, initThirdLoginView and setShowPassword all use the bound fields.
	 */
	private void initComponents()
	{
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvChooseOrg = (TextView) findViewById(R.id.choose_org);
		mTvLoginOrg = (TextView) findViewById(R.id.login_org);
		mTvLoginOrg.setText(mChooseOrgFullName);
		mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mCetAccount = (EditText) findViewById(R.id.login_account);
		if(!TextUtils.isEmpty(mUid))
		{
			mCetAccount.setText(mUid);
			// Moves the cursor to the end of the prefilled account text.
			mCetAccount.setSelection(mCetAccount.getText().length());
		}
		etPsw = (EditText) findViewById(R.id.etPsw);
		// Prefills the password from the page property; the is_show_password extra read below can
		// clear it again.
		etPsw.setText(mPsw);

		mVWLogo = findViewById(R.id.vw_login_img);
		mIvLogo = (ImageView) findViewById(R.id.login_img);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
		mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
		mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mRootLayout = (CustomRelativeLayoutView) findViewById(R.id.root_layout);
		mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
		mRegisterLayout = (LinearLayout) findViewById(R.id.register_layout);
		mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
		mRootLayout.setOnSizeChangedListener(this);

		mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);

		mVWReadAndAcceptUserAgreement = findViewById(R.id.vw_read_and_accept_user_agreement);
		mCBReadAndAcceptUserAgreement = (CheckBox) findViewById(R.id.cb_read_and_accept_user_agreement);
		mTVReadAndAcceptUserAgreement = (TextView) findViewById(R.id.tv_read_and_accept_user_agreement);
		mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);
		mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);

		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mEdtIdentifyCode = (EditText) findViewById(R.id.edt_identify_code);
		mImgIdentifyCode = (ImageView) findViewById(R.id.img_identify_code);

		// The action bar stays visible only in guest mode.
		if(getSupportActionBar() != null && !mOpenGuestMode)
		{
			getSupportActionBar().hide();
		}
		mBtnLogin.setOnClickListener(loginListener);
		mCetAccount.setTypeface(Typeface.DEFAULT);
		etPsw.setTypeface(Typeface.DEFAULT);
		applyPageProperties();

		setDeleteView();

		mTvForgetPsw.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A configured page URI takes precedence; otherwise the built-in find-password
				// screen opens.
				if(!TextUtils.isEmpty(mForgetPasswordUri))
				{
					AppFactory.instance().goPage(UcLoginActivity.this, mForgetPasswordUri);
				}
				else
				{
					// 点击了忘记密码
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this, UcFindPasswordActivity.class);
					startActivity(intent);
				}
			}
		});

		mTvRegister.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(!TextUtils.isEmpty(mRegisterUri))
				{
					AppFactory.instance().goPage(UcLoginActivity.this, mRegisterUri);
				}
				else
				{
					// 点击了注册
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this, UcRegisterActivity.class);
					// Started for a result so that a successful registration finishes this screen
					// through onActivityResult.
					startActivityForResult(intent, REQUEST_CODE_REGISTER);
				}
			}
		});

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The extra defaults to true; false clears any password that was prefilled from the page
		// property.
		boolean isShowPassword = getIntent().getBooleanExtra("is_show_password", true);
		if(!isShowPassword)
		{
			etPsw.setText("");
		}

		mTvChooseOrg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The chosen organization comes back later through the IM_RETURN_SELECT_ORG local
				// broadcast handled in initLocalBroadcast.
				AppFactory.instance().triggerEvent(UcLoginActivity.this, "im_select_org", null);
			}
		});

		initThirdLoginView();

		mVWReadAndAcceptUserAgreement.setVisibility(mShowUserAgreement ? View.VISIBLE : View.GONE);

		mTVReadAndAcceptUserAgreement.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppFactory.instance().goPage(v.getContext(), mShowUserAgreementUrl);
			}
		});

		// The dialog appears only when a click leaves the box unchecked. Its positive button keeps
		// the box unchecked, while the negative button or cancelling the dialog checks the box
		// again.
		mCBReadAndAcceptUserAgreement.setOnClickListener(new View.OnClickListener()
		{
			// 只处理由选中到未选中的变化
			@Override
			public void onClick(View v)
			{
				if(mCBReadAndAcceptUserAgreement.isChecked())
				{
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UcLoginActivity.this, android.R.style.Theme_Holo_Light_Dialog));
				builder.setMessage(R.string.uc_component_user_agreement_tip);
				builder.setTitle(R.string.uc_component_user_agreement);
				builder.setPositiveButton(R.string.uc_component_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mCBReadAndAcceptUserAgreement.setChecked(true);
						dialog.dismiss();
					}
				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						mCBReadAndAcceptUserAgreement.setChecked(true);
						dialog.dismiss();
					}
				});

				builder.create().show();
			}
		});

		if(!TextUtils.isEmpty(mCustomerServicePhone))
		{
			mTVCustomerServicePhone.setVisibility(View.VISIBLE);

			// Only the phone part is colored: the span starts at the prefix length and ends at the
			// end of the text. For example, a 5-character prefix and an 8-digit number color
			// characters 5 to 13.
			String str = getString(R.string.uc_component_customer_service) + mCustomerServicePhone;
			SpannableString spanStr = new SpannableString(str);
			spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)),
					getString(R.string.uc_component_customer_service).length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTVCustomerServicePhone.setText(spanStr);

			mTVCustomerServicePhone.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UcLoginActivity.this, android.R.style.Theme_Holo_Light_Dialog));
					builder.setMessage(mCustomerServicePhone);
					builder.setTitle(R.string.uc_component_customer_service_phone);
					builder.setPositiveButton(R.string.uc_component_call, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// ACTION_DIAL opens the dialer with the number filled in; the user
							// still has to start the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCustomerServicePhone));
							startActivity(intent);

							dialog.dismiss();
						}
					});
					builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

					builder.create().show();
				}
			});
		}
		else
		{
			mTVCustomerServicePhone.setVisibility(View.GONE);
		}
		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
		// mIsShowPassword starts false, so the field starts masked and the eye icon starts
		// unselected.
		setShowPassword(mIsShowPassword);

		mIvShowPassword.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mIsShowPassword = !mIsShowPassword;
				setShowPassword(mIsShowPassword);
			}
		});

		mImgIdentifyCode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reloads the code image, or fetches a new session when the current one does not
				// need a code.
				refreshIdentifyCode();
			}
		});
	}

	/**
	 * Registers one receiver for four actions on the app-local broadcast manager; onDestroy
	 * unregisters it.
	 */
	private void initLocalBroadcast()
	{
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FINISH_ACTIVITY);
		intentFilter.addAction(ACTION_DISMISS_DIALOG);
		intentFilter.addAction(ACTION_SHOW_DIALOG);
		intentFilter.addAction("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
		mReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				String action = intent.getAction();
				Logger.d(TAG, "onReceive : action = " + action);
				if(ACTION_FINISH_ACTIVITY.equals(action))
				{
					finish();
				}
				else if(ACTION_DISMISS_DIALOG.equals(action))
				{
					dismissDialog();
				}
				else if("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG".equals(action))
				{
					// Writes into the static fields, so the next successful password login saves
					// this choice.
					mChooseOrgName = intent.getStringExtra("org_name");
					mChooseOrgFullName = intent.getStringExtra("org_full_name");
					UcLoginActivity.this.mTvLoginOrg.setText(mChooseOrgFullName);
				}
				else if(ACTION_SHOW_DIALOG.equals(action))
				{
					showDialog();
				}
			}
		};

		mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * Acts only when both the component and the login page config exist; otherwise the third-party
	 * area keeps its layout visibility.
	 */
	private void initThirdLoginView()
	{
		IConfigBean config = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
		UcComponent component = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if(component != null && config != null)
		{
			mIsShowThirdLogin = config.getPropertyBool("open_third_login", false);
			if(mIsShowThirdLogin)
			{
				mThirdLoginLayout.setVisibility(View.VISIBLE);
				List thirdLoginInfoList = UcComponentUtils.getThirdPlatformAuthFactorys();
				Logger.d(TAG, "getThirdLoginInfoList:" + thirdLoginInfoList);

				if(thirdLoginInfoList != null && thirdLoginInfoList.size() > 0)
				{
					Logger.d(TAG, "ThirdLoginInfoList size:" + thirdLoginInfoList.size());
					int valueInLine = 0;
					List<View> view = new ArrayList<View>();
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					// Packs valid entries into horizontal pages of at most three. Entries with an
					// empty platform or a non-positive logo or text id are skipped and not
					// counted, so five valid entries give pages of 3 and 2. Setting the weight sum
					// to the item count gives each item an equal share of the width.
					for(int i = 0; i < thirdLoginInfoList.size(); i++)
					{
						IThirdPlatformAuthFactory authFactory = (IThirdPlatformAuthFactory) thirdLoginInfoList.get(i);
						String platform = authFactory.getPlatform();
						int logoId = authFactory.getLogoId();
						int textId = authFactory.getTextId();
						if(!TextUtils.isEmpty(platform) && logoId > 0 && textId > 0)
						{
							ImageView imageView = getThirdLoginImageView(logoId);
							imageView.setOnClickListener(thirdLoginListener);
							imageView.setTag(platform);
							TextView textView = getThirdLoginTextView(textId);
							if(config.getPropertyBool("open_third_login_text", false))
							{
								textView.setVisibility(View.VISIBLE);
							}
							else
							{
								textView.setVisibility(View.INVISIBLE);
							}

							View loginLayout = getThirdLoginLayout(imageView, textView);
							linearLayout.addView(loginLayout, params);
							valueInLine++;
							linearLayout.setWeightSum(valueInLine);
							// 每页最多放3个
							if(valueInLine == 3 || i == thirdLoginInfoList.size() - 1)
							{
								view.add(linearLayout);
								valueInLine = 0;
								linearLayout = new LinearLayout(this);
								linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							}
						}
					}

					ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(view);
					mThirdLoginViewPager.setAdapter(thirdLoginAdapter);
				}
			}
			else
			{
				mThirdLoginLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 获取验证图片，并显示
	 */
	private void refreshIdentifyCode()
	{
		if(mSessionResult == null || mSessionResult.getOpCount() < OP_COUNT_NEED_IDENTIFY_CODE)
		{
			refreshLoginSession();
			return;
		}
		// The image address is built from the session id, so it changes whenever a new session is
		// fetched.
		String identifyCodeUri = UCManager.getInstance().getIdentifyCodeUri(mSessionResult.getSessionId());
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.general_top_icon_refresh)
				.showImageOnFail(R.drawable.general_top_icon_refresh).cacheOnDisk(true).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// Removes the disk-cached copy first, so the same address loads a new image from the
		// network instead of the old cached code.
		ImageLoader.getInstance().removeFromDiscCache(options, identifyCodeUri);
		ImageLoader.getInstance().displayImage(identifyCodeUri, mImgIdentifyCode, options, new ImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				// Disables the image while it loads so repeated taps cannot start overlapping
				// loads; every end state enables it again.
				mImgIdentifyCode.setEnabled(false);
			}

			@Override
			public void onLoadingProgress(long current, long total)
			{
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				mImgIdentifyCode.setEnabled(true);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				mImgIdentifyCode.setEnabled(true);
				// A new image means any code typed earlier no longer matches, so the field is
				// cleared.
				mEdtIdentifyCode.setText("");
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				mImgIdentifyCode.setEnabled(true);
			}
		});
	}

	/**
	 * Latest login session; null until the first fetch succeeds. The password login needs it, and
	 * a failed fetch leaves the previous value in place.
	 */
	SessionResult mSessionResult = null;

	private void refreshLoginSession()
	{
		refreshLoginSession(false);
	}

	/**
	 * At most one session fetch is kept. Starting a new one cancels the old one, and a cancelled
	 * AsyncTask does not run onPostExecute, so a late old result cannot replace a newer session.
	 */
	private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;

	/**
	 * 刷新登陆的session
	 *
	 * @param tryLogin 是否触发登陆
	 */
	private void refreshLoginSession(final boolean tryLogin)
	{
		if(mAsyncTask != null)
		{
			mAsyncTask.cancel(true);
		}
		mAsyncTask = new AsyncTask<Void, Void, SessionResult>()
		{
			@Override
			protected SessionResult doInBackground(Void... voids)
			{
				SessionResult result = null;
				try
				{
					// A ResourceException is logged and yields null, which onPostExecute reports
					// as the network being unavailable.
					result = UCManager.getInstance().getSession(UCSessionType.LOGIN);
				}
				catch(ResourceException e)
				{
					Logger.w(TAG, e.getMessage() + "");
				}
				return result;
			}

			@Override
			protected void onPostExecute(SessionResult sessionResult)
			{
				if(sessionResult != null)
				{
					mSessionResult = sessionResult;
					mEdtIdentifyCode.setText("");

					// With 3 or more operations the code row is shown and its image loaded, and no
					// automatic login happens. Otherwise the row is hidden and, when tryLogin is
					// set, the click is repeated.
					if(sessionResult.getOpCount() >= OP_COUNT_NEED_IDENTIFY_CODE)
					{
						mIdentifyCodeLayout.setVisibility(View.VISIBLE);
						refreshIdentifyCode();
					}
					else
					{
						mIdentifyCodeLayout.setVisibility(View.GONE);
						// 如果不需要验证码，且tryLogin为true的话，立即触发登陆
						if(tryLogin && mBtnLogin != null)
						{
							mBtnLogin.performClick();
						}
					}
				}
				else
				{
					GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
				}
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * Sets the starting visibility of both clear icons: each shows only when its field has text
	 * and focus. Later text changes alone decide visibility, while focus changes recheck both text
	 * and focus.
	 */
	private void setDeleteView()
	{
		String account = mCetAccount.getText().toString();
		if(TextUtils.isEmpty(account) || !mCetAccount.isFocused())
		{
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		}
		else
		{
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		}

		String password = etPsw.getText().toString();
		if(TextUtils.isEmpty(password) || !etPsw.isFocused())
		{
			mIvDeletePsw.setVisibility(View.INVISIBLE);
		}
		else
		{
			mIvDeletePsw.setVisibility(View.VISIBLE);
		}

		mCetAccount.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(TextUtils.isEmpty(s))
				{
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				}
				else
				{
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		etPsw.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(TextUtils.isEmpty(s))
				{
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}
				else
				{
					mIvDeletePsw.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		mCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(v == mCetAccount && hasFocus && !TextUtils.isEmpty(mCetAccount.getText().toString()))
				{
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				}

			}
		});

		etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(v == etPsw && hasFocus && !TextUtils.isEmpty(etPsw.getText().toString()))
				{
					mIvDeletePsw.setVisibility(View.VISIBLE);
				}
				else
				{
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}

			}
		});

		mIvDeleteAccount.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mCetAccount.setText("");
				// Clearing the account field also clears the saved account, so the next launch
				// does not prefill it.
				PreferencesConfig.getInstance(UcLoginActivity.this).setAccount("");
			}
		});
		mIvDeletePsw.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				etPsw.setText("");
			}
		});
	}

	/**
	 * Sizes the logo as a square one third of the screen width; for example, a width of 1080
	 * pixels gives 360 by 360.
	 */
	private void setLogoView()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		ViewGroup.LayoutParams params = mIvLogo.getLayoutParams();
		params.width = width / 3;
		params.height = width / 3;
		mIvLogo.setLayoutParams(params);
		mIvLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	private void showDialog()
	{
		showDialog(true);
	}

	/**
	 * Set when a login dialog is requested so onResume can show it again; dismissDialog() clears
	 * it.
	 */
	private boolean mShowingLoginDialog = false;
	private ProgressDialog loginDialog;

	/**
	 * Creates the dialog once and reuses it. The custom layout can be set only after show, and its
	 * message view is filled on each call. Passing false re-shows the dialog without changing the
	 * flag, which is how onResume restores it.
	 */
	private void showDialog(boolean showingDialog)
	{
		if(showingDialog)
		{
			mShowingLoginDialog = true;
		}
		if(loginDialog == null)
		{
			loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
			loginDialog.setMessage(getString(R.string.uc_component_login_login));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
		loginDialog.setContentView(R.layout.uc_component_progress_dialog);
		TextView tv_message = (TextView) loginDialog.findViewById(R.id.message);
		tv_message.setText(R.string.uc_component_login_login);
	}

	private void dismissDialog()
	{
		dismissDialog(false);
	}

	/**
	 * false clears the restore flag; true would keep it. In this class only dismissDialog() calls
	 * it, so after onPause the flag is cleared and onResume does not show the dialog again.
	 */
	private void dismissDialog(boolean returnState)
	{
		if(!returnState)
		{
			mShowingLoginDialog = false;
		}
		if(loginDialog != null)
		{
			loginDialog.dismiss();
		}
	}

	/**
	 * 根据登陆页面的 Properties 设置提示文字、logo及注册/忘记密码入口
	 */
	private void applyPageProperties()
	{
		Map<String, Object> properties = UcComponentUtils.getPropertiesFromLoginPage();

		String accountHint = (String) properties.get("account_hint");
		if(!TextUtils.isEmpty(accountHint))
		{
			mCetAccount.setHint(accountHint);
		}

		String pswHint = (String) properties.get("psw_hint");
		if(!TextUtils.isEmpty(pswHint))
		{
			etPsw.setHint(pswHint);
		}

		String logo = (String) properties.get("logo");

		if(!TextUtils.isEmpty(logo))
		{
			replaceLogo(logo);
		}

		long userId = PreferencesConfig.getInstance(this).getUId();
		if(userId > 0)
		{
			// 先加载用户头像
			String imageUrl = CsManager.getRealAvatar(userId, "", 640);
			CsImageLoader.getInstance().displayImage(imageUrl, mIvLogo,
					new CsDisplayImageOptions.Builder().cacheOnDisk(false).displayer(new CircleBitmapDisplayer()).build(), null);
			mVWLogo.setBackgroundResource(R.drawable.skin_uc_component_bg_avatar);
		}

		boolean open_register = false;
		if(properties != null && properties.containsKey("open_register_account"))
		{
			Object openRegisterValue = properties.get("open_register_account");
			// Only a real Boolean true enables the entry; a missing key, a null value or text such
			// as "true" leaves the register link invisible.
			if(openRegisterValue != null && openRegisterValue instanceof Boolean)
			{
				open_register = (Boolean) openRegisterValue;
			}
		}

		if(open_register)
		{
			mRegisterLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mRegisterLayout.setVisibility(View.INVISIBLE);
		}

		boolean open_forget = false;
		if(properties != null && properties.containsKey("open_forget_password"))
		{
			Object openForgetValue = properties.get("open_forget_password");
			// Follows the same rule as open_register_account: only a Boolean true shows the
			// forget-password link.
			if(openForgetValue != null && openForgetValue instanceof Boolean)
			{
				open_forget = (Boolean) openForgetValue;
			}
		}
		if(open_forget)
		{
			mTvForgetPsw.setVisibility(View.VISIBLE);
		}
		else
		{
			mTvForgetPsw.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode
				+ ", data is null : " + (data == null));
		// Every result is first handed to the third-party login manager so that platform login
		// flows can finish, whatever the request code.
		ThirdLoginManager.getInstance().doActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK)
		{
			finish(); // 注册成功，关闭该页面
		}
	}

	/**
	 * 用资源名对应的图片替换logo
	 *
	 * @param logoName 资源名
	 */
	private void replaceLogo(String logoName)
	{
		int drawableId = ProtocolUtils.getDrawableId(this, logoName);
		if(drawableId > 0)
		{
			mIvLogo.setImageResource(drawableId);
			mVWLogo.setBackgroundResource(0);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Raises uc_cancel_login before the default back handling closes the screen.
		AppFactory.instance().triggerEvent(this, "uc_cancel_login", null);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.i(TAG,"UcLoginActivity-------------------onCreate------------------------");
		Log.w("appPerformance", "  UcLoginActivity  onCreate ");
		findComponents();
		int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		Logger.d(TAG, "screenOrientation=" + screenOrientation);
		if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uc_component_activity_main);
		setTitle(R.string.uc_component_login);
		Log.w("appPerformance", "  end UcLoginActivity  setContentView ");

		initComponents();

		UcComponentUtils.useDataAnalytics(this);

		initLocalBroadcast();
		Log.w("appPerformance", "  end UcLoginActivity  onCreate ");
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			mBtnLogin = null;
			mTvChooseOrg = null;
			mTvLoginOrg = null;

			if(mCetAccount != null)
			{
				mCetAccount.setText("");
				mCetAccount = null;
			}
			if(etPsw != null)
			{
				etPsw.setText("");
				etPsw = null;
			}
			mIvLogo = null;
			mIvDeleteAccount = null;
			mIvDeletePsw = null;
			mTvForgetPsw = null;
			mTvRegister = null;
			mRootLayout = null;
			mRegAndForgetLayout = null;
			mRegisterLayout = null;
			mThirdLoginLayout = null;

			mUid = null;
			loginDialog = null;
			mOrg = null;
			mInputMethodManager = null;

			if(mReceiver != null)
			{
				mLocalBroadcastManager.unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
		catch(Exception e)
		{
			Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// Reports the page end and pause to analytics, and closes the login dialog, which also
		// clears its restore flag.
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
		dismissDialog();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);

		// If a current user already exists when the screen comes back, the after-login hook runs
		// and the screen finishes from its callback.
		if(UCManager.getInstance().getCurrentUser() != null)
		{
			UcComponentUtils.afterLogin(this, new OnAfterLoginListener()
			{
				@Override
				public void onAfterLogin(Context context)
				{
					UcLoginActivity.this.finish();
				}
			});
		}
		if(mShowingLoginDialog)
		{
			showDialog(false);
		}
	}

	/**
	 * 布局高度变化时，根据登录按钮的位置决定是否显示logo、注册/忘记密码和第三方登录区域
	 */
	@Override
	public void onSizeChange(boolean isCurrentShow, int distance)
	{
		// Keeps the largest button bottom seen so far, so a shrunken layout does not lower the
		// reference point; the field is static, so the value carries over to later instances.
		buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());
		if(isCurrentShow && (buttonBottom + distance) >= mRootLayout.screenHeight)
		{
			mVWLogo.setVisibility(View.GONE);
			mRegAndForgetLayout.setVisibility(View.INVISIBLE);
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			mVWLogo.setVisibility(View.VISIBLE);
			mRegAndForgetLayout.setVisibility(View.VISIBLE);
			if(mIsShowThirdLogin)
			{
				mThirdLoginLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

	}

	/**
	 * Remembers the selection, switches between plain text (null transformation) and masked text,
	 * and then restores the selection so the cursor does not move when the user toggles.
	 */
	private void setShowPassword(boolean isShowPassword)
	{
		mIvShowPassword.setSelected(isShowPassword);
		int s = etPsw.getSelectionStart();
		int e = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
		etPsw.setSelection(s, e);
	}

	/**
	 * Sends the login analytics event first. With identity choice enabled, the org nodes are
	 * loaded in the background: more than one node opens the choose-identity page and finishes,
	 * while zero or one runs the after-login hook and finishes in its callback. Without identity
	 * choice the hook runs directly.
	 */
	private void successLogin()
	{
		EventAnalyzeUtil.sendLoginEvent(UcLoginActivity.this, UCManager.getInstance().getCurrentUser());
		if(mOpenChooseIdentity)
		{
			new AsyncTask<Void, Void, List<OrgNode>>()
			{
				@Override
				protected List<OrgNode> doInBackground(Void... params)
				{
					return UcComponentUtils.getNodeItems();
				}

				@Override
				protected void onPostExecute(List<OrgNode> nodeVos)
				{
					super.onPostExecute(nodeVos);
					if (nodeVos != null && nodeVos.size() > 1)
					{
						ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
						if (component != null)
						{
							component.goPage(UcLoginActivity.this, new PageUri("cmp://com.nd.sdp.uc_component/choose_identity"));
						}
						finish();
					}
					else
					{
						UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener()
						{

							@Override
							public void onAfterLogin(Context context)
							{
								finish();
							}
						});
					}
				}
			}.execute();
		}
		else
		{
			UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener()
			{

				@Override
				public void onAfterLogin(Context context)
				{
					finish();
				}
			});
		}
	}


}
