/*
 * Entry point the app framework calls to open evaluation pages. onInit records the service config
 * ID, creates the app helper and registers a deferred readiness Observable under "eevaluation".
 * Subscribing to that Observable runs init, which reads the environment and sets up the evaluation
 * and e-learning configs with the recorded ID. goPage opens MainActivity for "main". For
 * "evaluation_list" it checks the URI parameters, stores the custom ID, custom type and evaluate
 * permission in the shared EleEvaluationConfig singleton, then opens a container fragment.
 */
package com.nd.hy.android.ele.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EvaluationSdkComponent extends ComponentBase {
    public EvaluationSdkComponent() {
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "EleAppraise";
    /**
     * Guards init so the setup runs once per process; it is only read and written inside the
     * synchronized init.
     */
    static boolean sHasInit = false;
    /**
     * Set by onInit from the component config and read by init, so onInit must run first for init
     * to use the real config ID.
     */
    static String mConfigId = "";

    /**
     * The flag check is synchronized so concurrent subscribers of ready() cannot run the setup
     * twice. sHasInit is set only after both config calls return, so if one throws, the next call
     * tries again.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            final ENV_TYPE env = AppFactory.instance().getConfigManager().getEnvironment();
            EleEvaluationConfig.getInstance().init(env, mConfigId);
            ElearningConfigs.init(env);
            sHasInit = true;
        }
    }

    @Override
    public void afterInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Only "main" resolves to a page; any other name gives null.
        if (pageName.equals("main")) {
            return new PageWrapper(MainActivity.class.getName(), pageUri);
        } else {
            return null;
        }
    }

    private void initConfig(String customId, String customType) {
        IConfig config = new IConfig();
        config.setCustomId(customId);
        config.setCustomType(customType);
        EleEvaluationConfig.getInstance().initConfig(config);
    }

    /**
     * Checks targetId, then customId, then customType, and logs only the first missing one.
     * Returns true only when all three are non-empty.
     */
    private boolean isParamExists(String targetId, String customId, String customType) {
        boolean isParamExists = false;

        if (TextUtils.isEmpty(targetId)) {
            Log.e(TAG, "targetId is null or empty");
        } else if (TextUtils.isEmpty(customId)) {
            Log.e(TAG, "customId is null or empty");
        } else if (TextUtils.isEmpty(customType)) {
            Log.e(TAG, "customType is null or empty");
        } else {
            isParamExists = true;
        }

        return isParamExists;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();

        // pageName 是否存在
        if (TextUtils.isEmpty(pageName)) {
            Log.e(TAG, "page name is null or empty");
            return;
        }
        if (pageName.equals("main")) {
            Intent toMain = new Intent(context, MainActivity.class);
            context.startActivity(toMain);
        } else if (pageName.equals("evaluation_list")) {
            Map<String, String> params = pageUri.getParam();
            // Without parameters the list cannot be opened, so it returns without starting
            // anything.
            if (null == params || params.isEmpty()) {
                Log.e(TAG, "page params is null or empty");
                return;
            }

            // 参数是否存在
            final String customId = params.get("custom_id");
            final String customType = params.get("custom_type");
            final String targetId = params.get("target_id");
            final String canEvaluate = params.get("can_evaluate");//是否能参与评价

            // 限定参与评价，未传时默认可评价
            boolean tempCanEvaluate;
            // Missing or empty can_evaluate gives true. Otherwise parseBoolean gives true only for
            // "true" in any case, so "false" or "yes" both give false.
            tempCanEvaluate = TextUtils.isEmpty(canEvaluate) ? true : Boolean.parseBoolean(canEvaluate);
            // Set before the parameter check, so the shared flag changes even when the page is not
            // opened.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(tempCanEvaluate);
            if (isParamExists(targetId, customId, customType)) {
                // Only target_id travels in the bundle; the custom ID and type reach later code
                // only through the shared config.
                initConfig(customId, customType);

                //使用bundle把传入的参数传递到fragment中
                Bundle bundle = new Bundle();
                bundle.putString("target_id", targetId);

                ContainerActivity.start(context, MenuFragmentTag.EvaluationFragment, bundle);

            }
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
        // Tears down the app helper created in onInit.
        EvaluationAppHelper.INSTANCE.destroy();
    }

    @Override
    public void onInit() {
        //初始化请求服务地址配置ID
        mConfigId = this.getComponentConfigBean().getConfigId();

        EvaluationAppHelper.INSTANCE.create(AppContextUtils.getContext());
        // ready() defers its work, so init runs only when something subscribes to this registered
        // Observable.
        LazyInitManager.putReadyObservable("eevaluation", ready());
    }

    /**
     * Returns a cold Observable. Each subscription calls init on an IO thread, where it does
     * nothing after the first success, and emits true on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {

            {
                if (Boolean.FALSE) {

                    System.out.println(Hack.class);
                }
            }
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
