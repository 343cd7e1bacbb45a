/*
 * App-factory component for the question-and-answer module. onInit stores the config id, component
 * id and context in static fields, creates QaAppHelper and registers a lazy "eqa" ready
 * observable. When that observable is subscribed, init configures EleQaConfig and ElearningConfigs
 * and registers for the login-success event. receiveEvent relays that event to the app's event
 * bus, and getPage and goPage map page names to screens.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SdkComponent extends ComponentBase {

    /**
     * Makes init do its work at most once while this class is loaded; init is synchronized, so two
     * threads cannot both pass the check.
     */
    static boolean sHasInit = false;

    /**
     * Filled in onInit; init reads them, so it must run after onInit, or it passes the empty
     * defaults.
     */
    static String mConfigId = "";
    static String mComponentid = "";

    static Context mContext = null;

    public SdkComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void init() {
        if (!sHasInit) {

            EleQaConfig.getInstance().init(AppFactory.instance().getConfigManager().getEnvironment(), mConfigId);
            ElearningConfigs.init(AppFactory.instance().getConfigManager().getEnvironment());
            AppFactory.instance()
                    .registerEvent(mContext, "uc_on_login_success", mComponentid, "uc_on_login_success");

            sHasInit = true;
        }
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, so calling ready() in onInit runs nothing yet.
        // The work runs on the io scheduler, and true is delivered on the Android main thread.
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

    @Override
    public void onDestroy() {
        QaAppHelper.INSTANCE.destroy();
    }

    @Override
    public void onInit() {
        mConfigId = this.getComponentConfigBean().getConfigId();
        QaAppHelper.INSTANCE.create(getContext());
        mComponentid = this.getId();
        mContext = getContext();
        LazyInitManager.putReadyObservable("eqa", ready());
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        switch (eventName) {
            case "uc_on_login_success":
                // Login success becomes a sticky bus event; the incoming event, like any other
                // name, is still passed to the base class below.
                EventBus.postEventSticky("ele_qa_login_success_and_refresh_data");
                break;
            default:
                break;
        }

        return super.receiveEvent(context, eventName, data);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Only "main" resolves to a page; any other name returns null.
        if (pageName.equals("main")) {
            return new PageWrapper(MainActivity.class.getName());
        }

        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();

        // Page names other than these three fall through and open nothing.
        if (pageName.equals("main")) {
            context.startActivity(new Intent(context, MainActivity.class));
        } else if (pageName.equals("qa_list")) {
            Map<String, String> params = pageUri.getParam();

            Bundle bundle = new Bundle();
            // course_name is read URL-decoded, while target_id comes raw from the parameter map,
            // so a missing target_id puts null in the bundle.
            bundle.putString("course_name", pageUri.getParamHaveURLDecoder("course_name"));
            bundle.putString("target_id", params.get("target_id"));

            ContainerActivity.start(context, MenuFragmentTag.QaFragment, bundle);
        } else if (pageName.equals("create_question")) {
            Map<String, String> params = pageUri.getParam();
            // Starts with the component's own context rather than the one passed in, and passes
            // false as the last argument.
            CreateQuestionActivity.start(getContext(), params.get("target_id"),
                    pageUri.getParamHaveURLDecoder("course_name"), false);
        }


    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
