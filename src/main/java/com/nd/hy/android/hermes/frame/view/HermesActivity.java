/*
 * Base FragmentActivity for pages driven by a PageDelegate. The final onCreate fixes the order:
 * register with PageManager, run beforeCreate for settings such as orientation, restore state from
 * the launch Intent extras into this activity through RestoreUtil, let the subclass build its
 * content in onBaseCreate, and only then drive the delegate through onCreate, onStart and
 * afterCreate. Later lifecycle callbacks reach the delegate after the framework's own handling,
 * and the activity, as the delegate's ICallback, passes received bundles to the subclass
 * afterCreate.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Hermes页面协议Activity基类
 * <p>包含了Hermes页面协议的基础内容</p>
 * <p>若要使用Hermes框架，请务必继承此基类</p>
 * <p>
 * 如有其他需要针对Activity做的功能性额外扩展，请使用{@link PageDelegate}实现
 * </p>
 */
@SuppressWarnings("ConstantConditions")
public abstract class HermesActivity extends FragmentActivity implements ICallback<Bundle>, Navigatable {

    /**
     * Created by a field initializer, before the constructor body and before subclass fields
     * exist, so an override of generatePageDelegate cannot rely on subclass state.
     */
    private PageDelegate pageDelegate = generatePageDelegate();

    public HermesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 视图创建成功回调
     * <p>
     * 该方法会在{@link #onBaseCreate(Bundle)}方法执行结束后执行。<br>
     * 若需要进行某些回调中的逻辑处理，请重载此方法。
     * </p>
     */
    protected abstract void afterCreate(Bundle saveInstanceState);

    /**
     * 容器创建前需要进行的操作
     * <p>
     * 为便于理解调用时机，请在该方法中进行一些通用基础信息的设置工作（如固定横屏竖屏等）
     * </p>
     */
    protected void beforeCreate(Bundle saveInstanceState) {
        // Example: with isFixedOrientation true, a phone is locked to portrait and a device
        // AndroidUtil reports as a tablet is locked to landscape; with false, no orientation is
        // requested.
        if (isFixedOrientation()) {
            if (!AndroidUtil.isTabletDevice(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 统一的界面创建接口
     * <p>
     * 任何子类均要重载此方法，进行基础内容的添加。<br>
     * 例如，添加一个容器层，并向容器层内增加一个Fragment，完成一些基本数据的初始化工作
     * </p>
     */
    protected abstract void onBaseCreate(Bundle savedInstanceState);

    /**
     * 创建页面委托对象
     */
    protected PageDelegate generatePageDelegate() {
        return new PageDelegate(this, this);
    }

    /**
     * 是否固定该页面的横竖屏方向
     * <p>
     * 若子类界面需要进行横竖方向的固定，请重载并叠加实现该方法。
     * </p>
     *
     * @return true 为固定，反之为不固定。
     */
    protected boolean isFixedOrientation() {
        return false;
    }

    /**
     * 设置最终的Activity容器创建工作
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进行创建注册
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        // Runs before onBaseCreate so that content built there can use values carried in by the
        // Intent extras.
        RestoreUtil.loadState(getIntent().getExtras(), this);
        onBaseCreate(savedInstanceState);
        // The delegate starts only after the subclass content exists; onStart is called by hand
        // here because later starts come from onRestart, not from the framework onStart.
        pageDelegate.onCreate(savedInstanceState);
        pageDelegate.onStart();
        pageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageDelegate.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.onSave(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pageDelegate.onStop();
    }

    /**
     * Static shortcut to PageDelegate's loader id generator, usable without an instance.
     */
    public static int genLoaderId() {
        return PageDelegate.generateLoaderId();
    }

    @Override
    public Navigator nav() {
        return new Navigator(this);
    }

    protected <T extends Fragment> T findFragmentById(int containerId) {
        return (T) getSupportFragmentManager().findFragmentById(containerId);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The action's result type must be Serializable; the action and its callback are handed to the
     * delegate unchanged.
     */
    protected <Result extends Serializable> void postAction(Action<Result> action,
            RequestCallback<Result> callback) {
        pageDelegate.postAction(action, callback);
    }

}
