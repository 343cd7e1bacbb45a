/*
 * A single shared instance that stands between the UC component and the account client's
 * third-party authorization. setFactory records each platform here and also registers it with
 * ThirdPlatformAuthFactoryManager. login then fetches that factory by the parameter's platform
 * type and keeps the handler it returns. doActivityResult, handleIntent and logoutSync all forward
 * to that last handler, so they do nothing until login has run. The handler's callbacks are
 * translated into the UC listener types, and the caller's own parameter object is passed back.
 */
package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.ThirdPlatformAuthFactoryManager;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs third-party authorizations for the UC component through the platform factories
 * registered with setFactory; the UC sign-in that follows is the caller's.
 */
public final class ThirdLoginManager {
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    /**
     * Kept for listing the sign-in options; the lookup by platform type during login goes through
     * ThirdPlatformAuthFactoryManager.
     */
    private final List<IThirdPlatformAuthFactory> mFactories = new ArrayList<IThirdPlatformAuthFactory>();
    private IThirdPlatformAuthBase mAuthBase;
    private IThirdLoginParam mLoginParam;
    /**
     * Set on successful authorization and cleared by logoutSync; logoutSync needs it.
     */
    private com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo mLoginInfo;

    private ThirdLoginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    /** Registers a platform (also with ThirdPlatformAuthFactoryManager, under its platform type). */
    public synchronized void setFactory(IThirdPlatformAuthFactory factory) {
        // Removing before adding keeps one entry per equal factory and moves a re-registered
        // factory to the end of the list.
        mFactories.remove(factory);
        mFactories.add(factory);
        ThirdPlatformAuthFactoryManager.getInstance().setFactory(factory.getPlatform(), factory);
    }

    public synchronized List<IThirdPlatformAuthFactory> getFactorys() {
        // Returns a copy, so callers can't change the registered list.
        return new ArrayList<IThirdPlatformAuthFactory>(mFactories);
    }

    public void login(Activity activity, final IThirdLoginParam param, final IThirdPlatformLoginListener listener)
            throws ErrorParamException {
        // Stored for handleIntent, which passes it to the handler later.
        mLoginParam = param;
        mAuthBase = ThirdPlatformAuthFactoryManager.getInstance().getFactory(param.getPlatformType())
                .getThirdLoginHandler(param);
        mAuthBase.doAuth(activity, new com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener() {
            @Override
            public void onSuccess(final com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo info,
                                  int platform, com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam p) {
                mLoginInfo = info;
                // Info that already implements the UC interface is passed through; any other info
                // is wrapped in a view that reads from it.
                IThirdPlatformLoginInfo ucInfo = info instanceof IThirdPlatformLoginInfo ? (IThirdPlatformLoginInfo) info
                        : new IThirdPlatformLoginInfo() {
                            @Override
                            public String getUserID() {
                                return info.getUserID();
                            }

                            @Override
                            public String getAccessToken() {
                                return info.getAccessToken();
                            }
                        };
                // The caller's UC param is passed back rather than the library's p.
                listener.onSuccess(ucInfo, platform, param);
            }

            @Override
            public void onFail(int errorCode, int step,
                               com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam p) {
                // Passes the library's errorCode and step to the listener's first and second
                // parameters.
                listener.onFail(errorCode, step, param);
            }

            @Override
            public void onCancel(int platform, com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam p) {
                listener.onCancel(platform, param);
            }
        });
    }

    /**
     * Forward the result of the authorization activity here; this only works after login has
     * created a handler.
     */
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAuthBase != null) {
            mAuthBase.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void handleIntent(Activity activity) {
        if (mAuthBase != null) {
            mAuthBase.handleIntent(activity, mLoginParam);
        }
    }

    public void logoutSync(Context context) {
        if (mAuthBase != null && mLoginInfo != null) {
            mAuthBase.doLogoutSync(context, mLoginInfo);
        }
        // Cleared even when no logout call was made, so a second call does nothing.
        mLoginInfo = null;
    }
}
