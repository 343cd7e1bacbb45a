package com.nd.module_im;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.store.Steps;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Link;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.viewInterface.chat.bottomMenu.FileFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.PhotoFunction;
import com.nd.module_popmenu.MenuItemView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.im.ImStandIn;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rows of the chat screen's message list (cmp://com.nd.social.im/chat?uid=2002, or a group's), laid out at a phone's size. */
@RunWith(RobolectricTestRunner.class)
public class ImChatRowsTest {

    private Activity chat;
    private RecyclerView list;
    private ChatBottomView bottom;

    @Before
    public void openChat() throws Exception {
        ImStandIn standIn = ImUser.signIn();
        // the P2P conversation with 2002 already has the id the IM server gives it, so a send goes out at once
        _IMManager.instance.createConversation(String.valueOf(standIn.p2pConversation(ImUser.ME, 2002)), "2002", EntityGroupType.P2P, MessageEntity.PERSON);
        open("cmp://com.nd.social.im/chat?uid=2002");
    }

    /** Opens the chat page of url and waits for its bottom bar. */
    private void open(String url) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        chat = Pages.follow(from);
        list = (RecyclerView) chat.findViewById(R.id.list);
        bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        assertTrue("bottom bar not bound", bottom.getBottomList() != null && !bottom.getBottomList().isEmpty());
    }

    @Test
    public void sentTextShowsAsARowHoldingTheText() throws Exception {
        ChatItemView_Text row = send("hello rows");
        assertTrue(row.getHeight() > 0);
        assertTrue(row.getData() instanceof ITextMessage);
    }

    @Test
    public void longClickCopyPutsTheRowsTextOnTheClipboard() throws Exception {
        ChatItemView_Text row = send("copy me");
        assertTrue(row.performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("no long-click menu", menu);
        MenuItemView copy = null;
        for (int i = 0; i < 50 && copy == null; i++) {
            idle();
            copy = menuItem(menu.getWindow().getDecorView(), chat.getString(R.string.im_chat_copy));
        }
        assertNotNull("no copy item", copy);
        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());
    }

    @Test
    public void tappedLinkRowOpensTheWebPageWithTheLinksQueryAsWritten() throws Exception {
        // a search page shared into the chat: its query value holds an escaped ampersand
        String link = "http://127.0.0.1:18093/search?q=R%26D";
        assertTrue(_IMManager.instance.getConversation("2002", EntityGroupType.P2P).sendMessage(
                MessageFactory.createLinkMessage("R&D search", "the lab's pages", null, link, null, null).create()));
        ChatItemView_Link row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof ChatItemView_Link) {
                    row = (ChatItemView_Link) list.getChildAt(c);
                }
            }
        }
        assertNotNull("no laid-out link row: " + rows(), row);
        row.findViewById(R.id.contact_ln).performClick();
        Activity web = Pages.follow(chat);
        assertEquals(WebViewActivity.class, web.getClass());
        String loaded = web.getIntent().getStringExtra("wantLoadURL");
        assertTrue(loaded, loaded.startsWith(link + "&"));
        // the chat's four web menu entries still reach the page
        assertEquals(4, web.getIntent().getStringArrayListExtra("menu_ids").size());
    }

    @Test
    public void pickedPictureIsSentListedAndATapAfterTheSendOpensTheViewer() throws Exception {
        // the P2P conversation's upload session (its entity group's) puts pictures in the content service's folder im
        ChatItemView_Picture row = sendPicture(ContentStandIn.ROOT_PATH + "/im");
        assertEquals(_IMManager.instance.getConversation("2002", EntityGroupType.P2P).getLatestMessage().getLocalMsgID(),
                row.getData().getLocalMsgID());

        // the send's state updates rebind the rows; the picture's row still opens the viewer
        for (int i = 0; i < 10; i++) {
            idle();
        }
        for (int c = 0; c < list.getChildCount(); c++) {
            if (list.getChildAt(c) instanceof ChatItemView_Picture) {
                row = (ChatItemView_Picture) list.getChildAt(c);
            }
        }
        row.getImageView().performClick();
        idle();
        assertNotNull(((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.TAG));
    }

    @Test
    public void pictureSentInAGroupChatIsStoredAndListed() throws Exception {
        // group conversations reach the app over the IM transport, which the stand-in can't speak: the test makes it
        Group group = MyGroups.getInstance().createGroup("team", "", Arrays.asList("2002"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        _IMManager.instance.createConversation(group.getConvid(), String.valueOf(group.getGid()), EntityGroupType.GROUP,
                MessageEntity.GROUP_MEMBER);
        open("cmp://com.nd.social.im/chat?type=2&id=" + group.getGid());
        // the group's upload session puts pictures in the group's folder of the content service
        assertEquals(group.getConvid(), sendPicture("/" + ImStandIn.GROUP_FILE_SERVICE + "/" + group.getGid()).getData().getConversationId());
    }

    @Test
    public void fileTickedByItsCheckBoxInTheExplorerIsSentAndListedInTheChatsFileList() throws Exception {
        // a chat of its own, so the sent file stays out of the other tests' chat with 2002
        _IMManager.instance.createConversation(String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, 2004)), "2004",
                EntityGroupType.P2P, MessageEntity.PERSON);
        open("cmp://com.nd.social.im/chat?uid=2004");
        // a device decodes no picture from a text file, so it goes out as a file
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AlbumStandIn.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        byte[] plan = "quay 3: MV Ann, 06:00-14:00\n".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(new File(documents, "berth-plan.txt"));
        out.write(plan);
        out.close();

        // the bottom bar's file item opens the local storages; the storage card opens the explorer at its root
        FileFunction files = null;
        for (Object function : bottom.getBottomList()) {
            if (function instanceof FileFunction) {
                files = (FileFunction) function;
            }
        }
        assertNotNull(bottom.getBottomList().toString(), files);
        files.onClick(chat);
        Intent storagesIntent = Pages.nextStarted(chat);
        Activity storages = Robolectric.buildActivity(LocalFileExplorerActivity.class, storagesIntent).setup().get();
        Pages.tap(Steps.withText(storages.getWindow().getDecorView(), storages.getString(R.string.file_explorer_sd_memory)));
        Intent explorerIntent = Pages.nextStarted(storages);
        Activity explorer = Robolectric.buildActivity(FileExplorerActivity.class, explorerIntent).setup().get();
        tapInList(row(explorer, "Documents"));
        // the file's check box lets the tap through to its row, which picks the file; the box shows the pick
        tapInList(row(explorer, "berth-plan.txt").findViewById(R.id.cb_file_selected));
        assertTrue(((CheckBox) row(explorer, "berth-plan.txt").findViewById(R.id.cb_file_selected)).isChecked());
        View send = explorer.findViewById(R.id.btnSendFiles);
        assertTrue(send.isEnabled());
        Pages.tap(send);
        assertTrue(explorer.isFinishing());
        shadowOf(storages).receiveResult(explorerIntent, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
        assertTrue(storages.isFinishing());
        shadowOf(chat).receiveResult(storagesIntent, shadowOf(storages).getResultCode(), shadowOf(storages).getResultIntent());

        ChatItemView_File sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof ChatItemView_File) {
                    sent = (ChatItemView_File) list.getChildAt(c);
                }
            }
        }
        assertNotNull("no laid-out file row: " + rows(), sent);
        assertTrue(sent.getData() instanceof IFileMessage);
        // uploaded whole to the P2P conversation's folder of the content service
        String uploaded = ContentStandIn.ROOT_PATH + "/im/berth-plan.txt";
        for (int i = 0; i < 50 && ContentStandIn.bytesAt(uploaded) == null; i++) {
            idle();
        }
        assertArrayEquals(ContentStandIn.names(ContentStandIn.ROOT_PATH + "/im").toString(), plan, ContentStandIn.bytesAt(uploaded));

        // the chat's top menu opens its file list, which lists the file; the window lays the chat out again first
        // (idle() lays the message list out over the toolbar)
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Pages.tap(chat.findViewById(R.id.chat_menu_detail));
        ViewGroup topMenu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Steps.withText(topMenu, chat.getString(R.string.im_chat_top_menu_p2p_file)).performClick();
        final Activity fileList = Pages.follow(chat);
        assertTrue(fileList instanceof ChatFileListActivity_P2P);
        Steps.waitFor("the file in the chat's file list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Steps.withText(fileList.getWindow().getDecorView(), "berth-plan.txt") != null;
            }
        });

        // left and opened again, the chat reads the stored file message back as a file: its row shows the name
        fileList.finish();
        chat.finish();
        open("cmp://com.nd.social.im/chat?uid=2004");
        Steps.waitFor("the file's row in the reopened chat", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                idle();
                return Steps.withText(list, "berth-plan.txt") != null;
            }
        });
        // read back as sent: name, size, dentry id, md5, mime
        ISDPFile file = ((IFileMessage) sent.getData()).getFile();
        ISDPFile stored = null;
        for (int c = 0; c < list.getChildCount(); c++) {
            if (list.getChildAt(c) instanceof ChatItemView_File) {
                stored = ((IFileMessage) ((ChatItemView_File) list.getChildAt(c)).getData()).getFile();
            }
        }
        assertEquals(Arrays.<Object>asList(file.getName(), file.getFilesize(), file.getUrl(), file.getMd5(), file.getMimeType()),
                Arrays.<Object>asList(stored.getName(), stored.getFilesize(), stored.getUrl(), stored.getMd5(), stored.getMimeType()));
    }

    @Test
    public void fileUploadedByTheChatsFileListIsNoLongerUploadingOnceStoredThoughTheListWasLeft() throws Exception {
        String conversation = String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, 2005));
        _IMManager.instance.createConversation(conversation, "2005", EntityGroupType.P2P, MessageEntity.PERSON);
        AlbumStandIn.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File minutes = new File(chat.getFilesDir(), "minutes.txt");
        FileOutputStream out = new FileOutputStream(minutes);
        out.write("berth 4 closed on Monday\n".getBytes("UTF-8"));
        out.close();

        // the file list's upload, with no file list open to listen to it
        ChatFileListManager.getInstance().getFileOperator(1).uploadFile(conversation, minutes.getAbsolutePath(), null, 1, 2005);
        String uploaded = ContentStandIn.ROOT_PATH + "/im/minutes.txt";
        for (int i = 0; i < 50 && ContentStandIn.bytesAt(uploaded) == null; i++) {
            idle();
        }
        assertNotNull(ContentStandIn.names(ContentStandIn.ROOT_PATH + "/im").toString(), ContentStandIn.bytesAt(uploaded));
        CSFileUploadManager uploads = UploadManagerFactory.INSTANCE.getUploadManager(conversation);
        for (int i = 0; i < 50 && uploads.isUploading(minutes.getAbsolutePath()); i++) {
            idle();
        }
        // a file list opened now shows it uploaded, not still uploading
        assertFalse(uploads.isUploading(minutes.getAbsolutePath()));
    }

    /** The explorer's laid-out row that shows name. */
    private static View row(Activity explorer, String name) throws InterruptedException {
        ListView files = (ListView) explorer.findViewById(R.id.lvFileList);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int c = 0; files.isShown() && c < files.getChildCount(); c++) {
                if (Steps.withText(files.getChildAt(c), name) != null) {
                    return files.getChildAt(c);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row shows " + name);
    }

    /** Taps view in the explorer's list as a finger does; the list takes a tap on a row once its pressed state has shown. */
    private static void tapInList(View view) {
        Pages.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Picks a picture from the bottom bar, waits for its laid-out row and for the file stored in folder; the content
     * service's upload is served beside the album's, on a device with its storage mounted.
     */
    private ChatItemView_Picture sendPicture(String folder) throws Exception {
        AlbumStandIn.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int stored = ContentStandIn.names(folder).size();
        File picture = new File(chat.getFilesDir(), "cat.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // the bottom bar's picture item opens the photo picker, which hands the chosen paths back
        PhotoFunction photos = null;
        for (Object function : bottom.getBottomList()) {
            if (function instanceof PhotoFunction) {
                photos = (PhotoFunction) function;
            }
        }
        assertNotNull(bottom.getBottomList().toString(), photos);
        shadowOf(chat.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        photos.onClick(chat);
        Intent picker = Pages.nextStarted(chat);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(
                PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2,
                new PhotoPickerResult(new ArrayList<String>(Collections.singletonList(picture.getAbsolutePath())), false)));

        ChatItemView_Picture row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof ChatItemView_Picture) {
                    row = (ChatItemView_Picture) list.getChildAt(c);
                }
            }
        }
        assertNotNull("no laid-out picture row: " + rows(), row);
        assertTrue(row.getHeight() > 0);
        assertTrue(row.getData() instanceof IPictureMessage);
        for (int i = 0; i < 50 && ContentStandIn.names(folder).size() == stored; i++) {
            idle();
        }
        assertEquals(stored + 1, ContentStandIn.names(folder).size());
        return row;
    }

    /** Sends text from the bottom bar and waits for the laid-out row that shows it. */
    private ChatItemView_Text send(String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        for (int i = 0; i < 50; i++) {
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                if (child instanceof ChatItemView_Text
                        && text.equals(((ChatItemView_Text) child).getMessageTv().getText().toString())) {
                    return (ChatItemView_Text) child;
                }
            }
        }
        throw new AssertionError("no laid-out text row holds the text: " + rows());
    }

    /** The pop menu's item whose title is label. */
    private static MenuItemView menuItem(View view, String label) {
        if (view instanceof MenuItemView) {
            ViewGroup item = (ViewGroup) view;
            for (int i = 0; i < item.getChildCount(); i++) {
                if (item.getChildAt(i) instanceof TextView
                        && label.equals(((TextView) item.getChildAt(i)).getText().toString())) {
                    return (MenuItemView) view;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuItemView found = menuItem(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's rows and items, for failure messages. */
    private String rows() {
        StringBuilder out = new StringBuilder(list.getAdapter().getItemCount() + " items, rows:");
        for (int c = 0; c < list.getChildCount(); c++) {
            out.append(' ').append(list.getChildAt(c).getClass().getSimpleName());
        }
        return out.toString();
    }

    private void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        // lay the message list out at a phone's size so its rows are made and bound
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
