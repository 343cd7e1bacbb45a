/*
 * Checks DownloadManager.INSTANCE against ContentStandIn served by StandInServer. setUp installs
 * and starts both, clears stored content and chooses a cache subdirectory as the target. Two tests
 * start a download and poll the manager's stored record through waitFor until it reaches FINISHED
 * or ERROR. The third calls DownloadDataProcessor directly with a listener that asks for a pause
 * after the first progress report, and checks that a file already at the target path is left as it
 * was.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.smartcan.content.obj.download.DownloadDataProcessor;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The download manager (com.nd.android.sdp.dm) as other parts use it, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerJobsTest {

    private Context context;
    /**
     * Not created in setUp: the manager is only handed its path, and the pause test creates it
     * itself.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        ContentStandIn.install();
        StandInServer.start();
        // Clearing after the server has started means each test begins without an earlier test's
        // files.
        ContentStandIn.clear();
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "dm-test");
    }

    private IDownloadInfo info(String url) throws Exception {
        // May be null before the manager has a record for url, which the polling below allows for.
        return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
    }

    private void waitForState(final String url, final State state) throws Exception {
        PblJobsTest.waitFor("the download " + state, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                IDownloadInfo info = info(url);
                return info != null && info.getState() == state;
            }
        });
    }

    @Test
    public void aFileDownloadsWithItsBytes() throws Exception {
        byte[] bytes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        // putPublicFile returns the URL the stored bytes are served at, which is also the key the
        // manager's record is found by.
        String url = ContentStandIn.putPublicFile("minutes.txt", bytes);
        DownloadManager.INSTANCE.start(context, url, "minutes.txt",
                new DownloadOptionsBuilder().fileName("minutes.txt").parentDirPath(dir.getPath()).build());
        // start returns before the transfer ends, so the file is read only after the record
        // reports FINISHED.
        waitForState(url, State.FINISHED);

        File file = DownloadManager.INSTANCE.getDownloadedFile(context, url);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The total size equals the 22 bytes of the UTF-8 text.
        assertEquals(bytes.length, info(url).getTotalSize());
    }

    @Test
    public void aMissingFileEndsInAnErrorAfterItsRetries() throws Exception {
        String url = StandInServer.baseUrl() + "cs/v0.1/download?dentryId=00000000-0000-0000-0000-000000000000";
        DownloadManager.INSTANCE.start(context, url, "gone.txt",
                new DownloadOptionsBuilder().fileName("gone.txt").parentDirPath(dir.getPath()).build());
        // the manager tries five times more, two seconds apart, before it gives up
        final String missing = url;
        PblJobsTest.waitFor("the download failed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                IDownloadInfo info = info(missing);
                return info != null && info.getState() == State.ERROR;
            }
        }, 30);
        // A failed download leaves no downloaded file on record and no file under the target name.
        assertNull(DownloadManager.INSTANCE.getDownloadedFile(context, url));
        assertFalse(new File(dir, "gone.txt").exists());
    }

    @Test
    public void aContentDownloadPausedMidwayKeepsTheCopyAlreadyThere() throws Exception {
        String url = ContentStandIn.putPublicFile("report.txt", new byte[8192]);
        dir.mkdirs();
        File kept = new File(dir, "report.txt");
        // These bytes at the target path must survive the paused download.
        Files.write(kept.toPath(), "earlier copy".getBytes(StandardCharsets.UTF_8));
        IDataProcessListenerForAdapter pausedAfterFirstChunk = new IDataProcessListenerForAdapter() {
            // Set by the first progress report; isPause answers true from then on.
            private boolean paused;

            @Override
            public IFileDownloader getDecodeFile() {
                // The real BaseFileDownLoader does the transfer, so only the pause behaviour is
                // altered.
                return new BaseFileDownLoader(context);
            }

            @Override
            public IFileUpLoader getEnCodeFile() {
                return null;
            }

            @Override
            public boolean isPause() {
                return paused;
            }

            @Override
            public boolean isStop() {
                return false;
            }

            @Override
            public void onNotifyProgress(long currentBytes, long totalBytes) {
                // The first progress callback asks for a pause, which the processor sees on its
                // next isPause check.
                paused = true;
            }
        };
        try {
            new DownloadDataProcessor("svc", url, "tag").processData(url, kept.getPath(), pausedAfterFirstChunk, null, null, null);
            // processData must throw when paused; reaching fail means it ran to the end instead.
            fail();
        } catch (Exception paused) {
            // The message tells the pause apart from any other failure.
            assertEquals("download task is pause", paused.getMessage());
        }
        // The earlier text is still there, so the partial download did not overwrite it.
        assertEquals("earlier copy", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }
}
