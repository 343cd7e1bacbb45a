/*
 * Robolectric tests of the update check. Each test sets what a local HttpServer will answer, fires
 * the check event from a fresh activity, and then asserts on the request path, the toast, the next
 * started activity, the settings badge and the DownloadActivity layout. startServer binds the
 * server, points the config at it, resets AppUpdate and fakes a storage card; stopServer undoes
 * the server and the badge. The download tests run the main looper by hand: deliverStarts passes
 * queued service starts to services built in the test, and waitForFailedDownloads counts the
 * failure broadcasts.
 */
package com.nd.android.common.update;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadService;
import com.nd.guide.SettingComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant.DOWNLOAD_STATUS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app update check, started by the check_new_version event as the settings page sends it, against
 * an update server on this machine that the app config's update_host points at.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final String CHECK_NEW_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    /**
     * The app's own version code: the server's answers are set relative to it, and it appears in
     * the request path.
     */
    private static final int APP_VERSION_CODE = 1711149;

    private HttpServer server;
    /**
     * Every request uri the server saw, in arrival order; the interval test counts them.
     */
    private final List<String> requests = new ArrayList<String>();
    /**
     * The version the server reports; each test sets it before the check.
     */
    private int serverVersionCode;
    /**
     * "0" means not forced; the forced case sets "1".
     */
    private String serverForce = "0";
    /**
     * Size in bytes: 1024 fits easily in the faked free space, while 200 MB does not.
     */
    private long serverSize = 1024;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the config.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under this prefix get an answer; any other path, such as /app.apk, gets the
        // server's built-in 404.
        server.createContext("/v0.5/manage/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Recorded before the reply is written, so the request is already in the list when
                // the client gets its answer.
                requests.add(exchange.getRequestURI().toString());
                // The body is built at request time, so fields a test sets later still apply; e.g.
                // code 1711150 gives version_name 9.9.1711150. download_url points at port 1 on
                // this machine, and the download test expects downloads from it to fail.
                String body = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"version_code\":\"" + serverVersionCode
                        + "\",\"version_name\":\"9.9." + serverVersionCode + "\",\"is_force_update\":\"" + serverForce
                        + "\",\"size\":\"" + serverSize + "\",\"download_url\":\"http://127.0.0.1:1/app.apk\"}}";
                // sendResponseHeaders takes the body's byte length, so the text is encoded first.
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                // Closing the body stream completes the exchange.
                out.close();
            }
        });
        server.start();
        // The app takes the server address from update_host; the path asserted in the first test
        // starts right after this trailing slash.
        AppFactory.instance().getConfigJsonObject().put("update_host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The value 8 appears as the path segment after the package name.
        AppFactory.instance().getConfigJsonObject().put("env_client", "8");
        // Resets the singleton so that an answer or interval left by an earlier test cannot serve
        // this one.
        AppUpdate.instance().destroy();
        // the device has a storage card with 400 MB free for the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        // Clears the new-version badge so that a later test expecting none is not affected.
        SettingComponent.clearTabFlag(AppFactory.instance().getApplicationContext(), SettingComponent.UPDATE_FLAG_NEWVERSION);
    }

    /**
     * Returns the activity the event was fired from; callers read the next started page from it.
     */
    private Activity check() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().triggerEvent(from, CHECK_NEW_VERSION, null);
        return from;
    }

    private static String waitForToast() {
        // Runs at most 50 rounds of 100 ms, about 5 s in all; each round first runs the work
        // queued on the main looper, where the toast is shown.
        for (int round = 0; round < 50 && ShadowToast.getTextOfLatestToast() == null; round++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Null if no toast showed in time, which then fails the caller's equality assertion.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the service starts made so far, and those they make in turn, to the running services in order. */
    private static void deliverStarts(Service... running) {
        // getNextStartedService takes each intent off the queue, so starts made inside
        // onStartCommand are queued too and picked up by this same loop, which ends once the queue
        // is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            for (Service service : running) {
                // Matched by class name; an intent for a service that was not passed in is still
                // taken off the queue and dropped.
                if (service.getClass().getName().equals(next.getComponent().getClassName())) {
                    // Every start is passed flags 0 and start id 1.
                    service.onStartCommand(next, 0, 1);
                }
            }
        }
    }

    /** Runs the main looper until the downloader has broadcast that many failed downloads; returns how many it has. */
    private static int waitForFailedDownloads(int count) {
        int failed = 0;
        // At most 50 rounds of about 100 ms; the loop stops as soon as count is reached, and the
        // result can be larger than count.
        for (int round = 0; round < 50 && failed < count; round++) {
            ShadowLooper.idleMainLooper();
            // Recounted from zero each round, since getBroadcastIntents returns every broadcast so
            // far, so failures from earlier in the same test are included.
            failed = 0;
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (sent.getSerializableExtra("broadcast_download_status") == DOWNLOAD_STATUS.FAIL) {
                    failed++;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Runs queued work once more so it has happened before the caller asserts.
        ShadowLooper.idleMainLooper();
        return failed;
    }

    @Test
    public void newerVersionOpensTheUpdateDialogAndBadgesSettings() {
        // One above the app's code, so the server's version is newer.
        serverVersionCode = APP_VERSION_CODE + 1;
        Intent dialog = Pages.nextStarted(check());
        assertEquals(DownloadActivity.class.getName(), dialog.getComponent().getClassName());
        // The path carries the package, env_client and the app's version code; the assertion
        // message shows the actual path.
        assertTrue(requests.get(0), requests.get(0).startsWith("/v0.5/manage/com.nd.smartcan.appfactory.demo/8/" + APP_VERSION_CODE));
        // Finding the newer version also sets the settings badge.
        assertTrue(SettingComponent.checkTabFlag(SettingComponent.UPDATE_FLAG_NEWVERSION));

        // Builds the dialog from the intent the check started, as the system would.
        Activity shown = Robolectric.buildActivity(DownloadActivity.class, dialog).setup().get();
        TextView title = (TextView) shown.findViewById(R.id.txt_title);
        // The title is the resource string formatted with the version name, e.g. 9.9.1711150.
        assertEquals(shown.getString(R.string.common_update_download_content, "9.9." + serverVersionCode), title.getText().toString());
        // An update that is not forced shows unforce_func_layout.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.unforce_func_layout).getVisibility());
    }

    @Test
    public void sameVersionIsLatestAndANewerForcedOneLeavesNoCancel() {
        // Equal codes count as latest, not newer.
        serverVersionCode = APP_VERSION_CODE;
        Activity from = check();
        assertEquals(from.getString(R.string.common_update_check_update_error_latest_version), waitForToast());
        // The latest version opens no dialog and sets no badge.
        assertNull(Pages.nextStarted(from));
        assertFalse(SettingComponent.checkTabFlag(SettingComponent.UPDATE_FLAG_NEWVERSION));

        // Reset again; otherwise the second check could fall within the interval and reuse the
        // first answer without asking the server.
        AppUpdate.instance().destroy();
        serverVersionCode = APP_VERSION_CODE + 5;
        // Five versions ahead and forced: the dialog shows retry_layout and hides
        // unforce_func_layout.
        serverForce = "1";
        Intent dialog = Pages.nextStarted(check());
        Activity shown = Robolectric.buildActivity(DownloadActivity.class, dialog).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.retry_layout).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.unforce_func_layout).getVisibility());
    }

    @Test
    public void aSecondCheckWithinTheIntervalDoesNotAskTheServerAgain() {
        serverVersionCode = APP_VERSION_CODE + 1;
        assertEquals(DownloadActivity.class.getName(), Pages.nextStarted(check()).getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), Pages.nextStarted(check()).getComponent().getClassName());
        // Both checks opened the dialog, yet the server got one request; the second check reused
        // the first answer.
        assertEquals(1, requests.size());
    }

    @Test
    public void anUpdateThatDoesNotFitTheFreeSpaceIsNotOffered() {
        serverVersionCode = APP_VERSION_CODE + 1;
        // 200 MB is refused although about 400 MB is free, so the check asks for more room than
        // the bare size.
        serverSize = 200L * 1024 * 1024;
        Activity from = check();
        assertEquals(from.getString(R.string.common_update_storage_not_enough), waitForToast());
        // A failed space check opens no dialog.
        assertNull(Pages.nextStarted(from));
    }

    @Test
    public void aDownloadThatFailsWhileTheDialogIsShownAgainCanBeStartedAgain() {
        serverVersionCode = APP_VERSION_CODE + 1;
        // Tapping update on the first dialog queues service starts that deliverStarts hands over
        // below.
        Activity first = Robolectric.buildActivity(DownloadActivity.class, Pages.nextStarted(check())).setup().get();
        Pages.tap(first.findViewById(R.id.btn_update));
        // the user checks again while the download runs: the dialog starts the download service once more, without a version
        Activity second = Robolectric.buildActivity(DownloadActivity.class, Pages.nextStarted(check())).setup().get();
        // Both services are created here because Robolectric only records started services and
        // never runs them on its own.
        Service download = Robolectric.buildService(DownloadService.class).create().get();
        Service downloader = Robolectric.buildService(CommonDownService.class).create().get();
        // Delivers the start from the tap and the one from the second dialog together, yet exactly
        // one download fails.
        deliverStarts(download, downloader);
        assertEquals(1, waitForFailedDownloads(1));

        // Tapping update on the second dialog starts a new download, which fails too; the count of
        // 2 includes the first failure.
        Pages.tap(second.findViewById(R.id.btn_update));
        deliverStarts(download, downloader);
        assertEquals(2, waitForFailedDownloads(2));
    }

    @Test
    public void aDownloadTheServerAnswersWithNotFoundFailsWithThatStatus() throws IOException {
        try {
            // Fetches a path the server has no context for, so the JDK server answers 404.
            new BaseFileDownLoader(RuntimeEnvironment.getApplication())
                    .getStream("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", null, null);
            // Reached only if getStream throws nothing.
            fail();
        } catch (SelfIOException e) {
            // The exception keeps the HTTP status of the response.
            assertEquals(404, e.getResponseCode());
        }
    }
}
