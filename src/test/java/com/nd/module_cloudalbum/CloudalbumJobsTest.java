package com.nd.module_cloudalbum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_cloudalbum.analyze.renrentong.RenrentongRoleManager;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSync;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.AlbumPathManager;
import com.nd.module_cloudalbum.ui.util.ThreadPoolUtil;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud album (com.nd.social.cloudalbum) from its cmp:// pages and events, signed in as Alice against the
 * album and content stand-ins: albums made, photos uploaded, listed and opened, a portrait set.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumJobsTest {

    /**
     * Component URL prefix; each page name is appended to it, as in ALBUM +
     * "cloudalbum_main_page".
     */
    static final String ALBUM = "cmp://com.nd.social.cloudalbum/";
    /**
     * The uid of the user created in setUp, as a string: the owner key for AlbumStandIn and the
     * owner uri expected when a URL names no owner.
     */
    static final String ALICE = "1001";

    /** Alice (uid 1001, org 1) signed in through the user centre; no albums, no files. */
    @Before
    public void setUp() throws Exception {
        AlbumStandIn.install();
        StandInServer.start();
        // The user-centre records are wiped, then org 1, node 10 and user 1001 are rebuilt, so
        // every test signs in against the same directory.
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        // The stored password is the salted MD5 of "secret", so the plain "secret" passed to login
        // below matches it.
        UcStandIn.addUser(1001, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        ContentStandIn.clear();
        AlbumStandIn.clear();
        // a device with its storage mounted, the photo picker allowed to read it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granting the write permission lets the photo picker flow read the cache-dir PNGs that
        // photoFile writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // over the last test's sign-in: cleared first, its jobs' calls went unsigned and their 401 signed Alice out
        UCManager.getInstance().login("alice", "secret", "nd");
        // Fails early if sign-in did not take; album calls in the tests are keyed on this uid.
        assertEquals(1001, UCManager.getInstance().getCurrentUserId());
    }

    /**
     * Builds a throwaway launcher activity and routes the URL from it. Pages.follow then returns
     * the activity the route reached, which the tests check with instanceof.
     */
    static Activity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return Pages.follow(from);
    }

    /**
     * A fixed pause for checks that something did NOT happen, where no condition can be awaited.
     * Ten rounds of 20 ms looper time plus 50 ms real sleep give about 0.5 s wall time. That is
     * long enough for background threads to post results and for the looper to run them.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
    }

    // ---- steps ----

    /** Runs the main looper (frames included) until the condition holds, 10 s at most. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms sleep make the 10 s limit. The condition is checked right after each
        // idle, so one that already holds returns without sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Depth-first walk collecting the text of TextViews. isShown skips views that are GONE or
     * INVISIBLE, or that sit under a hidden parent. An EditText is a TextView, so typed text
     * counts too.
     */
    static List<String> texts(View view) {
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

    static boolean shows(Activity activity, String text) {
        // Exact whole-string match against the collected texts, not a substring search.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** A small PNG on the device, as the photo picker hands it over. */
    static File photoFile(String name, int size) throws Exception {
        // Writes a size-by-size all-black RGB PNG. Different sizes give different bytes, which the
        // tests need when two photos must differ (4 vs 6 later). The same name overwrites the
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The photo picker that the activity opened answers with the given files. */
    static void pick(Activity activity, File... files) {
        // Consumes the next activity started for result, so a second call sees the start after it.
        // If nothing was started, picker is null and the next line throws.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("PhotoPickerActivity"));
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        // The picker answer holds the paths in the order given, under the "SELECTED_PHOTOS_V2"
        // extra.
        Intent data = new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    /** Alice's album page with its list loaded; answers the album list. */
    static RecyclerView mainPageLoaded(final Activity main) throws Exception {
        assertTrue(main instanceof CloudalbumMainActivity);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_albums);
        waitFor("the album list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The add cell alone makes the count positive, so this returns once the first list
                // is bound and laid out. That happens even with no albums; with 51 albums the
                // count is 52.
                return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
            }
        });
        return list;
    }

    /** Taps the add cell (the last one) and answers the dialog it opens. */
    static MaterialDialog createDialog(RecyclerView list) {
        // The last adapter position is the add cell. Idling the looper lets the click run and the
        // dialog show before getLatestDialog reads it.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static TextView errorTips(Dialog dialog) {
        return (TextView) dialog.findViewById(R.id.tv_error_tips);
    }

    static byte[] get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- jobs ----

    @Test
    public void anAlbumMadeOnTheAlbumPageIsKeptAndListed() throws Exception {
        // Creates "Holiday" through the add dialog and waits until its title appears among the
        // page's shown texts.
        final Activity main = open(ALBUM + "cloudalbum_main_page");
        MaterialDialog dialog = createDialog(mainPageLoaded(main));
        ((EditText) dialog.findViewById(R.id.edt_titile)).setText("Holiday");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the album on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(main, "Holiday");
            }
        });
        // Exactly one album reached the server, and the dialog closed on success.
        assertEquals(Collections.singletonList("Holiday"), AlbumStandIn.albumTitles(ALICE));
        assertFalse(dialog.isShowing());

        // A fresh page must reload the album from the server, so the first page's local insert
        // alone cannot pass this.
        final Activity again = open(ALBUM + "cloudalbum_main_page");
        mainPageLoaded(again);
        assertTrue(shows(again, "Holiday"));
    }

    @Test
    public void anAlbumWithoutANameIsNotSent() throws Exception {
        Activity main = open(ALBUM + "cloudalbum_main_page");
        MaterialDialog dialog = createDialog(mainPageLoaded(main));
        ((EditText) dialog.findViewById(R.id.edt_titile)).setText("   ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // settle instead of waitFor because nothing should change; a late request would show up in
        // albumTitles below.
        settle();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.cloudalbum_add_album_tips), errorTips(dialog).getText().toString());
        assertEquals(Collections.<String>emptyList(), AlbumStandIn.albumTitles(ALICE));
    }

    /** From Alice's album page, once listed: picks the file, names it on the upload page and uploads it. */
    static Activity uploadFromAlbumPage(File file, String name, String description) throws Exception {
        // Waits for the album list before uploading, so the page knows its albums when the photo
        // is picked.
        Activity main = open(ALBUM + "cloudalbum_main_page");
        mainPageLoaded(main);
        return uploadFrom(main, file, name, description);
    }

    static Activity uploadFrom(Activity main, File file, String name, String description) {
        // The floating button opens the picker; pick answers it.
        main.findViewById(R.id.fab_select_photo).performClick();
        pick(main, file);
        // After the pick, the page starts the upload page for result. Robolectric does not launch
        // it, so it is built here from that intent.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        Activity upload = Robolectric.buildActivity(CloudalbumUploadPhotoActivity.class, next.intent).setup().get();
        ((EditText) upload.findViewById(R.id.edt_upload_name)).setText(name);
        ((EditText) upload.findViewById(R.id.edt_upload_des)).setText(description);
        // The menu item submits the upload. The method returns at once, and callers wait for the
        // outcome.
        shadowOf(upload).clickMenuItem(R.id.menu_upload_photo);
        return upload;
    }

    @Test
    public void aPhotoPickedOnTheAlbumPageIsUploadedIntoTheChosenAlbum() throws Exception {
        // With one album on the server, the picked photo must land in it.
        final String holiday = AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        File beach = photoFile("beach.png", 8);
        final Activity upload = uploadFromAlbumPage(beach, "Beach", "first day");
        waitFor("the photo saved and the page closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The photo is saved and the upload page finishing are awaited together, because
                // either can come first.
                return AlbumStandIn.photoSrcs(holiday).size() == 1 && upload.isFinishing();
            }
        });
        // The uploaded bytes are stored under the picked file's own name in
        // AlbumStandIn.UPLOAD_DIR.
        assertArrayEquals(Files.readAllBytes(beach.toPath()),
                ContentStandIn.bytesAt(AlbumStandIn.UPLOAD_DIR + "/beach.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void anAlbumPageListsItsPhotosAndAPhotoPageShowsOne() throws Exception {
        String holiday = AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        // Photos are seeded straight into the server; 4-pixel PNGs are enough since only names and
        // counts are checked.
        AlbumStandIn.addPhoto(holiday, "Beach", "first day", Files.readAllBytes(photoFile("a.png", 4).toPath()));
        String dunes = AlbumStandIn.addPhoto(holiday, "Dunes", "second day", Files.readAllBytes(photoFile("b.png", 4).toPath()));

        final Activity page = open(ALBUM + "cloudalbum_album_page?album_id=" + holiday);
        assertTrue(page instanceof CloudalbumlPhotoListActivity);
        final RecyclerView photos = (RecyclerView) page.findViewById(R.id.recycleView);
        waitFor("the two photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2;
            }
        });
        // The header text is the count string formatted with 2, matching the two seeded photos.
        assertEquals(page.getString(R.string.cloudalbum_photo_count, 2),
                ((TextView) page.findViewById(R.id.staggered_header_compositions_count)).getText().toString());

        // The photo page needs both the photo id and its album id in the URL.
        final Activity photo = open(ALBUM + "cloudalbum_photo_page?photo_id=" + dunes + "&album_id=" + holiday);
        assertTrue(photo instanceof CloudalbumScanPhotoActivity);
        waitFor("the photo's name and description", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the name and the description must be shown, and each must match a whole
                // text.
                return shows(photo, "Dunes") && shows(photo, "second day");
            }
        });
    }

    @Test
    public void aCommentOnAPhotoIsListedUnderItAndDeletingItRemovesIt() throws Exception {
        String holiday = AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        final String dunes = AlbumStandIn.addPhoto(holiday, "Dunes", "second day",
                Files.readAllBytes(photoFile("b.png", 4).toPath()));
        final Activity photo = open(ALBUM + "cloudalbum_photo_page?photo_id=" + dunes + "&album_id=" + holiday);
        waitFor("the photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(photo, "Dunes");
            }
        });
        // The comment link starts the interaction page for result. The test builds it from that
        // intent, so the same intent can be reused to reopen it.
        photo.findViewById(R.id.tv_photodetail_comment).performClick();
        final Intent interactions = shadowOf(photo).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(CloudalbumPhotoInteractionActivity.class, interactions).setup().get();
        ((EditText) page.findViewById(R.id.edt_comment)).setText("Lovely light");
        page.findViewById(R.id.tv_comment_send).performClick();
        waitFor("the comment kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the server holds exactly this one comment.
                return AlbumStandIn.comments(dunes).equals(Collections.singletonList("Lovely light"));
            }
        });

        // opened again, the page lists it from the server; a long press on it deletes it
        final Activity again = Robolectric.buildActivity(CloudalbumPhotoInteractionActivity.class, interactions).setup().get();
        // A long press on the single listed row deletes the comment directly; the test answers no
        // confirmation.
        final RecyclerView list = (RecyclerView) again.findViewById(R.id.recyclerView);
        waitFor("the comment listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(again, "Lovely light") && list.getChildCount() == 1;
            }
        });
        list.getChildAt(0).performLongClick();
        waitFor("the comment deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AlbumStandIn.comments(dunes).isEmpty() && !shows(again, "Lovely light");
            }
        });
        // A third, fresh page loads the comments from the server after the deletion. After settle,
        // the comment must not reappear.
        final Activity last = Robolectric.buildActivity(CloudalbumPhotoInteractionActivity.class, interactions).setup().get();
        settle();
        assertFalse(shows(last, "Lovely light"));
    }

    @Test
    public void photosPickedOnTheAlbumPageWithNoAlbumYetAreReportedNotUploaded() throws Exception {
        // With no album yet, nothing can be uploaded. The toast reports 0 uploaded and 2 failed.
        Activity main = open(ALBUM + "cloudalbum_main_page");
        mainPageLoaded(main);
        Pages.tap(main.findViewById(R.id.fab_select_photo));
        pick(main, photoFile("a.png", 4), photoFile("b.png", 4));
        settle();
        assertEquals(String.format(main.getString(R.string.cloudalbum_multi_photos_upload_done), 0, 2),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosUploadedIntoAPilotAlbumOpenedByItsIdAreKeptAndThePageStays() throws Exception {
        // The album is seeded with the type value 4. Opening it by id goes to the photo list page,
        // which shows its empty-album prompt.
        final String spring = AlbumStandIn.addAlbum(ALICE, "Spring", 4);
        final Activity page = open(ALBUM + "cloudalbum_album_page?album_id=" + spring);
        assertTrue(page instanceof CloudalbumlPhotoListActivity);
        waitFor("the empty album", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tv_go_add_photo).isShown();
            }
        });
        // the content service already holds the first photo, so it goes up by its md5; the second is new to it
        File first = photoFile("a.png", 4);
        File second = photoFile("b.png", 6);
        // The content service is given the first photo's bytes in advance, so only the second
        // photo's bytes are new to it.
        ContentStandIn.putContent(Files.readAllBytes(first.toPath()));
        Pages.tap(page.findViewById(R.id.tv_go_add_photo));
        pick(page, first, second);
        // The expected toast is 2 uploaded and 0 failed, for both photos.
        final String done = String.format(page.getString(R.string.cloudalbum_multi_photos_upload_done), 2, 0);
        waitFor("the upload reported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(2, AlbumStandIn.photoSrcs(spring).size());
        // Unlike the upload page, the album page stays open after the batch upload.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPhotoOpenedOfflineThatTheDeviceDoesNotHoldIsRefused() throws Exception {
        String holiday = AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        String dunes = AlbumStandIn.addPhoto(holiday, "Dunes", "second day",
                Files.readAllBytes(photoFile("b.png", 4).toPath()));
        // A null active network makes the device offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity photo = open(ALBUM + "cloudalbum_photo_page?photo_id=" + dunes + "&album_id=" + holiday);
        assertTrue(photo instanceof CloudalbumScanPhotoActivity);
        // The refusal happens while the page opens: it is already finishing, with the
        // invalid-photo toast, without any waiting.
        assertTrue(photo.isFinishing());
        assertEquals(photo.getString(R.string.cloudalbum_err_invalid_photo_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosPickedOnAGroupPageWithNoAlbumYetAreReportedNotUploaded() throws Exception {
        // The owner prefix G routes the main page to the group page for group 88.
        Activity group = open(ALBUM + "cloudalbum_main_page?u=G:88");
        assertTrue(group instanceof CloudalbumGroupPageActivity);
        // settle because the group page has no album list to await here.
        settle();
        Pages.tap(group.findViewById(R.id.fab_select_photo));
        pick(group, photoFile("a.png", 4), photoFile("b.png", 4));
        settle();
        assertEquals(String.format(group.getString(R.string.cloudalbum_multi_photos_upload_done), 0, 2),
                ShadowToast.getTextOfLatestToast());
    }

    // ---- rules and error paths ----

    @Test
    public void aSecondAlbumOfTheSameNameIsRefusedWithTheServersReason() throws Exception {
        // An album named "Holiday" exists already, so creating it again is refused by the server.
        AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        Activity main = open(ALBUM + "cloudalbum_main_page");
        final MaterialDialog dialog = createDialog(mainPageLoaded(main));
        ((EditText) dialog.findViewById(R.id.edt_titile)).setText("Holiday");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal shows up as the dialog's error tip becoming visible.
                return errorTips(dialog).getVisibility() == View.VISIBLE;
            }
        });
        // The tip shows the server's album-existed message. The dialog stays open, and the server
        // still has one album.
        assertEquals(main.getString(R.string.cloudalbum_code_album_existed), errorTips(dialog).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(Collections.singletonList("Holiday"), AlbumStandIn.albumTitles(ALICE));
    }

    @Test
    public void aPhotoForAnAlbumGoneFromTheServerIsRefusedAndThePageStays() throws Exception {
        AlbumStandIn.addAlbum(ALICE, "Holiday", 0);
        File beach = photoFile("beach.png", 8);
        Activity main = open(ALBUM + "cloudalbum_main_page");
        mainPageLoaded(main);
        // Clearing after the list loads leaves the page offering an album that the server no
        // longer has.
        AlbumStandIn.clear();

        final Activity upload = uploadFrom(main, beach, "Beach", "");
        // The upload is refused with the album-not-found toast, and the upload page does not
        // close.
        final String gone = upload.getString(R.string.cloudalbum_code_album_not_found);
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gone.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(upload.isFinishing());
    }

    @Test
    public void pagesOpenByTheOwnerTheUrlNames() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a URL suffix, the activity class expected, the owner uri extra and the
        // owner type extra. Owner prefixes are accepted in either case (G:88 and g:88, O:7 and
        // o:7). A URL without an owner falls back to the signed-in user.
        Object[][] cases = {
                {"cloudalbum_main_page", "CloudalbumMainActivity", ALICE, "OWNER_TYPE_USER"},
                {"cloudalbum_main_page?uid=u:5", "CloudalbumMainActivity", "5", "OWNER_TYPE_USER"},
                {"cloudalbum_main_page?u=G:88", "CloudalbumGroupPageActivity", "88", "OWNER_TYPE_GROUP"},
                {"cloudalbum_main_page_org?uid=O:7", "CloudalbumBusinessActivity", "7", "OWNER_TYPE_ORG"},
                {"cloudalbum_album_page?uid=o:7&album_id=3&catalog_id=9", "CloudalbumBusinessPhotoListActivity", "7", "OWNER_TYPE_ORG"},
                {"cloudalbum_album_page?uid=g:88&album_id=3", "CloudalbumlPhotoListActivity", "88", "OWNER_TYPE_GROUP"},
                {"cloudalbum_photo_page?photo_id=4", "CloudalbumScanPhotoActivity", ALICE, "OWNER_TYPE_USER"},
        };
        for (Object[] c : cases) {
            AppFactory.instance().goPage(from, ALBUM + c[0]);
            // getNextStartedActivity consumes the start, so each case sees only the activity its
            // own URL started.
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(String.valueOf(c[0]), "com.nd.module_cloudalbum.ui.activity." + c[1],
                    started.getComponent().getClassName());
            assertEquals(c[2], started.getStringExtra("cloudalbum_key_owner_uri"));
            assertEquals(c[3], started.getStringExtra("cloudalbum_key_owner_type"));
        }
        // an owner a page does not serve, and a photo page without a photo, open nothing
        for (String url : Arrays.asList("cloudalbum_main_page?uid=o:7", "cloudalbum_main_page_org?uid=5",
                "cloudalbum_album_page", "cloudalbum_album_page?album_id=", "cloudalbum_photo_page",
                "cloudalbum_album_page_org?uid=g:88&album_id=3", "cloudalbum_photo_page?album_id=3")) {
            // A null start means the route opened nothing; the URL is the assertion message.
            AppFactory.instance().goPage(from, ALBUM + url);
            assertEquals(url, null, shadowOf(from).getNextStartedActivity());
        }
    }

    @Test
    public void albumAndPhotoListsAreReadPastTheServersFirstPage() throws Exception {
        // 51 albums and, below, 101 photos are seeded. The lists must hold all of them, so reading
        // cannot stop at the server's first page.
        for (int i = 1; i <= 51; i++) {
            AlbumStandIn.addAlbum(ALICE, "Trip " + i, 0);
        }
        Activity main = open(ALBUM + "cloudalbum_main_page");
        RecyclerView list = mainPageLoaded(main);
        // the albums and the add cell
        assertEquals(52, list.getAdapter().getItemCount());

        // Photos go into the album titled "Trip 1", looked up by title.
        String first = AlbumStandIn.albumId(ALICE, "Trip 1");
        byte[] bytes = Files.readAllBytes(photoFile("p.png", 2).toPath());
        for (int i = 0; i < 101; i++) {
            AlbumStandIn.addPhoto(first, "p" + i, null, bytes);
        }
        Activity page = open(ALBUM + "cloudalbum_album_page?album_id=" + first);
        final RecyclerView photos = (RecyclerView) page.findViewById(R.id.recycleView);
        // The adapter must reach all 101 photos, not just the first page's worth.
        waitFor("101 photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos.getAdapter() != null && photos.getAdapter().getItemCount() == 101;
            }
        });
    }

    @Test
    public void catalogSyncKeepsTheAlbumSyncsOfACatalogWithoutACoverAndDropsThoseOfAGoneOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sync state is kept per owner, user and environment. The same org owner, user and env are
        // passed to every call below.
        AlbumOwner org = AlbumOwner.build("7", AlbumOwner.OWNER_TYPE_ORG);
        String env = AlbumPathManager.getInstance().getEnvType();
        // album 31 synced from catalog 9, album 32 from catalog 8
        CloudAlbumSync.updateAlbumSyncStateByOwner(context, "31", "9", SyncState.NORMAL, null, org, ALICE, env);
        CloudAlbumSync.updateAlbumSyncStateByOwner(context, "32", "8", SyncState.NORMAL, null, org, ALICE, env);
        // the server lists catalog 9, which has no cover; catalog 8 is gone
        Catalog coverless = new Catalog();
        coverless.setCatalog_id(9);
        coverless.setTitle("Staff");
        // syncCatalogs finishes its work on this pool. The loop polls, 100 times at 50 ms each,
        // until every submitted task has completed, giving 5 s at most.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolUtil.cachedThreadPool;
        CloudAlbumSync.syncCatalogs(context, Collections.singletonList(coverless), org, ALICE, env);
        for (int i = 0; i < 100 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(50);
        }
        // The mark of album 31 survives because catalog 9 is still listed. The mark of album 32 is
        // dropped because catalog 8 is gone.
        assertTrue(SyncMarkDao.hasSyncMark(context, "31", "9", org, ALICE, env));
        assertFalse(SyncMarkDao.hasSyncMark(context, "32", "8", org, ALICE, env));
    }

    @Test
    public void thePortraitEventAnswersAnUrlByOwnerAndSizeOrAnError() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable ask = new MapScriptable();
        ask.put("user_id", "5");
        // triggerEventSync returns an array of answers; the first one's portrait_url is read.
        String small = String.valueOf(AppFactory.instance()
                .triggerEventSync(from, "cloudalbum_get_user_portrait_event", ask)[0].get("portrait_url"));
        assertEquals("http://127.0.0.1:18093/album/v0.1/users/5/actions/portray", small);
        // size=origin appends "?size=origin" to the same URL.
        ask.put("size", "origin");
        String origin = String.valueOf(AppFactory.instance()
                .triggerEventSync(from, "cloudalbum_get_user_portrait_event", ask)[0].get("portrait_url"));
        assertEquals(small + "?size=origin", origin);

        // Without a user_id, the event answers the param-error string and no URL.
        MapScriptable none = new MapScriptable();
        none.put("size", "origin");
        MapScriptable answer = AppFactory.instance().triggerEventSync(from, "cloudalbum_get_user_portrait_event", none)[0];
        assertEquals(from.getString(R.string.cloudalbum_param_error), answer.get("error"));
        assertEquals(null, answer.get("portrait_url"));
    }

    @Test
    public void signingInLoadsTheUsersRoleFromTheRoleService() throws Exception {
        // A role "Teacher" is seeded for user 1001. The sign-in from setUp is then cleared, so
        // SignIn.fromStart runs a fresh one.
        AlbumStandIn.addRole(1001, "2", "Teacher");
        UCManager.getInstance().clearLoginState();
        SignIn.fromStart("alice", "secret");
        // The role is loaded after sign-in in the background, so it is awaited rather than read at
        // once.
        waitFor("Alice's role", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Teacher".equals(RenrentongRoleManager.getInstance().getRole());
            }
        });
    }
}
