/*
 * Keeps one process-wide account session: it logs users in by password, session-encrypted
 * password, mobile or email registration, or a third-party platform, and stores the result as the
 * current user with its MAC token. Every successful login passes through
 * convertLoginResultToCurUser, which builds the CurrentUser, saves it to the user store in the
 * main process only, and registers this class's before-send and error handlers with
 * SecurityDelegate. From then on each outgoing request is signed in getMACContent with an
 * HMAC-SHA256 over nonce, method, path and host. The nonce time is an estimate of server time: the
 * server time received at login plus the device's monotonic time elapsed since then. Token-error
 * responses are routed back here to refresh the token, resync the clock, retry, or clear the
 * login. Processes other than the main one never touch the store: they bind to a service, read the
 * current user through it, and ask it to refresh or resync, waiting at most ten seconds.
 */
package com.nd.smartcan.accountclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.GetServerTimeResult;
import com.nd.smartcan.accountclient.core.ILoginCallback;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.CurrentUserDao;
import com.nd.smartcan.accountclient.dao.CurrentUserDaoContentProviderImpl;
import com.nd.smartcan.accountclient.dao.CurrentUserDaoLocalImpl;
import com.nd.smartcan.accountclient.dao.OrgNodeCacheDao;
import com.nd.smartcan.accountclient.dao.OrganizationCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.accountclient.proxy.UCManagerProxy;
import com.nd.smartcan.accountclient.proxy.UCSessionType;
import com.nd.smartcan.accountclient.proxy.impl.UCManagerProxyImpl;
import com.nd.smartcan.accountclient.receiver.LoginCancelReceiver;
import com.nd.smartcan.accountclient.receiver.LoginFailReceiver;
import com.nd.smartcan.accountclient.receiver.LoginSuccessReceiver;
import com.nd.smartcan.accountclient.service.IUcCallback;
import com.nd.smartcan.accountclient.service.UcServiceClient;
import com.nd.smartcan.accountclient.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.smartcan.accountclient.thirdLogin.ThirdPlatformAuthFactoryManager;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.utils.DesUtil;
import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.ICalculateMACContent;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号Manager 单例类
 *
 */
public final class UCManager implements ICalculateMACContent {
	/**
	 * Session types sent as session_type by getSession(int); the deprecated UCSessionType overload
	 * forwards its getValue() to the same request.
	 */
	public static final int SESSIONTYPE_REGISTER = 0;// 注册
	public static final int SESSIONTYPE_LOGIN = 1;// 登录
	public static final int SESSIONTYPE_RESET_PASSWORD = 2;// 重置密码

	/**
	 * Intent action of the external SSO login activity; setSso uses it to check that such an app
	 * is installed, and startSSOLogin launches it.
	 */
	private static final String ACTION_SSO_LOGIN = "com.nd.maf.login";
	/**
	 * Broadcast sent by clearLogin when a logged-in user is cleared, carrying that user under the
	 * extra "current_user".
	 */
	private static final String ACTION_LOGOUT_SUCCESS = "com.nd.smartcan.account.logout.success";
	/**登录成功 */
	static final String ACTION_LOGIN_SUCCESS = "com.nd.smartcan.account.login.success";
	/* Login 实现类 */
	private Login mLogin;

	/**
	 * Actions that the success, fail and cancel receivers in startSSOLogin filter on; the SSO app
	 * reports its outcome through these broadcasts.
	 */
	static final String ACTION_LOGIN_FAIL = "com.nd.smartcan.account.login.failed";
	static final String ACTION_LOGIN_CANCEL = "com.nd.smartcan.account.login.cancel";
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a reference to an
	 * instance that is only partly built.
	 */
	private static volatile UCManager sInstance;
	private static final String TAG = "UCManager";
	private BeforeSendHandler mBeforeHandler;
	private ErrorHandler mErrorHandler;
	private LoginFailReceiver mLoginFailReceiver;
	private LoginSuccessReceiver mLoginSuccessReceiver;
	private LoginCancelReceiver mLoginCancelReceiver;
	/**
	 * The user store starts in local mode; setSso replaces it with the content-provider
	 * implementation when SSO is enabled and the SSO app is installed.
	 */
	private CurrentUserDao mCurrentUserDao = new CurrentUserDaoLocalImpl(); // 默认是本地存储模式
	/**
	 * A null value means nobody is logged in; the MemberWrapper hook, the before-send handler,
	 * isGuest and all token operations read this field.
	 */
	private CurrentUser mCurrentUser;
	/**
	 * True only when SSO was requested and an SSO app resolves ACTION_SSO_LOGIN; it enables
	 * refreshCurrentUserFromDb.
	 */
	private boolean mIsSso = false;
	private String mOrgName;
	/**
	 * Set once in the constructor; it decides whether this instance reads and writes the user
	 * store itself or goes through the bound service.
	 */
	private boolean mIsMainProcess = true;
	/**
	 * Binding handle held only in non-main processes; releaseInstance unbinds it before dropping
	 * the singleton.
	 */
	private UcServiceClient.ServiceToken mServiceToken;
	/**
	 * Shared by refreshToken and updateServerTime, so at most one of these network updates to the
	 * token runs at a time in the main process.
	 */
	private final ReentrantLock mSyncLockToken = new ReentrantLock();
	/**
	 * Counts AUTH_UNAVAILABLE_TOKEN errors seen by the error handler; in the code shown it goes
	 * back to zero only once it passes the limit.
	 */
	private int mAuthUnavailableTokenCount = 0; // 连续AUTH_UNAVAILABLE_TOKEN错误的次数
	/**
	 * The handler retries while the count is at most 50, so errors one through 51 each retry, and
	 * the 52nd resets the count and treats the token as invalid.
	 */
	private final int MAX_AUTH_UNAVAILABLE_TOKEN_COUNT=50; // 允许连续AUTH_UNAVAILABLE_TOKEN错误的最大次数
	private OnGuestListener mOnGuestListener; //游客模式监听

	/**
	 * Handler returned by the platform factory in the last factory-based loginThirdPlatform call;
	 * activity results, intents and third-party logout are forwarded to it.
	 */
	private IThirdPlatformAuthBase mAuthBase;

	/**
	 * Null until a factory-based third-party login has been started.
	 */
	public IThirdPlatformAuthBase getAuthBase(){
		return mAuthBase;
	}

	/**
	 * Fields come back from the server encrypted with the session key; they are decrypted in place
	 * so the caller converts plain values. Nothing is done when there is no session key, so
	 * results of unencrypted logins pass through unchanged.
	 */
	private void decryptLoginResult(LoginResult loginResult, String sessionKey) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException,
			IllegalBlockSizeException {
		if (loginResult != null && !TextUtils.isEmpty(sessionKey)) {

			String macKey = DesUtil.decrypt(sessionKey, loginResult.getMacKey());
			loginResult.setMacKey(macKey);

			String uid = DesUtil.decrypt(sessionKey, loginResult.getUid());
			loginResult.setUid(uid);

			/* item id */
			if (!TextUtils.isEmpty(loginResult.getUserItems())) {
				String userItems = DesUtil.decrypt(sessionKey, loginResult.getUserItems());
				loginResult.setUserItems(userItems);
			}
		}
	}

	/**
	 * Removes the previous refresh token once refreshToken has stored the new token pair.
	 * Before-send is disabled so no MAC header is attached, the request is tried once, and a
	 * failure is only logged because the new token is already in use.
	 */
	private void deleteRefreshToken(String refreshToken) {
		ClientResource resource = new ClientResource("${UCBaseUrl}refresh_tokens/${refresh_token}");
		resource.setUseBeforeSend(false);
		try {
			resource.setRetryAttempts(1);
			/* arguments */
			resource.bindArgument("refresh_token", refreshToken);
			resource.delete();
		} catch (ResourceException e) {
			Logger.w(TAG, "删除RefreshToken失败，不影响使用" + e.getMessage());
		}

	}

	/**
	 * Only the main process owns the user store; in other processes the row belongs to the service
	 * side, so nothing is deleted here.
	 */
	private void deleteUserFromDB(long uid) {
		// 如果是主进程
		if (mIsMainProcess) {
			mCurrentUserDao.delete(uid);
		}
	}

	/** token失效监听 */
    private OnInvalidTokenListener mOnInvalidTokenListener = null;

