package com.nd.smartcan.frame;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The Class SmartCanApp.
 */
public abstract class SmartCanApp extends Application {
    private boolean isUserProFile = true;
    protected AppDelegate mAppDelegate;

    public SmartCanApp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onCreate()
     */
    @Override
    public final void onCreate() {
        // beforeCreate runs before super.onCreate and before the delegate exists, so subclasses
        // must not use mAppDelegate there.
        beforeCreate();
        super.onCreate();
        // setUserProFile only takes effect if called before this line, for example from
        // beforeCreate.
        mAppDelegate = new AppDelegate(this,isUserProFile);
        afterCreate();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        // Throws if onCreate never assigned the delegate.
        mAppDelegate.release();
        super.onTerminate();
    }

    /**
     * After create.
     */
    protected abstract void afterCreate();

    /**
     * Before create.
     */
    protected abstract void beforeCreate();

    /**
     * Method registerOrmClass 注册需要创建的相关表所对应的orm类的class.
     *
     * @param ormClass the orm class
     */
    public final void registerOrmClass(Class<?> ormClass) {
        // Calls made before onCreate or with null are silently dropped, so registration belongs in
        // afterCreate or later.
        if (mAppDelegate != null && ormClass != null) {
            mAppDelegate.registerOrmClass(ormClass);
        }
    }

    /**
     * Sets the user pro file.
     *
     * @param isUserProfile the new user pro file
     */
    public void setUserProFile(boolean isUserProfile) {
        this.isUserProFile = isUserProfile;
    }

}
