package com.nd.smartcan.appfactory.script;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.ReactContainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The React Native container: a react:// page of an installed light app is routed to ReactContainActivity
 * with its bundle, module and props, and the container shows its React root view. React Native's native
 * libraries don't load under Robolectric, so the bundle itself never runs (the JS executor fails on its
 * background thread).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactContainerTest {

    private static final String APP = "com.nd.social.rnapp";

    @Test
    public void reactPageOfAnInstalledAppOpensTheContainerWithItsBundleAndModule() {
        // as the update service records a downloaded version of a react light app
        LightAppFactory.getInstance().getLightComponentList()
                .updateWithItem(new LightComponent(APP, LightComponent.REACT, 1700000000000L, LightComponent.Location.DATA));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "react://" + APP + "/index/main?title=Hello");

        Intent next = Pages.nextStarted(from);
        assertEquals(ReactContainActivity.class.getName(), next.getComponent().getClassName());
        String bundle = from.getFilesDir().getPath() + "/app_factory/react_app/" + APP + "/1700000000000/index/main.bundle";
        assertEquals(new File(bundle).getPath(), next.getStringExtra("bundle_name"));
        assertEquals(APP, next.getStringExtra("component_id"));
        assertEquals("main", next.getStringExtra("page_name"));
        // the third path segment is the page's seq; it goes first, then the query parameters
        assertEquals("main", next.getStringExtra("seq"));
        assertEquals(Arrays.asList("seq", "title"), next.getStringArrayListExtra("param_key_list"));
        assertEquals("Hello", next.getStringExtra("title"));

        // Robolectric gives no native library dir, which SoLoader.init needs
        File lib = new File(from.getFilesDir(), "lib");
        lib.mkdirs();
        from.getApplicationInfo().nativeLibraryDir = lib.getPath();
        Activity react = Robolectric.buildActivity(ReactContainActivity.class, next).setup().get();
        ViewGroup content = (ViewGroup) react.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ReactRootView);
    }

    @Test
    public void reactUrlWithoutAPageOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "react://" + APP);
        assertNull(Pages.nextStarted(from));
    }
}
