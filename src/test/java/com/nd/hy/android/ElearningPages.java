package com.nd.hy.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.standin.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Test-side steps for the e-learning pages: open a page the way the program does (goPage, or for
 * tab pages the PageWrapper of getPage), and read what the window shows. Failures thrown on the main
 * looper by background work (rx onError not implemented) are kept and fail the test: the app's crash
 * handler would otherwise end the process.
 */
public final class ElearningPages {

    private static final List<Throwable> CRASHES = new ArrayList<Throwable>();

    private ElearningPages() {
    }

    public static void guard() throws IOException {
        // this test's own stand-in server holds the port, so the e-learning hosts (127.0.0.1) answer only
        // with the routes this test installs, whatever other test processes run
        StandInServer.start();
        synchronized (CRASHES) {
            CRASHES.clear();
        }
        ShadowToast.reset();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                synchronized (CRASHES) {
                    CRASHES.add(e);
                }
            }
        });
    }

    public static void assertNoCrash() {
        synchronized (CRASHES) {
            if (!CRASHES.isEmpty()) {
                throw new AssertionError("page crashed in the background", CRASHES.get(0));
            }
        }
    }

    /**
     * Leaves every page still open as its user does: back until it finishes (a course page's first back closes its
     * player), then pause, stop and destroy. A started page keeps its receivers on the process's event bus, so a
     * course page left open would take the next test's open-resource event and play that test's video too.
     */
    public static void leaveAll() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity page : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                for (int i = 0; i < 3 && stage == Stage.RESUMED && !page.isFinishing(); i++) {
                    page.onBackPressed();
                    ShadowLooper.idleMainLooper();
                }
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(page);
                }
                if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                    instrumentation.callActivityOnStop(page);
                }
                instrumentation.callActivityOnDestroy(page);
            }
        }
    }

    /** Opens a page by goPage and builds the Activity it started. */
    public static Activity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        Activity page = Pages.follow(from);
        assertTrue("nothing opened for " + url, page != from);
        return page;
    }

    /** Builds the page that getPage wraps, as the container does for its tabs. */
    public static Activity openWrapped(String url) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageWrapper wrapper = AppFactory.instance().getPage(from, new PageUri(url));
        assertTrue("no page for " + url, wrapper != null);
        Intent intent = new Intent(from, Class.forName(wrapper.getClassName()));
        return Robolectric.buildActivity(Class.forName(wrapper.getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Runs the main looper until the activity shows the text (10 s at most). */
    public static void waitForText(Activity activity, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(activity).contains(text)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("\"" + text + "\" not shown; shown: " + texts(activity));
    }

    /** Runs the main looper until a toast with the text was shown (10 s at most). */
    public static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (ShadowToast.showedToast(text)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("no toast \"" + text + "\"; last: " + ShadowToast.getTextOfLatestToast());
    }

    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
