/*
 * Tests the net disk against ContentStandIn after sign-in, with the store cleared before each
 * test. It covers saving through the event_save_to_netdisk event, making folders from the
 * directory picker and the list page, and a round trip of upload, rename, download, move and
 * delete. Helpers read the view tree: texts collects every TextView's text below a view, tapRow
 * and longPressRow click the rows that contain a text, and waitForListed checks a name on screen
 * and in FileListContent's dentries. newFolderDialog and newFolder find the folder dialog by the
 * fragment tag it is shown under.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.content.ContentStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The net disk (com.nd.social.netdisk) from its event and cmp:// pages, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetdiskJobsTest {

    /**
     * Prefix of every net disk page address; the page name is appended to it.
     */
    private static final String NETDISK = "cmp://com.nd.social.netdisk/";

    @Before
    public void setUp() throws Exception {
        ContentStandIn.install();
        PblJobsTest.aliceSignedIn();
        ContentStandIn.clear();
    }

    /** Waits until the folder picker has listed the root, which is empty. */
    private static void waitForEmptyRoot(final Activity folders) throws Exception {
        PblJobsTest.waitFor("the root folder", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // setUp cleared the store, so the root is empty and its empty view showing marks
                // the listing as done.
                return folders.findViewById(R.id.netdisk_directory_empty).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Walks depth first, parents before children; a view's own text comes before its children's
     * texts.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static MaterialDialog newFolderDialog(Activity folders) {
        folders.findViewById(R.id.netdisk_directory_new_folder).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog sits in a platform DialogFragment, so it is looked up through
        // getFragmentManager and not the support manager.
        DialogFragment fragment = (DialogFragment) folders.getFragmentManager().findFragmentByTag("create_folder_dialog_tag");
        return (MaterialDialog) fragment.getDialog();
    }

    @Test
    public void aFileSavedToTheNetDiskIsListed() throws Exception {
        final byte[] bytes = "quarterly report".getBytes(StandardCharsets.UTF_8);
        MapScriptable file = new MapScriptable();
        // putContent returns the key the event's md5 field refers to the stored bytes by.
        file.put("md5", ContentStandIn.putContent(bytes));
        file.put("filename", "report.txt");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The event, not a page address, opens the folder picker over the plain activity.
        AppFactory.instance().triggerEvent(from, "event_save_to_netdisk", file);
        Activity folders = Pages.follow(from);
        assertTrue(folders instanceof DirectoryListActivity);
        waitForEmptyRoot(folders);

        // Confirming while in the root saves the file there, which the wait below checks through
        // its bytes at ROOT_PATH/report.txt.
        folders.findViewById(R.id.netdisk_directory_confirm).performClick();
        PblJobsTest.waitFor("the file saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ContentStandIn.bytesAt(ContentStandIn.ROOT_PATH + "/report.txt") != null;
            }
        });
        assertArrayEquals(bytes, ContentStandIn.bytesAt(ContentStandIn.ROOT_PATH + "/report.txt"));

        final Activity list = PblJobsTest.open(NETDISK + "netdisk_main");
        assertTrue(list instanceof FileListActivity);
        PblJobsTest.waitFor("the file listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks through the texts of the whole window, so a match may come from any view
                // and not only a list row.
                return texts(list.getWindow().getDecorView()).contains("report.txt");
            }
        });
    }

    @Test
    public void aNewFolderIsMadeAndListed() throws Exception {
        final Activity folders = PblJobsTest.open(NETDISK + "netdisk_page_directory_list");
        assertTrue(folders instanceof DirectoryListActivity);
        waitForEmptyRoot(folders);

        MaterialDialog dialog = newFolderDialog(folders);
        dialog.getInputEditText().setText("Reports");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        PblJobsTest.waitFor("the folder listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = ((ListView) folders.findViewById(R.id.netdisk_directory_list)).getAdapter();
                // The adapter's items are the folder names themselves, so one item equal to
                // "Reports" means the new folder is the only entry.
                return adapter.getCount() == 1 && "Reports".equals(adapter.getItem(0));
            }
        });
        // The store, and not only the page, holds exactly that one folder at the root.
        assertEquals(Collections.singletonList("Reports"), ContentStandIn.names(ContentStandIn.ROOT_PATH));
    }

    @Test
    public void aFolderNameWithASlashCannotBeConfirmed() throws Exception {
        Activity folders = PblJobsTest.open(NETDISK + "netdisk_page_directory_list");
        waitForEmptyRoot(folders);

        MaterialDialog dialog = newFolderDialog(folders);
        dialog.getInputEditText().setText("2016/Q1");
        // A slash disables confirm and sets an error on the input while the name is typed, before
        // any request is sent.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        assertNotNull(dialog.getInputEditText().getError());
        dialog.getInputEditText().setText("2016 Q1");
        // With the slash replaced by a space confirm is enabled again, so the check reruns on each
        // change of text.
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    /** The dentry listed under that name on the page, or null. */
    private static NetDiskDentry listed(Activity list, String name) {
        // Matches on getOtherName, the name shown, and returns the first dentry that carries it.
        for (NetDiskDentry dentry : ((FileListContent) list.findViewById(R.id.netdisk_file_list_content))
                .getNetDiskDentries()) {
            if (name.equals(dentry.getOtherName())) {
                return dentry;
            }
        }
        return null;
    }

    private static void waitForListed(final Activity list, final String name, final boolean shown) throws Exception {
        // Shown needs the name both drawn and in the data; gone needs it only absent from the
        // data.
        PblJobsTest.waitFor(name + (shown ? " listed" : " gone"), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a removed row may still be animating out: gone means gone from the list's data
                return (!shown || texts(list.getWindow().getDecorView()).contains(name)) && (listed(list, name) != null) == shown;
            }
        });
    }

    /** Taps the row that shows the text. */
    private static void tapRow(View view, String text) {
        // The TextView check sends the click to the row rather than a clickable label; the walk
        // stops at a match on each branch, so every matching branch is clicked.
        if (view.hasOnClickListeners() && texts(view).contains(text) && !(view instanceof TextView)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapRow(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Long-presses the row that shows the text. */
    private static void longPressRow(View view, String text) {
        // Same walk as tapRow, but it picks long-clickable views and long-presses them.
        if (view.isLongClickable() && texts(view).contains(text) && !(view instanceof TextView)) {
            view.performLongClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                longPressRow(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static File downloaded(File dir, String suffix) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Searches subfolders depth first and returns the first file whose name ends with
            // suffix; null when none does or a folder cannot be listed.
            File found = files[i].isDirectory() ? downloaded(files[i], suffix) : files[i].getName().endsWith(suffix) ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFileUploadedIsRenamedDownloadsWithItsBytesMovesIntoAFolderAndIsDeleted() throws Exception {
        AlbumStandIn.install();
        // Mounted external storage lets the download write under the public downloads area.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final byte[] bytes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(local.toPath(), bytes);
        final FileListActivity list = (FileListActivity) PblJobsTest.open(NETDISK + "netdisk_main");
        final FileListContent content = (FileListContent) list.findViewById(R.id.netdisk_file_list_content);
        PblJobsTest.waitFor("the root", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty dentry stack means the root has been entered before anything is made
                // in it.
                return !content.getDentryStack().isEmpty();
            }
        });
        // Makes Archive through setUserTyped; it becomes the target of the move below.
        list.setUserTyped("Archive");
        waitForListed(list, "Archive", true);

        // upload: the file picker the upload menu opens answers the local file
        list.findViewById(R.id.netdisk_upload).performClick();
        // The upload button opens a popup window, and its file item starts a picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.netdisk_popup_file).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(local.getAbsolutePath());
        // Answers that picker with the local path under the "paths" extra, as a file picker's
        // result would.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        waitForListed(list, "notes.txt", true);
        // The uploaded bytes land at the root under the local file's name.
        assertArrayEquals(bytes, ContentStandIn.bytesAt(ContentStandIn.ROOT_PATH + "/notes.txt"));

        // renamed through the rename dialog (long press, then the menu's "rename"): the extension stays
        longPressRow(content, "notes.txt");
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 3 of the long-press menu is passed as the view's index, its position and its
        // id.
        items.performItemClick(items.getChildAt(3), 3, 3);
        ShadowLooper.idleMainLooper();
        MaterialDialog rename = (MaterialDialog) ((DialogFragment) list.getFragmentManager()
                .findFragmentByTag("rename_dialog_tag")).getDialog();
        // The hint offers the name without its extension; typing "minutes" then gives minutes.txt.
        assertEquals("notes", rename.getInputEditText().getHint().toString());
        rename.getInputEditText().setText("minutes");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        waitForListed(list, "minutes.txt", true);
        waitForListed(list, "notes.txt", false);

        // a tap on a file not yet on the phone downloads it
        final NetDiskDentry file = listed(list, "minutes.txt");
        tapRow(content, "minutes.txt");
        // The parent of the public downloads folder is searched recursively, so the file may sit
        // in any subfolder below it.
        final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile();
        PblJobsTest.waitFor("the file downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The saved name ends with the dentry id, an underscore and the file name, such as
                // <id>_minutes.txt.
                File got = downloaded(downloads, file.getDentryId() + "_minutes.txt");
                return got != null && Arrays.equals(bytes, Files.readAllBytes(got.toPath()));
            }
        });

        // the presenter's move (no page of this build offers it), then the folder opened as a tap on its row does
        Field presenter = FileListActivity.class.getDeclaredField("presenter");
        // Reflection reads the private presenter field; moveDentry takes the current folder's id,
        // the target folder's id and the dentry.
        presenter.setAccessible(true);
        ((DentryActionPresenter) presenter.get(list)).moveDentry(content.getCurrentDentry().getDentryId(),
                listed(list, "Archive").getDentryId(), file);
        waitForListed(list, "minutes.txt", false);
        // Enters Archive as a tap on its row would, where the moved file must then be listed.
        content.enterDirDentry(listed(list, "Archive"));
        waitForListed(list, "minutes.txt", true);
        PblJobsTest.settle(); // the cached children first, then the server's

        // onDeleteConfirmed is called directly, past the confirm dialog.
        list.onDeleteConfirmed(listed(list, "minutes.txt"));
        waitForListed(list, "minutes.txt", false);
        // Archive is empty in the store after the delete, not only on the page.
        assertTrue(ContentStandIn.names(ContentStandIn.ROOT_PATH + "/Archive").isEmpty());
    }

    @Test
    public void theLoadingDialogIsGoneOnceADeleteEnds() throws Exception {
        final FileListActivity list = (FileListActivity) PblJobsTest.open(NETDISK + "netdisk_main");
        final FileListContent content = (FileListContent) list.findViewById(R.id.netdisk_file_list_content);
        // the root's files come after its folders: a late answer would list the folder again after the delete
        PblJobsTest.waitFor("the root loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !content.getDentryStack().isEmpty() && !((SwipeRefreshLayout) content.findViewById(R.id.sr_content)).isRefreshing();
            }
        });
        list.setUserTyped("Archive");
        waitForListed(list, "Archive", true);
        list.onDeleteConfirmed(listed(list, "Archive"));
        waitForListed(list, "Archive", false);
        PblJobsTest.waitFor("the loading dialog dismissed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog here is the one shown while deleting; it must close once the
                // delete ends.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Makes a folder through the upload menu's "new folder" dialog and waits until the page is no longer busy with it. */
    private static void newFolder(Activity list, String name) throws Exception {
        list.findViewById(R.id.netdisk_upload).performClick();
        // The folder item of the same upload popup opens the create-folder dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.netdisk_popup_folder).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog dialog = (MaterialDialog) ((DialogFragment) list.getFragmentManager()
                .findFragmentByTag("create_folder_dialog_tag")).getDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        PblJobsTest.waitFor(name + " made or refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog closing marks the request as answered, whether the folder was made or
                // refused.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void aFolderIsMadeAfterANameAlreadyTakenWasRefused() throws Exception {
        Activity list = PblJobsTest.open(NETDISK + "netdisk_main");
        final FileListContent content = (FileListContent) list.findViewById(R.id.netdisk_file_list_content);
        PblJobsTest.waitFor("the root", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !content.getDentryStack().isEmpty();
            }
        });
        newFolder(list, "Archive");
        waitForListed(list, "Archive", true);
        newFolder(list, "Archive"); // the server refuses the name, it is taken
        newFolder(list, "Reports");
        waitForListed(list, "Reports", true);
        // Only Archive then Reports are at the root, so the refused second Archive made nothing
        // and did not block the next request.
        assertEquals(Arrays.asList("Archive", "Reports"), ContentStandIn.names(ContentStandIn.ROOT_PATH));
    }
}
