/*
 * Base activity for course screens that builds its view in onBaseCreate. It inflates the layout
 * from getLayoutId, keeps the content root in mRootView, runs the onPreInject hook and then binds
 * views with ButterKnife. ButterKnife is reset on destroy. After each configuration change it
 * reapplies the resource configuration with the app's accept language. The page delegate comes
 * from CourseLaunchUtil. onResume is final, so subclasses cannot override it.
 */
package com.nd.hy.android.course.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected View mRootView;

    public BaseCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建View
     */
    protected void createView() {
        // A layout id of 0 means this class sets no content view, so setContentView is skipped.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T findViewCall(int id) {
        // Unchecked cast: if the caller asks for the wrong view type, the ClassCastException
        // appears where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // This activity is passed twice, once for each parameter of the lazy delegate.
        return CourseLaunchUtil.getLazyActivityDelegate(this, this);
    }

    /**
     * 获取布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The content view must exist before the android.R.id.content lookup and before
        // ButterKnife.inject, because injection finds views in this layout; onPreInject therefore
        // sees mRootView set but no injected fields yet.
        createView();
        mRootView = findViewById(android.R.id.content);
        onPreInject();
        ButterKnife.inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super has applied the new configuration, then reapplies the resource
        // configuration with the accept language from ClientResourceUtils.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected void onDestroy() {
        // Injected view fields are reset before super.onDestroy tears the activity down.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * 预注解检查
     */
    protected void onPreInject() {
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }
}