	/**
	 * Clears the login first so that the listener already sees a logged-out state. A listener
	 * exception is caught and logged, so the error handler that called this still returns
	 * normally.
	 */
	private void doInvalidToken() {
        //首先登出，清除登录数据
        clearLogin();
        //then notify
        if(mOnInvalidTokenListener != null){
			Logger.d(TAG, "onInvalidToken start");
			long startMs = System.currentTimeMillis();
            try {
                mOnInvalidTokenListener.onInvalidToken();
            }catch (Exception e){
				Logger.e(TAG, "onInvalidToken error"+e.getMessage());
            }
			Logger.d(TAG, "onInvalidToken end, time=" + (System.currentTimeMillis() - startMs) + "ms");
        }

	}
	/**
	 * Key and content are turned into bytes with the platform default charset. Base64.DEFAULT ends
	 * the output with a newline, which trim removes before the value goes into a header. Any
	 * failure is logged and yields an empty string.
	 */
	private static String encryptHMac256(String content, String key) {
		String bRet = "";
		try {
			// algorithm 是算法名字
			SecretKey ks = new SecretKeySpec(key.getBytes(), "HmacSHA256");
			Mac mac = Mac.getInstance(ks.getAlgorithm());
			mac.init(ks);
			bRet = Base64.encodeToString(mac.doFinal(content.getBytes()), Base64.DEFAULT).trim();
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
		return bRet;
	}
	/**
	 * Each character is drawn with SecureRandom from a 62-symbol alphabet (a-z, A-Z, 0-9); with
	 * len 8 that gives 62^8 possible codes. A len of zero or less returns an empty string.
	 */
	private static String generateMixRandomCode(int len) { // len为生成的验证码的长度
		char[] codeSeq = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
				's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L','M',
				'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6',
				'7', '8', '9' };
		Random r = new SecureRandom();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < len; i++) {
			builder.append(codeSeq[r.nextInt(codeSeq.length)]);
		}
		return builder.toString();
	}
	/**
	 * Double-checked locking: the unlocked check avoids synchronizing on every call, and the
	 * second check inside the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static UCManager getInstance() {
		if (sInstance == null) {
			synchronized (UCManager.class) {
				if (sInstance == null) {
					sInstance = new UCManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Turns the JSON from the public getMACContent into an Authorization value of the form ` MAC
	 * id="<token>",nonce="<nonce>",mac="<mac>"`, with a leading space. It returns null when no one
	 * is logged in or the JSON cannot be parsed.
	 */
	private String getMACContent(IRequestDelegate delegate) {
		String macContent = null;
		String result = getMACContent(delegate, false);
		if (!TextUtils.isEmpty(result)) {
			String access_token;
			String nonce;
			String mac;
			try {
				JSONObject jObject = new JSONObject(result);
				access_token = jObject.getString("access_token");
				mac = jObject.getString("mac");
				nonce = jObject.getString("nonce");
				macContent = " MAC id=\"" + access_token + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";
			} catch (JSONException e) {
				Logger.w(TAG, "getMACContent:" + e.getMessage());
			}

		}
		return macContent;

	}

	/**
	 * Builds the body for mobile registration. The password is encrypted by the proxy before it is
	 * stored. Optional strings are added only when non-empty, and node_id only when positive, so
	 * the default of 0 used by the shorter overloads is left out.
	 */
	@NonNull
	private Map<String, Object> getRegisterParamMap(String mobile, String password, String checkCode, String orgName,String realm, String userName, String nickName, long nodeId, String countryCode) {
		Map<String, Object> requestParamMap = new HashMap<>();

		requestParamMap.put("mobile", mobile);

		password = getUCManagerProxy().encrypt(password);
		requestParamMap.put("password", password);
		requestParamMap.put("mobile_code", checkCode);
		if(!TextUtils.isEmpty(orgName)) {
			requestParamMap.put("org_name", orgName);
		}
		if(!TextUtils.isEmpty(realm)) {
			requestParamMap.put("realm", realm);
		}
		if(!TextUtils.isEmpty(userName)) {
			requestParamMap.put("user_name", userName);
		}
		if(!TextUtils.isEmpty(nickName)) {
			requestParamMap.put("nick_name", nickName);
		}
		if(nodeId >0) {
			requestParamMap.put("node_id", nodeId);
		}
		if(!TextUtils.isEmpty(countryCode)) {
			requestParamMap.put("country_code", countryCode);
		}
		return requestParamMap;
	}

	/**
	 * Built once and reused, so the same instance can later be removed by clearLoginState.
	 */
	private void initBeforeSendHandler() {
		if (mBeforeHandler == null) {
			mBeforeHandler = new BeforeSendHandler() {

				@Override
				public void handle(IRequestDelegate delegate) throws ResourceException {
					// A guest with an org name and no logged-in user is identified by an Orgname
					// header. In every other case the request carries a MAC Authorization header,
					// which is null when there is no token.
					if(mIsGuestMode && !TextUtils.isEmpty(mOrgName) && mCurrentUser == null){
						delegate.setRequestHead("Orgname", mOrgName);
					}else {
						delegate.setRequestHead("Authorization", getMACContent(delegate));
					}
				}

			};
		}
	}

	/**
	 * Built once and reused. It returns 1 to ask for the request to be sent again and 0 to let the
	 * error through, depending on the server error code.
	 */
	private void initErrorHandler() {
		if (mErrorHandler == null) {
			mErrorHandler = new ErrorHandler() {

				@Override
				public int handle(IRequestDelegate delegate, ResourceException resourceException) {
					int retryRequest = 0; // 0：不重试，1：重试请求
					ExtraErrorInfo errInfo = resourceException.getExtraErrorInfo();
					// Errors without a server code, such as network failures, fall through with
					// retryRequest 0.
					if (errInfo != null && !TextUtils.isEmpty(errInfo.getCode())) {

						// Expired token: after a refresh, retry only if refreshToken did not
						// throw. In a non-main process refreshToken returns without throwing even
						// when the service fails or times out, so a retry is still requested.
						if (errInfo.getCode().equals(Code.AUTH_TOKEN_EXPIRED.getCode())) {
							try {
								// 刷新accesstoken
								UCManager.this.refreshToken();
								retryRequest = 1;
							} catch (AccountException e) {
								Logger.w(TAG, "ErrorHandler.handle:" + e.getErrorMessage());
							}

						} else if (errInfo.getCode().equals(Code.AUTH_INVALID_TIMESTAMP.getCode())) {
							// 校准服务器时间
							try {
								UCManager.this.updateServerTime();
								retryRequest = 1;
							} catch (AccountException e) {
								Logger.w(TAG, "ErrorHandler.handle:" + e.getErrorMessage());
							}
						} else if (errInfo.getCode().equals(Code.AUTH_INVALID_TOKEN.getCode())) {
                            //token和登录态无效，需要重新登录
							doInvalidToken();
						}else if(errInfo.getCode().equals(Code.GUEST_ACCESS_DENIED.getCode())){
							//游客模式，接口对游客禁用
							if(mOnGuestListener !=null){
								Logger.d(TAG, "onGuestAccessDenied start");
								long startMs = System.currentTimeMillis();
								try {
									mOnGuestListener.onGuestAccessDenied();
								}catch (Exception e){
									Logger.e(TAG, "onGuestAccessDenied error"+e.getMessage());
								}
								Logger.d(TAG, "onGuestAccessDenied end, time=" + (System.currentTimeMillis() - startMs) + "ms");
							}
						} else if (errInfo.getCode().equals(Code.AUTH_UNAVAILABLE_TOKEN.getCode())) {
							// AUTH_UNAVAILABLE_TOKEN ，对延时退出做一个调整
							if (mAuthUnavailableTokenCount <= MAX_AUTH_UNAVAILABLE_TOKEN_COUNT){
								mAuthUnavailableTokenCount++;
								Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数："+mAuthUnavailableTokenCount);
								retryRequest = 1;
							}else {
								Logger.w(TAG, "AUTH_UNAVAILABLE_TOKEN次数："+mAuthUnavailableTokenCount+"，超过50,通知Token失效");
								mAuthUnavailableTokenCount = 0;
								doInvalidToken();
							}
						}


					}
					return retryRequest;
				}

			};
		}
	}

	/**
	 * An upgrade is needed when the table version recorded by DbConfManager is lower than the
	 * version in UCManagerConstant; equal or higher versions are left alone.
	 */
	private boolean isDBNewVersion() {
		int oldVer = DbConfManager.shareInstance().getVersion(UCManagerConstant.getTableName());
		int newVer = UCManagerConstant.getVersion();
		Logger.d(TAG, "oldVer = " + oldVer);
		Logger.d(TAG, "newVer = " + newVer);
		return oldVer < newVer;
	}

	/**
	 * Looks only at activities that match the action with the default category; an empty result
	 * means no SSO app is installed.
	 */
	private static boolean isSSOAppInstalled(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Estimates the current server time and compares it with the token's expiry. With no user or
	 * no token it answers false, treating that case as not expired.
	 */
	private boolean isTokenExpire() {
		if (null == mCurrentUser || null == mCurrentUser.getMacToken()) {
			return false;
		}

		// Example: the server time at login is 1,000,000 ms, the login was recorded at
		// elapsedRealtime 5,000, and now is 65,000, giving 65,000 - 5,000 + 1,000,000 = 1,060,000
		// ms of estimated server time.
		long currentTime = SystemClock.elapsedRealtime() - getCurrentUser().getLoginTime() + getCurrentUser().getMacToken().getCurrentTime().getTime();

		long expireTime = mCurrentUser.getMacToken().getExpireAt().getTime();

		return currentTime >= expireTime;
	}

	/**
	 * 第三方登录
	 * @param activity
	 * @param orgName
	 * @param node_id
	 * @param listener
	 * @param authBase
	 */
	private IThirdPlatformAuthBase loginThirdPlatform(final Activity activity, final String orgName, final long node_id, final LoginCallback listener,
									   IThirdPlatformAuthBase authBase) {
		// Runs the platform's own authorization and then logs in to, or binds with, the account
		// server using the returned user id and access token. A null authBase does nothing and is
		// returned as is.
		LogHandler.d(TAG, "ThirdPlatformAuthBase is null : "+(authBase == null));
		if (authBase != null) {
			try {
				authBase.doAuth(activity, new IThirdPlatformLoginListener() {

					@TargetApi(Build.VERSION_CODES.CUPCAKE)
					@Override
					public void onSuccess(IThirdPlatformLoginInfo loginInfo, int platform, IThirdLoginParam tpLoginParam) {
						JSONObject jEtra;
						// login_type from the caller's extra info decides the path: 1 binds the
						// platform account to the current user, and anything else logs in. A parse
						// error leaves it at 0.
						int loginType = 0; //登录类型 0普通登录 1强制绑定登录
						String extraBody = "";
						try {
							jEtra = new JSONObject();
							// When extra info is present, its whole JSON object becomes the extra
							// body, so its other keys are sent along with org_name and node_id.
							if (!TextUtils.isEmpty(tpLoginParam.getExtraInfo())) {
								JSONObject jObject = new JSONObject(tpLoginParam.getExtraInfo());
								loginType = jObject.getInt("login_type");
								jEtra = jObject;
							}
							if (!TextUtils.isEmpty(orgName)) {
								jEtra.put("org_name", orgName);
							}
							// Zero is kept and only negative values are dropped, so the -1 passed
							// by the shorter overloads means "no node".
							if (node_id >= 0) {
								jEtra.put("node_id", node_id);
							}
							// With no keys, extraBody stays empty, and the builders of the request
							// body then append nothing.
							if (jEtra.length() >= 1) {
								extraBody = jEtra.toString();
							}
						} catch (JSONException e) {
							Logger.w(TAG, "loginThirdPlatform:"+e.getMessage());
						}
						if (loginType==1){//强制绑定登录
							bindThirdPlatformToUc(extraBody, loginInfo.getUserID(), tpLoginParam.getAppKey(),tpLoginParam.getPlatformType(), loginInfo.getAccessToken(), listener);
						}else {//普通登录
							loginThirdPlatformToUc(extraBody, loginInfo.getUserID(), tpLoginParam.getAppKey(),tpLoginParam.getPlatformType(), loginInfo.getAccessToken(), listener);
						}

					}

					@Override
					public void onFail(int errorCode, int step, IThirdLoginParam tpLoginParam) {
						if (listener != null) {
							// The platform error code becomes the extra code of an
							// AccountException with status -1, so callers receive one failure type
							// for both platform and server errors.
							listener.onFailed(new AccountException(new Status(-1), new ExtraErrorInfo(Integer.toString(errorCode),null,null,null,null,null)));
						}
					}

					@Override
					public void onCancel(int platform, IThirdLoginParam tpLoginParam) {
						if (listener != null) {
							listener.onCanceled();
						}
					}
				});
			} catch (ErrorParamException e) {
				// Bad parameters found before authorization starts are reported the same way, with
				// the exception's error code.
				if (listener != null) {
					listener.onFailed(new AccountException(new Status(-1), new ExtraErrorInfo(Integer.toString(e.getErrCode()), null, null, null, null, null)));
				}
			}
		}

		return authBase;
	}

	/**
	 * 第三方注销登录
	 * 
	 * @param loginInfo
	 *            登录信息(封装了用户信息)
	 */
	private void logoutThirdPlatform(IThirdPlatformLoginInfo loginInfo) {
		// The logout runs synchronously on the calling thread and needs mAuthBase from a
		// factory-based login; when either value is missing nothing happens.
		if (loginInfo != null && mAuthBase != null) {
			mAuthBase.doLogoutSync(AppContextUtils.getContext(), loginInfo);
		}
	}

	/**
	 * Login on the network executor: the request body is built and sent off the main thread, and
	 * the result is delivered to the callback on the main thread in onPostExecute.
	 */
	private void postData (final LoginOptions loginOption, final String account,
						   final String password, final String orgName, final String sessionId, final String sessionKey, final String code, final LoginCallback callback) {

		new AsyncTask<Void, Integer, LoginResult>() {

			@Override
			protected LoginResult doInBackground(Void... params) {
				LoginResult result =null;
				String body = "";
				try {

					String accountEncrypt = account;
					String passwordEncrypt = password;

					// With a session key, account and password are DES-encrypted with it; the
					// password was already encrypted once by the proxy in login.
					if (!TextUtils.isEmpty(sessionKey)) {
						accountEncrypt = DesUtil.encrypt(sessionKey, accountEncrypt);
						passwordEncrypt = DesUtil.encrypt(sessionKey, passwordEncrypt);
					}

					// The object is left open on purpose: optional fields are appended only when
					// non-empty, and the closing brace is added at the end. quote escapes
					// user-supplied values.
					body = String.format("{\"login_name\":%s,\"password\":%s", JSONObject.quote(accountEncrypt), JSONObject.quote(passwordEncrypt));

					if (!TextUtils.isEmpty(orgName)) {
						body += String.format(",\"org_name\":%s", JSONObject.quote(orgName));
					}

					if (!TextUtils.isEmpty(sessionId)) {
						body += String.format(",\"session_id\":%s", JSONObject.quote(sessionId));
					}

					if (!TextUtils.isEmpty(code)) {
						body += String.format(",\"identify_code\":%s", JSONObject.quote(code));
					}
					// Device fields are added to every login: the unique id, a fixed device type
					// and the model name.
					body += String.format(",\"imei\":\"%s\"", DeviceInfoUtil.getUniqueIdentification(AppContextUtils.getContext()));
					body += ",\"device_type\":\"android\"";
					body += String.format(",\"device_desc\":\"%s\"", Build.MODEL);
					body += "}";
					/* login 登录请求 */
					final Login login = null != mLogin?mLogin : new LoginImpl();
					result = login.login(body, loginOption);

					decryptLoginResult(result, sessionKey);

					// A null exception is what onPostExecute treats as success.
					if (result != null) {
						result.setException(null);
					}
				} catch (ResourceException e) {
					Logger.w(TAG, "postData:"+e.getMessage());
					result = new LoginResult();
					result.setException(toAccountException(e));
				} catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException e) {
					Logger.w(TAG, "postData:"+e.getMessage());
					result = new LoginResult();
					AccountException accountException = new AccountException(new com.nd.smartcan.core.restful.Status(-1), null);
					result.setException(accountException);
				}

				return result;
			}

			@Override
			protected void onPostExecute(LoginResult result) {
				// A null result from the login implementation counts as failure with status -1.
				if (result == null) {
					if (callback != null) {
						callback.onFailed(new AccountException(new com.nd.smartcan.core.restful.Status(-1), null));
					}
				} else if (result.getException() != null) {
					if (callback != null) {
						callback.onFailed(result.getException());
					}
				} else {
					// The result is converted before the callback runs, so onSuccess receives the
					// newly stored current user.
					UCManager.this.convertLoginResultToCurUser(result, null, null);
					if (callback != null) {
						callback.onSuccess(UCManager.this.mCurrentUser);
					}
				}
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * Same flow as postData for third-party logins: ThirdLoginImpl is always used, no session
	 * decryption is done, and on success the platform login info and parameters are stored on the
	 * new current user.
	 */
	private void postDataThirdLogin(final LoginOptions loginOption, final String strBody,
						   final LoginCallback callback, final IThirdPlatformLoginInfo loginInfo, final IThirdLoginParam loginParam) {
		new AsyncTask<Void, Integer, LoginResult>() {

			@Override
			protected LoginResult doInBackground(Void... params) {
				LoginResult result = null;
				try {
					final Login login = new ThirdLoginImpl();
					result = login.login(strBody,loginOption);
				} catch (ResourceException e) {
					Logger.w(TAG, e.getMessage());
					result = new LoginResult();
					result.setException(toAccountException(e));
				}
				return result;
			}

			@Override
			protected void onPostExecute(LoginResult result) {
				if (result == null) {
					if (callback != null) {
						callback.onFailed(new AccountException(new com.nd.smartcan.core.restful.Status(-1), null));
					}
				} else if (result.getException() != null) {
					if (callback != null) {
						callback.onFailed(result.getException());
					}
				} else {
					UCManager.this.convertLoginResultToCurUser(result, loginInfo, loginParam);
					if (callback != null) {
						callback.onSuccess(UCManager.this.mCurrentUser);
					}
				}
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * In SSO mode another app can update the shared store. The in-memory user is replaced when
	 * there is none or when both tokens exist with different server times, which marks a newer
	 * login or refresh, and the handlers are then registered again.
	 */
	private void refreshCurrentUserFromDb(){
		if (mIsSso && mIsMainProcess) {
			CurrentUser dbUser = mCurrentUserDao.get();
			if (dbUser != null) {
				if ((getCurrentUser() == null)
						|| (dbUser.getMacToken() != null
						&& getCurrentUser().getMacToken() != null
						&& dbUser.getMacToken().getCurrentTime().getTime()
						!= getCurrentUser().getMacToken().getCurrentTime().getTime())) {
					setCurrentUser(dbUser);
					initSecurityDelegate();
				}
			}
		}
	}

	/**
	 * Non-main processes use the same replacement rule as refreshCurrentUserFromDb, but the user
	 * comes from the service. If either token is null an existing user is kept.
	 */
	private void refreshCurrentUserFromService() {
		if (!mIsMainProcess) {
			CurrentUser ipcUser = UcServiceClient.getCurrentUser();
			if (ipcUser != null) {
				if ((mCurrentUser == null)
						|| (ipcUser.getMacToken() != null
						&& mCurrentUser.getMacToken() != null
						&& ipcUser.getMacToken().getCurrentTime().getTime()
						!= mCurrentUser.getMacToken().getCurrentTime().getTime())) {
					mCurrentUser = ipcUser;
					initSecurityDelegate();
				}
			}
		}
	}
	/* 释放单例并解绑服务 */
	public static void releaseInstance() {
		// After this call the next getInstance builds a fresh instance, which rebinds the service
		// and reloads the user.
		if(null != sInstance) {
			if (null != sInstance.mServiceToken) {
				UcServiceClient.unbindFromService(sInstance.mServiceToken);
				sInstance.mServiceToken = null;
			}
			sInstance = null;
		}
	}

	// 发送登出成功广播
	private void sendLogoutSuccessBroadcast(Context context) {
		// clearLogin sends this before clearLoginState, so the extra still holds the user who is
		// logging out.
		Intent intent = new Intent();
		intent.setAction(ACTION_LOGOUT_SUCCESS);
		intent.putExtra("current_user", UCManager.getInstance().getCurrentUser());
		Logger.d(TAG, " send broadcast login success ");
		context.sendBroadcast(intent);
	}

	/**
	 * URL arguments are bound only when nobody set them before, so values configured earlier
	 * through GlobalHttpConfig survive the construction of the singleton.
	 */
	private UCManager() {
		if (GlobalHttpConfig.getArgument("UCBaseUrl") == null) {
			GlobalHttpConfig.bindArgument("UCBaseUrl", MAFUri.getUcServerUrl() + "v0.93/");
		}


		// 客服获取sessionId请求地址
		if (GlobalHttpConfig.getArgument("CSSessionUrl") == null) {
			GlobalHttpConfig.bindArgument("CSSessionUrl", MAFUri.getCsSessionUrl() + "v0.1/");
		}

		// 自定义头像，和获取验证码
		if (GlobalHttpConfig.getArgument("CSBaseUrl") == null) {
			GlobalHttpConfig.bindArgument("CSBaseUrl", MAFUri.getCsBaseUrl() + "v0.1/");
		}

		// The process check runs before anything else in the constructor, because it decides
		// between loading the store and binding the service.
		mIsMainProcess = UCUtil.isMainProcess();
		Logger.w(TAG, "进程名："+ UCUtil.getProcessName()+",主进程："+mIsMainProcess);
		// The main process upgrades the table before the first read so that reading an old row
		// layout does not fail.
		if(mIsMainProcess){
			//数据升级
			if(isDBNewVersion()){
				DbConfManager.shareInstance().updateTable(UCManagerConstant.UCMANAGER_JSON_DB);
			}
			this.initCurrentUserFromDBIfExisted();
		}else{
			// Other processes never open the store; getCurrentUser reads the user through this
			// binding.
			mServiceToken = UcServiceClient.bindToService(AppContextUtils.getContext());
		}

		//memberwrapper
		MemberWrapper.instance().setImplement(new IMember(){

			@Override
			public String memberSeq() {
				return isLogin() && mCurrentUser.getUser()!= null? String.valueOf(mCurrentUser.getUser().getUid()) : "";
			}

			@Override
			public boolean isLogin() {
				return mCurrentUser != null;
			}

			@Override
			public String getId() {
				return memberSeq();
			}
		});

	}

	/**
	 * Copies status and extra error info so that callers get account errors in a single type.
	 */
	private static AccountException toAccountException( ResourceException resourceException){
		AccountException exception = new AccountException(resourceException.getStatus(), resourceException.getExtraErrorInfo());
		return exception;
	}
	/**
	 * 将第三方帐号绑定到当前用户
	 * @param extraInfo
	 * @param openID
	 * @param appKey
	 * @param platform
	 * @param accessToken
	 * @param callback
	 */
	public void bindThirdPlatformToUc(final String extraInfo, String openID, String appKey, String platform, String accessToken,
									  final LoginCallback callback) {

		// Binds a platform account to the logged-in user. Values are placed into the JSON text as
		// they are. On success the callback receives the existing current user, which is left
		// unchanged.
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(String.format("{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\""
				, openID, appKey, platform, accessToken));
		if (!TextUtils.isEmpty(extraInfo)){
			strBuilder.append(",");
			// The outer braces of extraInfo are removed so its fields join this object; for
			// example {"org_name":"x"} is appended as "org_name":"x".
			String afterDeletaInfo= extraInfo.substring(1, extraInfo.length()-1);
			strBuilder.append(afterDeletaInfo);
		}
		final StringBuilder body = strBuilder.append("}");
		new AsyncTask<Void, Integer, LoginResult>() {

			@Override
			protected LoginResult doInBackground(Void... params) {
				LoginResult result = null;
				try {
					ClientResource resource = new ClientResource("${UCBaseUrl}users/${user_id}/third_users");
					// The path uses getCurrentUserId, which is 0 when nobody is logged in.
					resource.bindArgument("user_id", getCurrentUserId());
					resource.addField(body.toString());
					result = (LoginResult) resource.post(new LoginResult.LoginResultConverter());
				} catch (ResourceException e) {
					Logger.w(TAG, e.getMessage());
					result = new LoginResult();
					result.setException(toAccountException(e));
				}
				return result;
			}

			@Override
			protected void onPostExecute(LoginResult result) {
				if (result == null) {
					if (callback != null) {
						callback.onFailed(new AccountException(new com.nd.smartcan.core.restful.Status(-1), null));
					}
				} else if (result.getException() != null) {
					if (callback != null) {
						callback.onFailed(result.getException());
					}
				} else {
					if (callback != null) {
						callback.onSuccess(UCManager.this.mCurrentUser);
					}
				}
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * 清除所有类型缓存
	 */
	public void clearCache() {

		(new OrganizationCacheDao()).clearListCache();
		(new OrganizationCacheDao()).clearDetailCache();
		(new OrgNodeCacheDao()).clearListCache();
		(new OrgNodeCacheDao()).clearDetailCache();
		(new UserCacheDao()).clearListCache();
		(new UserCacheDao()).clearDetailCache();
	}
	
	/**
	 * 清除登录信息，不包括销毁SSO广播
	 * 
	 */
	public void clearLogin() {
		// Same as clearLogin(true): the logout broadcast is sent when a user was logged in.
		clearLogin(true);
	}

	/**
	 * 清除登录信息
	 * @param notifyMafLogoutSuccess 是否发送登出通知
	 */
	public void clearLogin(boolean notifyMafLogoutSuccess) {
		// The store row and the broadcast depend on a user being present, but the in-memory state
		// is cleared either way.
		if (null != mCurrentUser) {
			// 清除老数据
			deleteUserFromDB(getCurrentUserId());
			if(notifyMafLogoutSuccess){ // 是否发送登出广播
				sendLogoutSuccessBroadcast(AppContextUtils.getContext());
			}
		}
		// 清除用户内存数据
		clearLoginState();
	}

    /**
     * 清除登录状态
     */
	public void clearLoginState() {
		// 删除安全代理
		if (!mIsGuestMode) {
			SecurityDelegate.getInstance().deleteBeforeSendHandler(mBeforeHandler);
			SecurityDelegate.getInstance().deleteErrorHandler(mErrorHandler);
		}
		// 清除用户内存数据
		mCurrentUser = null;
	}

	/**
	 * CurrentUser resultToCurUser
	 */
	protected void convertLoginResultToCurUser(LoginResult result, IThirdPlatformLoginInfo loginInfo, IThirdLoginParam tpLoginParam) {
		// Results that are null or carry an exception are ignored, so callers can pass every
		// outcome here. A success replaces the current user, saves it and registers the handlers.
		if (result != null && result.getException() == null) {
			mCurrentUser = new CurrentUser();
			// The decrypted uid text becomes the numeric User id through StringUtils.toLong.
			User userInfo = new User(StringUtils.toLong(result.getUid()));
			mCurrentUser.setUserInfo(userInfo);

			MacToken macToken = new MacToken();
			macToken.setAccessToken(result.getAccessToken());
			macToken.setRefreshToken(result.getRefreshToken());
			macToken.setExpireAt(result.getExpireAt());
			macToken.setMacKey(result.getMacKey());
			macToken.setMacAlgorithm(result.getMacAlgorithm());
			macToken.setCurrentTime(result.getServerTime());
			mCurrentUser.setMacToken(macToken);
			// 记录登录时的客户端单调时钟
			long cur_time = SystemClock.elapsedRealtime();
			mCurrentUser.setLoginTime(cur_time);

			// Third-party data is stored only when both parts are given; that is what
			// isloginThirdPlatform later checks.
			if (null != loginInfo && null != tpLoginParam) {
				mCurrentUser.setTPLoginInfo(loginInfo);
				mCurrentUser.setTPLoginParam(tpLoginParam);
			}
			/* set user item if has */
			if (!TextUtils.isEmpty(result.getUserItems())) {
				String userItemsStr = result.getUserItems();
				// A comma list such as "101,abc,103" adds 101 and 103 as associated users; "abc"
				// is logged and skipped.
				String[] uids = TextUtils.split(userItemsStr, ",");
				for (String uidStr : uids) {
					try {
						long uid = Long.parseLong(uidStr);
						mCurrentUser.getAssociateUsers().add(uid);
					} catch (NumberFormatException e) {
						Logger.w(TAG, e.getMessage());
					}
				}
			}
			// Saved before the handlers are registered, so a store refresh triggered by the next
			// signed request already finds this user.
			saveUserToDB(mCurrentUser, true);

			initSecurityDelegate();
		}
	}

	/**
	 * @param requestCode
	 *            requestCode
	 * @param resultCode
	 *            resultCode
	 * @param data
	 *            data
	 */
	public void doActivityResult(int requestCode, int resultCode, Intent data) {
		// Platform SDKs that return through onActivityResult need this forward; without an earlier
		// factory-based login nothing happens.
		if (mAuthBase != null) {
			mAuthBase.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 根据uid获取头像，环境是当前环境
	 *
	 * @param uid
	 *            uid
	 * @param personPhotoToken
	 *            personPhotoToken
	 * @param sizeType
	 *            大小
	 * @return
	 */
	public String getAvatarWithUid(long uid, String personPhotoToken, int sizeType) {

		// Builds the avatar URL for the currently configured environment, while the InEnvProduct
		// variant below asks the DAO for the production one.
		UserAvatarDao userAvatarDao = new UserAvatarDao();
		String url = userAvatarDao.getAvatar(uid, personPhotoToken, sizeType);
		return url;
	}

	/**
	 * 根据uid获取头像，环境是生产环境
	 *
	 * @param uid
	 *            uid
	 * @param personPhotoToken
	 *            personPhotoToken
	 * @param sizeType
	 *            大小
	 * @return
	 */
	public String getAvatarWithUidInEnvProduct(long uid, String personPhotoToken, int sizeType) {
		UserAvatarDao userAvatarDao = new UserAvatarDao();
		String url = userAvatarDao.getAvatarInEnvProduct(uid, personPhotoToken, sizeType);
		return url;
	}

	/**
	 * 获取验证码URL
	 * 
	 */
	public String getCheckCodeImageUrl() {
		return null;
	}

    /**
     * 客服下载预处理apihost agent
     * @return
     */
    public String getCsDownPreHostAgent() {
        // Null until setCsDownPreHostAgent stores a non-empty value.
        return csDownPreHostAgent;
    }
    private String csDownPreHostAgent = null;
	/**
	 * 获取当前用户
	 * 
	 * @return CurrentUser
	 */
	public CurrentUser getCurrentUser() {
		//非主进程从服务获取当前用户信息
		refreshCurrentUserFromService();
		// In a non-main process each call may ask the service for the user, so this getter can
		// cross processes; in the main process it only returns the field.
		return mCurrentUser;
	}

    /**
     * 返回当前用户id
     * @return 当前用户id
     */
    public long getCurrentUserId(){
        // Returns 0 both when nobody is logged in and when the current user has no User object.
        CurrentUser currentUser = getCurrentUser();
        long uid = 0;
        if(currentUser != null){
            if(currentUser.getUser()!= null){
                uid = currentUser.getUser().getUid();
            }

        }

        return uid;
    }

	/**
	 * 当前主机地址所属的环境 <ul> <li>根据url地址获取</li> <li>如果地址与定义中的地址全异，则返回null</li>
	 * </ul>
	 * 
	 * @return 环境或null
	 */
	public UCEnv getEnv() {
		// Each environment's server URL is checked as a substring in a fixed order and the first
		// match wins, so Product is tried before the others. A base URL matching none of them
		// gives null.
		UCEnv env = null;
		String baseUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
		if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Product))) {
			env = UCEnv.Product;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Development))) {
			env = UCEnv.Development;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.Test))) {
			env = UCEnv.Test;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.QA))) {
			env = UCEnv.QA;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.PreProduct))) {
			env = UCEnv.PreProduct;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.AWS))) {
			env = UCEnv.AWS;
		} else if (baseUrl.contains(MAFUri.getUcServerUrl(UCEnv.PartyHome))) {
			env = UCEnv.PartyHome;
		}
		return env;
	}

	/**
	 * 获取验证码图片url
	 * 
	 * @return 验证码url
	 */
	public String getIdentifyCodeUri(String sessionId) {
		// Only builds the URL with the session id in its path; no request is sent.
		ClientResource resource = new ClientResource("${UCBaseUrl}sessions/${session_id}/identify_code");
		resource.bindArgument("session_id", sessionId);
		return resource.getURI();
	}

	@Override
	public String getMACContent(IRequestDelegate delegate, boolean isRelogin) {

		// Reads the latest token first, from the shared store in SSO mode and from the service in
		// other processes, so a token refreshed elsewhere is used to sign.
		refreshCurrentUserFromDb(); //从db中获取token信息
		refreshCurrentUserFromService();
		String strMacContent = null;
		MacToken macToken;
		if (getCurrentUser() == null || getCurrentUser().getMacToken() == null) {
			// 未登录或没有token信息
			return null;
		} else {
			macToken = getCurrentUser().getMacToken();
			String access_token = macToken.getAccessToken();

			String mac;
			String nonce;
			String macKey = macToken.getMacKey();

			// Estimated server time in ms, derived as in isTokenExpire. A nonce could look like
			// "1060000:aB3dE9xZ", the time followed by eight random characters.
			long currentTime = SystemClock.elapsedRealtime() - getCurrentUser().getLoginTime() + getCurrentUser().getMacToken().getCurrentTime().getTime();
			nonce = currentTime + ":" + generateMixRandomCode(8);
			String macString = getMac(delegate.getHost(), delegate.getURI(), UCUtil.methodToString(delegate.getMethod()), nonce, macKey);
			// Values are placed into the JSON text unescaped; the private getMACContent parses
			// this text back to build the header.
			strMacContent = String.format("{\"access_token\":\"%s\",\"mac\":\"%s\",\"nonce\":\"%s\"}", access_token,
					macString, nonce);
		}

		return strMacContent;
	}

	/**
	 * The signed text is nonce, method, path and host, each followed by a newline; changing the
	 * order or the separators changes every signature.
	 */
	protected String getMac(String host, String uriPath, String methodName, String nonce, String key) {
		StringBuilder bld = new StringBuilder();
		bld.append(nonce).append('\n').append(methodName).append('\n').append(uriPath).append('\n').append(host)
				.append('\n');
		return encryptHMac256(bld.toString(), key);
	}

	public String getOrgName() {
		return mOrgName;
	}

	public SessionResult getSession(int sessionType) throws ResourceException {
		// The device id is sent with every session request, together with the numeric session
		// type.
		String body = "{\"session_type\":" + sessionType + ",\"device_id\":\"" + DeviceInfoUtil.getUniqueIdentification(AppContextUtils.getContext()) + "\"}";
		ClientResource resource = new ClientResource("${UCBaseUrl}session");
		// Session creation is attempted once and not retried.
		resource.setRetryAttempts(1);
		resource.addField(body);
		return resource.post(SessionResult.class);
	}

	@Deprecated
	public SessionResult getSession(UCSessionType sessionType) throws ResourceException {
		// A null type is rejected before any request is made; otherwise the type's value goes to
		// the int overload.
		if (sessionType == null) {
			throw new InvalidParameterException("会话类型不可为空");
		}
		return getSession(sessionType.getValue());
	}

	private UCManagerProxy mUCManagerProxy = null;

	/**
	 * Created on first use unless setUCManagerProxy has already installed one.
	 */
	public UCManagerProxy getUCManagerProxy() {
		if (mUCManagerProxy == null) {
			mUCManagerProxy = new UCManagerProxyImpl();
		}
		return mUCManagerProxy;
	}


	public User getUserById(long uid , String orgName) throws DaoException {

		// Reads through the user DAO's cache without forcing a refresh.
		return getUserById(uid,orgName,false);
	}

	public User getUserById(long uid , String orgName, boolean forceRefresh) throws DaoException {

		return UCDaoFactory.getInstance().newUserDao().get(uid,orgName, forceRefresh);
	}


	/**
	 * @param activity
	 *            activity
	 * @param tpLoginParam
	 *            tpLoginParam
	 */
	public void handleThirdPlatformIntent(Activity activity, IThirdLoginParam tpLoginParam) {
		// Passes a returning intent to the platform handler; nothing happens before a
		// factory-based login.
		if (mAuthBase != null) {
			mAuthBase.handleIntent(activity, tpLoginParam);
		}
	}

	/**
	 * Only the main process reads the store. The loaded value is set even when it is null, so
	 * calling this with an empty store clears the in-memory user; handlers are registered only
	 * when a user is found.
	 */
	public void initCurrentUserFromDBIfExisted() {
		//非主进程操作，无需处理
		if (this.mIsMainProcess){
			CurrentUser currentUser = this.mCurrentUserDao.get();
			setCurrentUser(currentUser);
			if (currentUser != null) {
				/* 如果是存在用户信息则初始化代理 */
				this.initSecurityDelegate();
			}
		}
	}

	public void initSecurityDelegate() {
		// The handlers are built lazily and kept, so every call registers the same instances; this
		// object also becomes the MAC calculator.
		this.initBeforeSendHandler();
		this.initErrorHandler();
		SecurityDelegate.getInstance().setCalculateMACContent(this);
		SecurityDelegate.getInstance().addBeforeSendHandler(this.mBeforeHandler);
		SecurityDelegate.getInstance().addErrorHandler(this.mErrorHandler);
		LogHandler.i(TAG,"initSecurityDelegate success === ");
	}



	/**
	 * 是否是游客登陆模式
	 */
	private boolean mIsGuestMode;

	/**
	 * 是否是游客模式
	 * @return true ,是游客登陆模式；false，否
	 */
	public boolean isGuest() {
		// Guest status holds only while no user is logged in; a login ends it even if guest mode
		// stays on.
		return mIsGuestMode && getCurrentUser() == null;
	}

	/**
	 * 是否是SSO登录
	 * @return true,是sso登录模式， false,否
	 */
	public boolean isSso() {
		return this.mIsSso;
	}

	/**
	 * 判断是否使用第三方登录
	 * @return 是否使用第三方登录
	 */
	public  boolean isloginThirdPlatform() {
		// A login counts as third-party only when stored login parameters exist and have a
		// non-empty platform type.
		return getCurrentUser()!=null && getCurrentUser().getThirdLoginParam() != null && !TextUtils.isEmpty(getCurrentUser().getThirdLoginParam().getPlatformType());
	}

	/**
	 * 当前用户登录
	 * 
	 * @param account
	 *            帐号，不可为空
	 * @param password
	 *            密码，不可为空
	 * @return 登录结果
	 * @throws IllegalArgumentException
	 *             如果account和password其中有一个为空
	 */
	public LoginResult login(String account, String password, LoginOptions loginOption, String orgName)
			throws IllegalArgumentException {
		// 验证account和password,login_mode
		if (account == null || password == null) {
			// Only null is rejected; empty strings are sent on to the server.
			throw new IllegalArgumentException("input argument is wrong");
		}
		// Synchronous login: the request is posted on the calling thread and blocks until the
		// server answers. The password is encrypted by the proxy, and quote escapes each value.
		ClientResource clientResource = new ClientResource("${UCBaseUrl}tokens");

		// 构建http请求Body
		String strBody;
		if (TextUtils.isEmpty(orgName)) {
			strBody = String.format("{\"login_name\":%s,\"password\":%s}", JSONObject.quote(account),
					JSONObject.quote(getUCManagerProxy().encrypt(password)));
		} else {
			strBody = String.format("{\"login_name\":%s,\"password\":%s,\"org_name\":%s}", JSONObject.quote(account),
					JSONObject.quote(getUCManagerProxy().encrypt(password)), JSONObject.quote(orgName));
		}

		clientResource.addField(strBody);

		// A value of 0 in the options leaves ClientResource's own default for that setting.
		if (loginOption != null) {
			int connectionTimeout, readTimeout, retryAttempts, retryDelays;
			connectionTimeout = loginOption.getConnectionTimeout();
			readTimeout = loginOption.getReadTimeout();
			retryAttempts = loginOption.getRetryAttempts();
			retryDelays = loginOption.getRetryDelays();
			if (connectionTimeout != 0) {
				clientResource.setConnectionTimeout(connectionTimeout);
			}
			if (readTimeout != 0) {
				clientResource.setReadTimeout(readTimeout);
			}
			if (retryAttempts != 0) {
				clientResource.setRetryAttempts(retryAttempts);
			}
			if (retryDelays != 0) {
				clientResource.setRetryDelay(retryDelays);
			}
		}

		LoginResult loginResult = null;
		try {
			loginResult = (LoginResult) clientResource.post(new LoginResult.LoginResultConverter());


		} catch (ResourceException e) {
			// Failures are returned inside the result rather than thrown, so callers check
			// getException.
			Logger.w(TAG, "login:"+e.getMessage());
			loginResult = new LoginResult();
			loginResult.setException(toAccountException(e));
		}
		// Converting a failed result does nothing, so the current user is replaced only on
		// success.
		convertLoginResultToCurUser(loginResult, null, null);
		return loginResult;
	}

	/**
	 * 当前用户登录
	 *
	 * @param account
	 *            帐号，不可为空
	 * @param password
	 *            密码，不可为空
	 * @param orgName
	 *            组织名称
	 * @return 登录结果
	 * @throws IllegalArgumentException
	 *             如果account和password其中有一个为空
	 */
	public LoginResult login(String account, String password, String orgName) throws IllegalArgumentException {
		return login(account, password, null, orgName);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            密码
	 * @param callback
	 *            执行结果
	 */
	public void login(String account, String password, LoginCallback callback) {
		// Delegates with no org name and no options.
		login(account, password, null, callback);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            密码
	 * @param loginOption
	 *            登录参数
	 * @param orgName
	 *            组织名称
	 * @param callback
	 *            结果回调
	 * @throws IllegalArgumentException
	 */
	public void login(String account, String password, LoginOptions loginOption, String orgName, LoginCallback callback)
			throws IllegalArgumentException {
		login(account, password, loginOption, orgName, null, null, null, callback);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            密码
	 * @param loginOption
	 *            登录参数
	 * @param orgName
	 *            组织名称
	 * @param sessionId
	 *            sessionId
	 * @param sessionKey
	 *            sessionkey
	 * @param identifyCode
	 *            验证码
	 * @param callback
	 *            求回调
	 * @throws IllegalArgumentException
	 */
	public void login(String account, String password, LoginOptions loginOption, String orgName, String sessionId,
			String sessionKey, String identifyCode, LoginCallback callback) throws IllegalArgumentException {
		// The plain password is encrypted by the proxy here; loginWithEncrypt expects a value that
		// has already been through this step.
		if (account == null || password == null) {
			throw new IllegalArgumentException("input argument is wrong");
		}
		password = getUCManagerProxy().encrypt(password);
		loginWithEncrypt(account, password, loginOption, orgName, sessionId, sessionKey, identifyCode, callback);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            密码
	 * @param orgName
	 *            组织名称
	 * @param callback
	 *            结果回调
	 * @throws IllegalArgumentException
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void login(String account, String password, String orgName, LoginCallback callback)
			throws IllegalArgumentException {
		login(account, password, null, orgName, callback);
	}

	/**
	 * 第三方登录
	 *
	 * @param activity     activity
	 * @param tpLoginParam 登录参数
	 * @param listener     监听器
	 */
	public IThirdPlatformAuthBase loginThirdPlatform(Activity activity, IThirdLoginParam tpLoginParam, LoginCallback listener) throws ErrorParamException {
		// Passes no org name; the next overload adds node id -1, which the JSON builder drops.
		return loginThirdPlatform(activity, tpLoginParam, null, listener);
	}

	/**
	 * 第三方登录
	 * 
	 * @param activity
	 *            activity
	 * @param tpLoginParam
	 *            登录参数
	 * @param orgName
	 *            组织名称
	 * @param listener
	 *            监听器
	 */
	public IThirdPlatformAuthBase loginThirdPlatform(Activity activity, IThirdLoginParam tpLoginParam, String orgName, LoginCallback listener) throws ErrorParamException {
		return loginThirdPlatform(activity, tpLoginParam, orgName, -1, listener);
	}

	/**
	 * 用第三方授权后获取的userId与accessToken，登录到网盟并返回登录信息。
	 * @param activity activity
	 * @param tpLoginParam 登录参数
	 * @param orgName 组织名称
	 * @param node_id 组织id
	 * @param listener 执行结果监听器
	 * @throws ErrorParamException
	 */
	public IThirdPlatformAuthBase loginThirdPlatform(Activity activity, IThirdLoginParam tpLoginParam, String orgName, long node_id, LoginCallback listener) throws ErrorParamException {
		// The factory is looked up by platform type. Without one, null is returned, the listener
		// is never called, and any earlier mAuthBase is kept.
		IThirdPlatformAuthFactory factory = ThirdPlatformAuthFactoryManager.getInstance().getFactory(tpLoginParam.getPlatformType());
		if (factory == null) {
			LogHandler.e(TAG, "无法获取第三方登录工厂类，请检查是否加载第三方登录组件！");
			return null;
		}
		// Replaces the stored handler, so later activity results and logout go to this platform.
		mAuthBase = factory.getThirdLoginHandler(tpLoginParam);
		return loginThirdPlatform(activity, orgName, node_id, listener, mAuthBase);
	}

	/**
	 * 用第三方授权后获取的userId与accessToken，登录到网盟并返回登录信息。
	 * @param orgName 组织名称
	 * @param node_id 组织id
	 * @param userID uid
	 * @param appKey appKey
	 * @param platformType 登录类型
	 * @param accessToken token
	 * @param listener 监听
	 */
	public void loginThirdPlatform(String orgName, long node_id, final String userID, String appKey, String platformType, String accessToken,
								   final LoginCallback listener) {
		// For callers that already hold a platform user id and token: the platform SDK is skipped
		// and the account-server login is called directly. org_name is added when non-empty and
		// node_id when 0 or more.
		String loginBody = "";
		JSONObject jEtra;
		try {
			jEtra = new JSONObject();
			if (!TextUtils.isEmpty(orgName)) {
				jEtra.put("org_name", orgName);
			}
			if (node_id >= 0) {
				jEtra.put("node_id", node_id);
			}
			if (jEtra.length() >= 1) {
				loginBody = jEtra.toString();
			}
		} catch (JSONException e) {
			Logger.w(TAG, "loginThirdPlatform:"+e.getMessage());
		}
		loginThirdPlatformToUc(loginBody, userID, appKey, platformType, accessToken, listener);
	}

	/**
	 * 用第三方授权后获取的userId与accessToken，登录到网盟并返回登录信息。
	 * @param orgName 组织名称
	 * @param userID uid
	 * @param appKey appKey
	 * @param platformType 登录类型
	 * @param accessToken token
	 * @param listener 监听
	 */
	public void loginThirdPlatform(String orgName, final String userID, String appKey, String platformType, String accessToken,
								   final LoginCallback listener) {
		// Node id -1 leaves node_id out of the body.
		loginThirdPlatform(orgName, -1, userID, appKey, platformType, accessToken, listener);
	}

	/**
	 * 第三方帐号登录UC
	 * @param extraInfo 组织信息
	 * @param userID uid
	 * @param appKey appKey
	 * @param platformType 登录类型
	 * @param accessToken token
	 * @param listener 监听器
	 */
	public void loginThirdPlatformToUc(String extraInfo, String userID, String appKey, String platformType, String accessToken,
									   final LoginCallback listener) {
		// The platform user id and token are wrapped in login info and parameter objects, which
		// are stored on the current user after a successful login so that logout and
		// isloginThirdPlatform can use them.
		StringBuilder body = new StringBuilder();
		IThirdPlatformLoginInfo loginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder().setUserID(userID).setAccessToken(accessToken).build();
		IThirdLoginParam loginParam = new ThirdLoginParam.LoginParamBuilder().setAppKey(appKey)
				.setPlatFormType(platformType).build();

		// Values are placed into quotes as they are; device id, device type and model are sent as
		// in password login.
		body.append(String.format("{\"open_id\":\"%s\",\"app_id\":\"%s\",\"source_plat\":\"%s\",\"third_access_token\":\"%s\",\"imei\":\"%s\",\"device_type\":\"android\",\"device_desc\":\"%s\""
				, userID, appKey, platformType, accessToken, Tools.getUniqueIdentification(AppContextUtils.getContext()), Build.MODEL));

		if (!TextUtils.isEmpty(extraInfo)) {
			body.append(",");
			// Removes the outer braces so the extra fields merge into this object, as in
			// bindThirdPlatformToUc.
			String afterDeletaInfo = extraInfo.substring(1, extraInfo.length() - 1);
			body.append(afterDeletaInfo);
		}

		body.append("}");
		// No login options are passed, so the third-party login uses its implementation's
		// defaults.
		postDataThirdLogin(null, body.toString(), listener, loginInfo, loginParam);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            加密后的密码
	 * @param loginOption
	 *            登录选项
	 * @param callback
	 *            执行结果
	 * @throws IllegalArgumentException
	 */
	public void loginWithEncrypt(String account, String password, LoginOptions loginOption, String orgName,
			LoginCallback callback) throws IllegalArgumentException {
		loginWithEncrypt(account, password, loginOption, orgName, null, null, null, callback);
	}

	/**
	 * 以异步方式进行登录
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            加密后的密码
	 * @param sessionId
	 *            sessionId
	 * @param sessionKey
	 *            sessionkey
	 * @param identifyCode
	 *            验证码
	 * @param callback
	 *            执行结果
	 * @throws IllegalArgumentException
	 */
	public void loginWithEncrypt(String account, String password, LoginOptions loginOption, String orgName,
			String sessionId, String sessionKey, String identifyCode, LoginCallback callback)
			throws IllegalArgumentException {
		// 验证account和password,login_mode
		if (account == null || password == null) {
			// Validation happens on the caller's thread before the background task starts, so
			// misuse throws right away instead of reaching the callback.
			throw new IllegalArgumentException("input argument is wrong");
		}

		postData(loginOption, account, password, orgName, sessionId, sessionKey, identifyCode, callback);
	}

	/**
	 * 当前用户退出登录
	 * 
	 * @throws AccountException
	 */
	public void logout(Context context) throws AccountException {
		// Logs out and sends the logout broadcast.
		logout(context,true);
	}

	/**
	 * 当前用户退出登录
	 * @param context context
	 */
	public void logout(Context context, boolean parentPrecessLogoutNotify) throws AccountException {
		if (null != mCurrentUser) {
			// The token is deleted on the server using its access token in the path; this blocks
			// the calling thread.
			String logoutUrl = "${UCBaseUrl}tokens/" + mCurrentUser.getMacToken().getAccessToken();
			ClientResource clientResource = new ClientResource(logoutUrl);
			try {
				// The local state is cleared only after the server accepted the delete; if the
				// delete fails the exception is thrown and the user stays logged in.
				clientResource.delete();
				//第三方账号是否注销
				logoutThirdPlatform(mCurrentUser.getTPLoginInfo());
				clearLogin(parentPrecessLogoutNotify);
			} catch (ResourceException e) {
				Logger.w(TAG, e.getMessage());
				throw toAccountException(e);
			}
		}
	}

	/**
	 * 当前用户退出临时方案
	 */
	public void logoutForce() {
		// Clears locally first, without the logout broadcast, so the app is logged out at once;
		// the server delete and the third-party logout run afterwards on the network executor, and
		// their errors are only logged.
		if (null != mCurrentUser) {
			final String logoutUrl = "${UCBaseUrl}tokens/" + mCurrentUser.getMacToken().getAccessToken();
			/* 第三方登录退出*/
			final IThirdPlatformLoginInfo loginInfo = mCurrentUser.getTPLoginInfo();
			clearLogin(false);
			// 构建请求
			new AsyncTask<String, Void, Void>() {

				@Override
				protected Void doInBackground(String... params) {
					/* 第三方登录退出*/
					logoutThirdPlatform(loginInfo);

					ClientResource clientResource = new ClientResource(params[0]);
					try {
						clientResource.delete();
					} catch (ResourceException e) {
						Logger.w(TAG, e.getMessage());
					}
					return null;
				}
			}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), logoutUrl);
		}
	}

	/**
	 * @param context
	 */
	public void onDestory(Context context) {
		// Unregisters whichever SSO receivers exist from the given context, which has to be the
		// one startSSOLogin registered them on.
		if (mLoginSuccessReceiver != null) {
			context.unregisterReceiver(mLoginSuccessReceiver);
		}
		if (mLoginFailReceiver != null) {
			context.unregisterReceiver(mLoginFailReceiver);
		}
		if (mLoginCancelReceiver != null) {
			context.unregisterReceiver(mLoginCancelReceiver);
		}
	}

	/**
	 * 刷新accesstoken
	 * 
	 * @return boolean
	 */
	public boolean refreshToken() throws AccountException {
		// Returns true only when this thread performed the refresh. It returns false when there is
		// no refresh token, when it waited for another thread's refresh, or in a non-main process.
		boolean result =false;
		Logger.w(TAG, "刷新accessToken start");
		// 如果是主进程
		if (mIsMainProcess){
			if (getCurrentUser() != null && getCurrentUser().getMacToken() != null &&
					!TextUtils.isEmpty(getCurrentUser().getMacToken().getRefreshToken())){
				// Only one thread sends the refresh; the others block until it is done and then
				// rely on its result.
				if (mSyncLockToken.tryLock()) {
					Logger.w(TAG, "Token写锁定");
					try {
						String refreshToken = getCurrentUser().getMacToken().getRefreshToken();
						String tokenUrl = "${UCBaseUrl}tokens/" + refreshToken + "/" + "actions/refresh"
								+ "?persist=" + 1;
						ClientResource clientResource = new ClientResource(tokenUrl);
						// The refresh is not signed by the before-send handler, so an expired
						// access token cannot stop the refresh itself.
						clientResource.setUseBeforeSend(false);

						clientResource.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));

						LoginResult loginResult = null;
						try {
							// The POST has no body; the refresh token in the URL identifies the
							// session.
							loginResult = (LoginResult) clientResource.post(null, new LoginResult.LoginResultConverter());
							MacToken macToken = new MacToken();
							macToken.setAccessToken(loginResult.getAccessToken());
							macToken.setRefreshToken(loginResult.getRefreshToken());
							macToken.setExpireAt(loginResult.getExpireAt());
							macToken.setMacKey(loginResult.getMacKey());
							macToken.setMacAlgorithm(loginResult.getMacAlgorithm());
							macToken.setCurrentTime(loginResult.getServerTime());
							mCurrentUser.setMacToken(macToken);
							// The login time is reset together with the new server time, so the
							// estimated clock starts again from this response.
							mCurrentUser.setLoginTime(SystemClock.elapsedRealtime());

							saveUserToDB(mCurrentUser, true);
							// 删除refreshtoken
							deleteRefreshToken(refreshToken);
							Logger.w(TAG, "刷新accessToken end");
						} catch (ResourceException e) {
							Logger.w(TAG, "refreshToken error:" + e.getMessage());
							throw toAccountException(e);
						}
					} finally {
						Logger.w(TAG, "Token写解锁");
						mSyncLockToken.unlock();
					}
					return true;
				}else {
					Logger.w(TAG, "token正在刷新中，忽略本次调用");
					// Acquiring and releasing at once just waits for the running refresh to
					// finish, so the caller retries with the new token.
					mSyncLockToken.lock();
					mSyncLockToken.unlock();
				}
			}
		}else{ //非主进程通过服务刷新accessToken
			Logger.w(TAG, "非主进程通过服务刷新accessToken ");
			// In a non-main process the refresh runs in the service; success and error both
			// release the latch, because the new token is read through the service afterwards.
			final CountDownLatch latch = new CountDownLatch(1);
			UcServiceClient.refreshToken(new IUcCallback.Stub() {
				@Override
				public void onSuccess() throws RemoteException {
					latch.countDown();
				}

				@Override
				public void onError() throws RemoteException {
					latch.countDown();
				}
			});
			try {
				// Waits at most 10 seconds. On timeout or interrupt the method still returns
				// false, and the updated user is picked up on the next getCurrentUser.
				latch.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger.w(TAG, "UcServiceClient.refreshToken： " + e.getMessage());
			}
			Logger.d(TAG, "非主进程通过服务刷新accessToken 结束 ");
		}
		Logger.w(TAG, "刷新accessToken end");
		return result;
	}

	/**
	 * 刷新accesstoken
	 * @param refreshToken
	 *            refreshToken
	 * @return boolean
	 */
	@Deprecated
	public boolean refreshToken(String refreshToken) throws AccountException {
		// The argument is ignored; the refresh token comes from the current user.
		return refreshToken();
	}

	@Deprecated
	public User registeUser(String mobile, String password, String checkCode) throws IllegalArgumentException, AccountException {
		return registerUser(mobile, password, checkCode);
	}

	@Deprecated
	public User registeUser(String mobile, String password, String checkCode, String orgName, String realm) throws IllegalArgumentException, AccountException {
		return registerUser(mobile, password, checkCode,orgName,realm);
	}

	/**
	 * 监听游客模式反馈
	 * @param who 注册者标识
	 * @param listener 监听
	 */
	public void registerGuestListener(String who, OnGuestListener listener) {

		// who is used only for logging and to reject empty names; one listener is kept, and a new
		// one replaces the old.
		LogHandler.d(TAG, who + " 注册游客模式监听");
		if (TextUtils.isEmpty(who)) {
			LogHandler.e(TAG, "注册名不可为空，注册失败");
			return;
		}

		if (listener!= null) {
			if (mOnGuestListener != null) {
				LogHandler.d(TAG, "原游客模式监听被覆盖");
			}
			mOnGuestListener = listener;
		} else {
			LogHandler.e(TAG, "监听不可为空，注册失败");
		}
	}

	/**
	 * @param listener token失效监听
	 */
	@Deprecated
	public void registerInvalidTokenListener(OnInvalidTokenListener listener) {
		// One listener is kept; a new non-null listener replaces the old one, and null is rejected
		// with a log message.
		Logger.i(TAG, "注册Token失效监听："+listener);
		if (listener != null) {
			if (mOnInvalidTokenListener != null) {
				Logger.w(TAG,"原Token失效监听被覆盖");
			}
			mOnInvalidTokenListener = listener;
		} else {
			Logger.w(TAG,"监听不可为空");
		}
	}

	/**
	 * @param who      注册者标识
	 * @param listener token失效监听
	 */
	public void registerInvalidTokenListener(String who, OnInvalidTokenListener listener) {
		// An empty name rejects the registration before the listener is stored.
		Logger.w(TAG, who + "注册Token失效监听");
		if (TextUtils.isEmpty(who)) {
			Logger.w(TAG,"Token失效监听注册名不能为空，注册失败");
			return;
		}
		registerInvalidTokenListener(listener);
	}

	/**
	 * 注册
	 *
	 * @param account     帐号，不可为空
	 * @param password    密码，不可为空
	 * @param checkCode   验证码，不可为空
	 * @return 注册结果
	 * @throws IllegalArgumentException 如果account和password, checkCode其中之一为空
	 * @throws AccountException
	 */
	public User registerUser(String account, String password, String checkCode) throws IllegalArgumentException, AccountException {
		// Registers with no org name or realm; the longer overloads then leave out optional fields
		// and node id.
		return registerUser(account, password, checkCode, null, null);
	}

    /**
     * 注册
     *
     * @param account     帐号，不可为空
     * @param password    密码，不可为空
     * @param checkCode   验证码，不可为空
     * @param orgName     组织名称, 可空
     * @param realm       realm, 可空
     * @return 注册结果
     */

	public User registerUser(String account, String password, String checkCode, String orgName, String realm) throws IllegalArgumentException, AccountException {
		// Node id 0 is not positive, so getRegisterParamMap leaves out node_id.
		return registerUser(account, password, checkCode, orgName, realm, null, null, 0);

	}
	/**
	 * 注册
	 * @param account     帐号，不可为空
	 * @param password    密码，不可为空
	 * @param checkCode   验证码，不可为空
	 * @param orgName     组织名称, 可空
	 * @param realm       realm, 可空
	 * @param userName     用户名, 可空
	 * @param nickName     昵称, 可空
	 * @param nodeId   节点Node ID, 可空
	 */
	public User registerUser(String account, String password, String checkCode, String orgName, String realm, String userName, String nickName, long nodeId) throws IllegalArgumentException, AccountException {
		return registerUser(account,password, checkCode, orgName, realm, userName,nickName,nodeId,null);
	}

	/**
	 * 注册。 支持海外注册
	 * @param account     帐号，不可为空
	 * @param password    密码，不可为空
	 * @param checkCode   验证码，不可为空
	 * @param orgName     组织名称, 可空
	 * @param realm       realm, 可空
	 * @param userName     用户名, 可空
	 * @param nickName     昵称, 可空
	 * @param nodeId   节点Node ID, 可空
	 * @param countryCode 国家码；例如美国国家代码为+1
	 */
	public User registerUser(String account, String password, String checkCode, String orgName, String realm,
				String userName, String nickName, long nodeId, String countryCode) throws IllegalArgumentException, AccountException {
		// 验证account和password,login_mode
		if (account == null || password == null || checkCode == null) {
			// All three required values are checked here, before any encryption or request.
			throw new IllegalArgumentException();
		}
		Map<String, Object> requestParamMap = getRegisterParamMap(account, password, checkCode, orgName, realm,userName,nickName,nodeId,countryCode);
		return registerUser(requestParamMap);
	}



	/**
	 * Registration goes through the proxy, which may be replaced, and returns the User; the login
	 * state is not changed.
	 */
	public User registerUser(Map<String, Object> requestParam) throws IllegalArgumentException, AccountException {
		return getUCManagerProxy().registerUser(requestParam);
	}

	public void registerUserByEmail(@NonNull String email, @NonNull String password, String orgName ,long nodeId,
									@NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {
		// Email registration with auto_login=true: email and password are DES-encrypted with the
		// session key, and the returned login result is decrypted and becomes the current user.
		// Crypto failures are logged and not rethrown; only ResourceException reaches the caller.
		String url = "${UCBaseUrl}emails/actions/register?auto_login=true";
		ClientResource resource = new ClientResource(url);
		try {
			resource.addField("email", DesUtil.encrypt(sessionKey, email));

			// The password is encrypted by the proxy first and then with the session key, the same
			// two steps as the encrypted password login.
			resource.addField("password", DesUtil.encrypt(sessionKey, getUCManagerProxy().encrypt(password)));
			resource.addField("session_id", sessionId);
			if (!TextUtils.isEmpty(orgName)) {
				resource.addField("org_name", orgName);
			}
			// Only a positive node id is sent; the shorter overload passes 0.
			if (nodeId > 0) {
				resource.addField("node_id", String.valueOf(nodeId));
			}
			// The app's label resource and package name are sent with the registration.
			resource.addField("app_name", AppContextUtils.getContext().getString(AppContextUtils.getContext().getApplicationInfo().labelRes));
			resource.addField("app_id", AppContextUtils.getContext().getPackageName());

			resource.addHeader("uc-coll", UCUtil.getUcColl(AppContextUtils.getContext()));

			LoginResult loginResult = (LoginResult) resource.post(new LoginResult.LoginResultConverter());
			decryptLoginResult(loginResult, sessionKey);

			convertLoginResultToCurUser(loginResult, null, null);
		} catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
			Logger.e(TAG, "registerUserByEmail:"+e.getMessage());
		}
	}

	public void registerUserByEmail(@NonNull String email, @NonNull String password, String orgName,
			@NonNull String sessionId, @NonNull String sessionKey) throws ResourceException {
		//默认nodeid=0
		registerUserByEmail(email, password, orgName, 0, sessionId, sessionKey);
	}

	public void registerUserByMobile(String account, String password, String checkCode, String orgName, String realm,
									 String userName, String nickName, long nodeId,String countryCode) throws IllegalArgumentException, AccountException {
		// 验证account和password,login_mode
		if (account == null || password == null || checkCode == null) {
			// Same required-value check as registerUser; on success the new account is logged in.
			throw new IllegalArgumentException();
		}
		Map<String, Object> requestParamMap = getRegisterParamMap(account, password, checkCode, orgName, realm,userName,nickName,nodeId,countryCode);
		registerUserByMobile(requestParamMap);
	}

	public void registerUserByMobile(Map<String, Object> requestParam) throws IllegalArgumentException, AccountException {
		// The proxy returns the raw response text, which is parsed with the login converter and
		// converted; no session decryption is done on this path.
		String result = getUCManagerProxy().registerUserByMobile(requestParam);

		LoginResult loginResult = (LoginResult) new LoginResult.LoginResultConverter().toObject(result);
		convertLoginResultToCurUser(loginResult, null, null);
	}

	/**
	 * 重置密码
	 * 
	 * @param account
	 *            帐号，不可为空
	 * @param newPwd
	 *            新密码，不可为空
	 * @param checkCode
	 *            验证码，不可为空
	 * @return 重置密码结果
	 * @throws IllegalArgumentException
	 *             如果account和password, checkCode其中之一为空
	 * @throws AccountException
	 */
	public boolean resetPassword(String account, String newPwd, String checkCode) throws IllegalArgumentException,
			AccountException {
		// Delegates with no org name.
		return resetPassword(account, newPwd, checkCode, null);
	}

	/**
	 * 重置密码
	 *
	 * @param account
	 *            帐号，不可为空
	 * @param newPwd
	 *            新密码，不可为空
	 * @param checkCode
	 *            验证码，不可为空
	 * @param orgName
	 *            组织名称，可为空
	 * @return 重置密码结果
	 * @throws IllegalArgumentException
	 *             如果account和password, checkCode其中之一为空
	 * @throws AccountException
	 */
	public boolean resetPassword(String account, String newPwd, String checkCode, String orgName)
			throws IllegalArgumentException, AccountException {
		// The whole reset is handled by the proxy.
		return getUCManagerProxy().resetPassword(account, newPwd, checkCode, orgName);
	}

	public void resetPasswordByEmail(@NonNull String email, @NonNull String orgName,
									 @NonNull String sessionId, @NonNull String sessionKey) throws ResourceException{
		// The email is DES-encrypted with the session key and sent with a PUT; crypto failures are
		// logged and swallowed, and server errors propagate as ResourceException.
		try {
			final String url = "${UCBaseUrl}emails/password/actions/reset";

			ClientResource resource = new ClientResource(url);
			resource.addField("email", DesUtil.encrypt(sessionKey, email));

			resource.addField("session_id", sessionId);
			resource.addField("org_name", orgName);
			resource.put();
		} catch (InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | NoSuchPaddingException e) {
			Logger.e(TAG, "registerUserByEmail:"+e.getMessage());
		}

	}

	/**
	 * Nothing is saved for a null user or outside the main process; the second argument has no
	 * effect in this method.
	 */
	public void saveUserToDB(CurrentUser user, boolean isLoging) {
		if (user != null) {
			// 如果是主进程
			if (this.mIsMainProcess){
				this.mCurrentUserDao.save(user);
			}
		}

	}

	public List<User> searchUser(String q, int offet, int limit) throws DaoException {

		// Search is done by the user DAO, with offset and limit passed through.
		return UCDaoFactory.getInstance().newUserDao().search(q,offet,limit);
	}
	

	/**
	 * 发送短信验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param operatorType
	 *            操作类型
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public boolean sendSMSCodeToUser(String mobile, SMSOpType operatorType) throws IllegalArgumentException,
			AccountException {
		// Delegates with no country code and no org name.
		return sendSMSCodeToUser(mobile, null, operatorType, null);
	}
	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *            手机号码
	 * @param operatorType
	 *            操作类型
	 * @param orgName
	 *            组织名称
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public boolean sendSMSCodeToUser(String mobile, SMSOpType operatorType, String orgName) throws IllegalArgumentException,
			AccountException {
		return sendSMSCodeToUser(mobile, null, operatorType, orgName);
	}
	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *            手机号码
	 * @param countryCode
	 *            国家码；例如美国国家代码为+1
	 * @param operatorType
	 *            操作类型
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public boolean sendSMSCodeToUser(String mobile,String countryCode, SMSOpType operatorType) throws IllegalArgumentException,
			AccountException {
		return sendSMSCodeToUser(mobile, countryCode, operatorType, null);
	}

	/**
	 * 发送短信验证码
	 *
	 * @param mobile
	 *            手机号码
	 * @param countryCode
	 *            国家码；例如美国国家代码为+1
	 * @param operatorType
	 *            操作类型
	 * @throws IllegalArgumentException
	 * @throws AccountException
	 */
	public boolean sendSMSCodeToUser(String mobile, String countryCode ,SMSOpType operatorType, String orgName) throws IllegalArgumentException,
			AccountException {
		// SMS sending is handled by the proxy, which returns its success flag.
		return getUCManagerProxy().sendSMSCodeToUser(mobile, countryCode, operatorType, orgName);
	}
	/**
	 * 设置 UC 基本路径信息
	 * 
	 * @param baseUrl
	 *            baseUrl
	 */
	public void setBaseUrl(String baseUrl) {
		// Every resource path starting with ${UCBaseUrl} uses the new value from the next request
		// on, and getEnv reads it too.
		GlobalHttpConfig.bindArgument("UCBaseUrl", baseUrl);
	}

	/**
	 * 设置自定义头像，和获取验证码的CS服务地址
	 * 
	 * @param csUrl
	 *            csUrl
	 */
	public void setCSBaseUrl(String csUrl) {
		GlobalHttpConfig.bindArgument("CSBaseUrl", csUrl);
	}

	/**
	 * 设置客服获取sessionId 请求地址
	 * 
	 * @param csUrl
	 *            csUrl
	 */
	public void setCSSessionUrl(String csUrl) {
		GlobalHttpConfig.bindArgument("CSSessionUrl", csUrl);
	}

    /**
     * 设置下载主机ip地址，仅提供给客服下载预处理使用
     */
    public void setCsDownPreHostAgent(String who,String ip){
        // An empty ip is ignored and the previous value stays; who is only logged.
        if(!TextUtils.isEmpty(ip)) {
            Logger.w(TAG, "setCsDownPreHostAgent who " + who +" 值是 " + ip);
            csDownPreHostAgent = ip;
        }
    }
	/**
	 * 设置客服环境
	 * 
	 * @param env
	 *            env
	 */
	public void setCsEnv(UCEnv env) {
		// Changes only the two CS addresses; the main server URL stays as it is.
		setCSSessionUrl(MAFUri.getCsSessionUrl(env) + "v0.1/");
		setCSBaseUrl(MAFUri.getCsBaseUrl(env) + "v0.1/");
	}

	/**
	 * 切换当前用户
	 *
	 * @param uid
	 *            切换到的用户uid
	 */
	public void setCurrentUser(long uid) throws AccountException {
		try {
			Logger.d(TAG, "切换当前用户, uid="+ uid);
			// Switches to an associated user through the proxy; converting the result replaces the
			// token, the store row and the handlers' current user.
			LoginResult loginResult = getUCManagerProxy().setCurrentUser(uid);
			convertLoginResultToCurUser(loginResult, null, null);
		} catch (ResourceException e) {
			Logger.w(TAG, "setCurrentUser:"+e.getMessage());
			// Server failures are rethrown as AccountException with the same status and extra
			// info.
			throw new AccountException(e.getStatus(), e.getExtraErrorInfo());
		}
	}

	/**
	 * CurrentUser
	 * 
	 * @param curuser
	 *            curuser
	 */
	@Deprecated
	public void setCurrentUser(CurrentUser curuser) {
		// Only sets the field: it neither saves nor registers handlers, so callers that need
		// signing call initSecurityDelegate themselves, as the store refresh paths do.
		mCurrentUser = curuser;
	}

	/**
	 * 设置用户环境
	 * 
	 * @param env
	 */
	public void setEnv(UCEnv env) {
		// Switches all three service addresses; setUcEnv switches only the main server URL.
		setBaseUrl(MAFUri.getUcServerUrl(env) + "v0.93/");
		setCSSessionUrl(MAFUri.getCsSessionUrl(env) + "v0.1/");
		setCSBaseUrl(MAFUri.getCsBaseUrl(env) + "v0.1/");
	}

	/**
	 * @param isGuest
	 * isGuest
	 */
	public void setGuestMode(boolean isGuest) {
		// Enabling guest mode registers the handlers so guest requests get the Orgname header.
		// Disabling it only clears the flag, and the handlers stay registered.
		mIsGuestMode = isGuest;
		if(isGuest){
			this.initSecurityDelegate();
		}
	}

	/**
	 * 设置登录实现类
	 * @param who 设置者标识
	 * @param login 登录实现类
	 */
	public void setLogin(String who, Login login) {
		// who is only logged and must be non-empty. A null login is accepted and makes postData
		// fall back to LoginImpl.
		LogHandler.d(TAG, who + " 设置登录实现");
		if (TextUtils.isEmpty(who)) {
			LogHandler.e(TAG, "注册名不可为空，设置失败");
			return;
		}
			mLogin = login;
	}

	/**
	 * @param orgName
	 *            orgName
	 */
	public void setOrgName(String orgName) {
		// The org name is sent as the Orgname header for guest requests.
		mOrgName = orgName;
	}

	/**
	 * isSo
	 * 
	 * @param isSso
	 *            isSso
	 * @return boolean
	 */
	public boolean setSso(boolean isSso) {
		// 判断SSO登录应用是否已安装
		boolean isInstalled = isSSOAppInstalled(AppContextUtils.getContext(), ACTION_SSO_LOGIN);
		// SSO takes effect only when an app resolves the SSO action. The store is swapped to match
		// the result, and the user is reloaded from it, which can replace or clear the in-memory
		// user.
		Logger.i(TAG, "isSSOAppInstalled:" + isInstalled);
		mIsSso = isSso && isInstalled;
		/* 初始化dao */
		this.mCurrentUserDao = mIsSso? new CurrentUserDaoContentProviderImpl() : new CurrentUserDaoLocalImpl();
		// 如果mIsSso=true，则尝试从db获取当前用户
		this.initCurrentUserFromDBIfExisted();
		return mIsSso;
	}

	/**
	 * @param proxy
	 *            代理类
	 */
	public void setUCManagerProxy(UCManagerProxy proxy) {
		Logger.w(TAG, "设置UcManager方法代理类， 方法栈如下：");
		// Logs the caller's stack so that it can be traced who installed the proxy.
		Logger.w(TAG, Log.getStackTraceString(new Throwable()));
		mUCManagerProxy = proxy;
	}

	/**
	 * 设置当前环境
	 *
	 * @param env
	 *            生产、研发、测试
	 */
	public void setUcEnv(UCEnv env) {
		// Changes only the main server URL.
		setBaseUrl(MAFUri.getUcServerUrl(env) + "v0.93/");
	}

	/**
	 * 启动SSO登录
	 * 
	 * @param context
	 *            context
	 * @param callback
	 *            结果回调
	 * @return boolean
	 */
	public boolean startSSOLogin(Context context, ILoginCallback callback) {
		// Delegates with no org name.
		return startSSOLogin(context, null, callback);
	}

	/**
	 * 启动SSO登录
	 * 
	 * @param context
	 *            context
	 * @param orgName
	 *            组织名称
	 * @param callback
	 *            结果回调
	 * @return boolean
	 */
	public boolean startSSOLogin(Context context, String orgName, ILoginCallback callback) {
		// Returns false without doing anything when SSO cannot be used.
		if (setSso(true)) {
			// A null callback means no one listens for the outcome, so existing receivers are
			// unregistered from this context and dropped.
			if (callback == null) {
				if (mLoginSuccessReceiver != null) {
					context.unregisterReceiver(mLoginSuccessReceiver);
					mLoginSuccessReceiver = null;
				}
				if (mLoginFailReceiver != null) {
					context.unregisterReceiver(mLoginFailReceiver);
					mLoginFailReceiver = null;
				}
				if (mLoginCancelReceiver != null) {
					context.unregisterReceiver(mLoginCancelReceiver);
					mLoginCancelReceiver = null;
				}
			} else {
				/* 登录成功 */
				if (null == mLoginSuccessReceiver) {
					mLoginSuccessReceiver = new LoginSuccessReceiver();
				}
				// Receivers are created once and get the latest callback before each registration,
				// so the newest callback receives the result.
				mLoginSuccessReceiver.setCallback(callback);
				context.registerReceiver(mLoginSuccessReceiver, new IntentFilter(ACTION_LOGIN_SUCCESS));
				/* 登录失败 */
				if (null == mLoginFailReceiver) {
					mLoginFailReceiver = new LoginFailReceiver();
				}
				mLoginFailReceiver.setCallback(callback);
				context.registerReceiver(mLoginFailReceiver, new IntentFilter(ACTION_LOGIN_FAIL));
				/* 登录取消 */
				if (null == mLoginCancelReceiver) {
					mLoginCancelReceiver = new LoginCancelReceiver();
				}
				mLoginCancelReceiver.setCallback(callback);
				context.registerReceiver(mLoginCancelReceiver, new IntentFilter(ACTION_LOGIN_CANCEL));
			}
			// If a user is already available through the SSO store, the callback is told right
			// away and no activity starts; otherwise the SSO app is launched, with the org name
			// when given.
			this.initCurrentUserFromDBIfExisted();
			CurrentUser user = getCurrentUser();
			if (user != null) {
				if (callback != null) {
					callback.onLoginSuccess(user);
				}
			} else {
				Intent intent = new Intent(ACTION_SSO_LOGIN);
				if (!TextUtils.isEmpty(orgName)) {
					intent.putExtra("org_name", orgName);
				}
				context.startActivity(intent);
			}
			return true;
		}
		return false;
	}

	/**
	 * 取消监听
	 * @param who 监听注册者标识
	 */
	public void unregisterGuestListener(String who) {

		// Clears the only listener whatever who says; who must just be non-empty.
		LogHandler.d(TAG, who + " 取消注册游客模式监听");

		if (TextUtils.isEmpty(who)) {
			LogHandler.e(TAG, "注册名不可为空，取消注册失败");
			return;
		}

		mOnGuestListener = null;
	}

	/**
	 * @param listener token失效监听
	 */
	@Deprecated
	public void unregisterInvalidTokenListener(OnInvalidTokenListener listener) {

		// The argument is not compared; whatever listener is registered is removed.
		mOnInvalidTokenListener = null;
	}

    /**
	 * @param who 注册者标识
	 */
	public void unregisterInvalidTokenListener(String who) {
    	// Clears the listener only when a non-empty name is given.
    	Logger.i(TAG, who+"取消注册Token失效监听");
		if (TextUtils.isEmpty(who)) {
			Logger.w(TAG,"Token失效监听注册名不能为空，取消注册失败");
			return;
		}
		mOnInvalidTokenListener = null;
	}

	/**
	 * 刷新服务器时间
	 * 
	 * @return boolean
	 */
	public boolean updateServerTime() throws AccountException {
		// Same lock pattern as refreshToken. Returns true only when this thread fetched the server
		// time; with no user it returns false at once.
		boolean result =false;
		Logger.w(TAG, "更新服务器时间 start");
        // 如果是主进程
        if (mIsMainProcess){
			if (getCurrentUser() == null){
				return result;
			}
			if (mSyncLockToken.tryLock()) {
				Logger.w(TAG, "Token写锁定");
				try {
					String tokenUrl = "${UCBaseUrl}server/time";

					ClientResource clientResource = new ClientResource(tokenUrl);
					// Not signed, because this call repairs the clock that signing depends on.
					clientResource.setUseBeforeSend(false);

					try {
						Date serverTime = (Date) clientResource.get(new GetServerTimeResult.GetServerTimeConverter());
						// 校正服务器时间
						getCurrentUser().getMacToken().setCurrentTime(serverTime);
						getCurrentUser().setLoginTime(SystemClock.elapsedRealtime());
						saveUserToDB(mCurrentUser, true);
					} catch (ResourceException e) {
						Logger.w(TAG, e.getMessage());
						throw toAccountException(e);
					}
				} finally {
					Logger.w(TAG, "Token写解锁");
					mSyncLockToken.unlock();
				}
				return true;
			}else {
				Logger.w(TAG, "更新服务器时间中，忽略本次调用");
				// Waits for the update that is already running instead of sending a second
				// request.
				mSyncLockToken.lock();
				mSyncLockToken.unlock();
			}
        }else{ //非主进程通过服务更新服务器时间
			Logger.w(TAG, "非主进程通过服务更新服务器时间");
			// In a non-main process the service updates the clock; this waits up to 10 seconds and
			// returns false whatever the outcome.
			final CountDownLatch latch = new CountDownLatch(1);
			UcServiceClient.updateServerTime(new IUcCallback.Stub() {
				@Override
				public void onSuccess() throws RemoteException {
					latch.countDown();
				}

				@Override
				public void onError() throws RemoteException {
					latch.countDown();
				}
			});
			try {
				latch.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger.w(TAG, "UcServiceClient.updateServerTime： " + e.getMessage());
			}
			Logger.d(TAG, "非主进程通过服务更新服务器时间 结束 ");
        }
		Logger.w(TAG, "更新服务器时间 end");
		return result;
	}

	/**
	 * @param accessToken accessToken
	 * @return boolean
	 * @deprecated
	 */
	@Deprecated
	public boolean validateToken(String accessToken) throws AccountException {
		// Posts MAC data for the server to check the token. It returns true on success, throws on
		// a server error, and returns false when there is no token or no user.
		boolean result = false;
		if (null != accessToken && null != mCurrentUser && null != mCurrentUser.getMacToken()) {
			String tokenUrl = "${UCBaseUrl}tokens/" + accessToken + "/" + "actions/valid";
			ClientResource clientResource = new ClientResource(tokenUrl);
			clientResource.setUseBeforeSend(false);
			String baseUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
			// The stored server time is used without the elapsed-time offset that getMACContent
			// adds.
			String nonce = mCurrentUser.getMacToken().getCurrentTime().getTime() + ":" + generateMixRandomCode(8);
			// The host is the base URL's authority, that is the host name plus the port when one
			// is present.
			String host = Uri.parse(baseUrl).getAuthority();

			// Signs method POST with the base URL as the path; the body repeats these values so
			// the server can rebuild the same signed text.
			String macString = getMac(host, baseUrl, "POST", nonce, getCurrentUser().getMacToken().getMacKey());
			String body = String.format(
					"{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}",
					macString, nonce, "POST", baseUrl, host);
			try {
				clientResource.post(body);
				result = true;
			} catch (ResourceException e) {
				Logger.w(TAG, e.getMessage());
				throw toAccountException(e);
			}
		}
		return result;
	}
}
