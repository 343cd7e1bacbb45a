package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.content.ContentStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The net disk (com.nd.social.netdisk) from its event and cmp:// pages, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetdiskJobsTest {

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
                return folders.findViewById(R.id.netdisk_directory_empty).getVisibility() == View.VISIBLE;
            }
        });
    }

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
        DialogFragment fragment = (DialogFragment) folders.getFragmentManager().findFragmentByTag("create_folder_dialog_tag");
        return (MaterialDialog) fragment.getDialog();
    }

    @Test
    public void aFileSavedToTheNetDiskIsListed() throws Exception {
        final byte[] bytes = "quarterly report".getBytes(StandardCharsets.UTF_8);
        MapScriptable file = new MapScriptable();
        file.put("md5", ContentStandIn.putContent(bytes));
        file.put("filename", "report.txt");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().triggerEvent(from, "event_save_to_netdisk", file);
        Activity folders = Pages.follow(from);
        assertTrue(folders instanceof DirectoryListActivity);
        waitForEmptyRoot(folders);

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
                return adapter.getCount() == 1 && "Reports".equals(adapter.getItem(0));
            }
        });
        assertEquals(Collections.singletonList("Reports"), ContentStandIn.names(ContentStandIn.ROOT_PATH));
    }

    @Test
    public void aFolderNameWithASlashCannotBeConfirmed() throws Exception {
        Activity folders = PblJobsTest.open(NETDISK + "netdisk_page_directory_list");
        waitForEmptyRoot(folders);

        MaterialDialog dialog = newFolderDialog(folders);
        dialog.getInputEditText().setText("2016/Q1");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        assertNotNull(dialog.getInputEditText().getError());
        dialog.getInputEditText().setText("2016 Q1");
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
    }
}
