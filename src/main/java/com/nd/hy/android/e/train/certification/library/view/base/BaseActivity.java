/*
 * Base for the module's activities: onBaseCreate records whether the device is a tablet and sets
 * the subclass layout from getLayoutId, while afterCreate fills mDataLayer through the app
 * component. The page delegate carries the module key "e_train_certification", and showMessage
 * gives subclasses a short toast.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {
    /**
     * Null until afterCreate runs the injection.
     */
    @Inject
    DataLayer mDataLayer;

    protected boolean mTablet;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //依赖注入
        AppComponent.Instance.get().inject(this);
    }

    /**
     * The cast is unchecked; if T does not match the view's real type, a ClassCastException is
     * thrown where the result is assigned.
     */
    protected <T> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * 获取布局
     *
     * @return 资源id
     */
    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this,
                "e_train_certification");
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        //是否是平板
        mTablet = AndroidUtil.isTabletDevice(this);
        //设置布局
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Final, so no subclass can override onResume.
     */
    @Override
    final public void onResume() {
        super.onResume();
    }

    protected void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
