/*
 * Hosts a React page launched through ReactAppManager's intent and supplies its base class with
 * what it needs. That means the shared packages and view manager creators, the JS bridge modules
 * plus three built-in ones, the registered JS classes loaded by name, and the app factory event
 * dispatcher. It also changes back-key handling for key events that arrive through
 * ndDispatchKeyEvent: a back press during that dispatch is only recorded instead of closing the
 * activity, and onKeyUp then reports the key as not handled.
 */
package com.nd.smartcan.appfactory.script.react;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface {

    public ReactContainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean registerMenu(Map<String, String> menuList) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String arg0) {
        return false;
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // Appends the three built-in modules after whatever bridges the list from JsBridgeManager
        // already holds.
        List<IJsModule>  jsList = JsBridgeManager.getInstance().getJsBridge();
        jsList.add(new AppFactoryJsInterfaceImp());
        jsList.add(new NetworkJsInterface());
        jsList.add(new FileReader());
        return jsList;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        // Each registered entry maps a name to a class name. Entries whose class cannot be loaded
        // are printed and left out, so the result can have fewer entries than the registrations.
        Map<String, String> clsList = JsBridgeManager.getInstance().getRegisteredJsClass();
        Map<String, Class<? extends IJsNewInstance>> clazzList = new HashMap<>(clsList.size());

        if (clsList != null) {
            Set<Map.Entry<String, String>> set = clsList.entrySet();
            for (Map.Entry<String, String> className : set) {
                Class clazz = null;
                try {
                    clazz = Class.forName(className.getValue());
                    clazzList.put(className.getKey(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return clazzList;
    }

    @Override
    public IEventDispatcher getForeignDispatch() {
        return AppFactory.instance().getAppFactoryEventManger();
    }


    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator(){
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }

    public void layout(ViewGroup group) {
        setContentView(group);
    }

    /**
     * True only while an ndDispatchKeyEvent call is running; the finally block resets it even if
     * dispatch throws.
     */
    private boolean mIsRunInContainer = false;
    /**
     * Set by onBackPressed during a container dispatch and cleared by the next back key-up.
     */
    private boolean mIsReplaceDefault = false;

    /**
     * Marks that this key event is arriving through the container, which changes how back is
     * handled while it is dispatched.
     */
    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        mIsRunInContainer = true;
        try {
            return this.dispatchKeyEvent(event);
        } finally {
            mIsRunInContainer = false;
        }
    }
    @Override
    public void onBackPressed() {
        // Inside a container dispatch the default back action, which would finish the activity, is
        // skipped and only recorded in mIsReplaceDefault.
        if (mIsRunInContainer) {
            mIsReplaceDefault = true;
        } else {
            mIsReplaceDefault = false;
            super.onBackPressed();
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Trace: during a container dispatch, if super.onKeyUp runs onBackPressed and returns
        // true, the flag is set, so this method clears it and returns false. Outside a container
        // dispatch the flag stays false and the result of super is returned unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean handled = super.onKeyUp(keyCode, event);
            if (handled && mIsReplaceDefault) {
                // the back press was replaced by the container, so report it as not handled
                mIsReplaceDefault = false;
            } else {
                // Clearing on every back key-up keeps an old value from affecting the next press.
                mIsReplaceDefault = false;
                returnValue = handled;
            }
        } else {
            returnValue = super.onKeyUp(keyCode, event);
        }
        return returnValue;
    }

}
