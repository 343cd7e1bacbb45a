/*
 * Checks the chat bottom bar's emotion panel with the built-in "sys" emotion group: tapping an
 * emotion, what is shown in the input and what is sent, deleting, loading the library and reading
 * a pack header. openEmotionPanel runs before each test; it replaces the static drawable cache,
 * waits for the library to hold "sys", opens the chat with 2002, waits for the bottom bar, then
 * opens the panel and lays the window out twice. Cells are located by walking the panel's view
 * tree and matching each view's tag, through find for an emotion code and backspace for the delete
 * key. idle() pumps the main looper, sleeps, and lays out both the window and the message list,
 * because the panel only fills once it has a width.
 */
package com.nd.module_im;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.bean.BackspaceEmotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.cache.EmotionDrawableCache;
import com.nd.android.sdp.im.common.emotion.library.parser.OrderedGroupParser;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat bottom bar's emotion panel (cmp://com.nd.social.im/chat?uid=2002) with the built-in "sys" emotions. */
@RunWith(RobolectricTestRunner.class)
public class ImEmotionJobsTest {

    /**
     * The code that Emotion.encode() must return for the cell being tapped; the input text and the
     * sent message are both compared with this exact string.
     */
    private static final String SMILE = "[sys:1001]";

    private Activity chat;
    private EditText input;

    @Before
    public void openEmotionPanel() throws Exception {
        // EmotionDrawableCache sizes itself from (int) maxMemory(), which overflows under the tests' 3 GB heap
        // (a phone's heap is far below 2 GB): give it the size such a heap would
        Field cache = EmotionDrawableCache.class.getDeclaredField("mDrawableCache");
        cache.setAccessible(true);
        // 512 * 1024 * 1024 / 6 in int arithmetic is 536870912 / 6 = 89478485 after truncation.
        cache.set(null, new LruCache<String, Drawable>(512 * 1024 * 1024 / 6));
        ImUser.signIn();
        // IMComponent loads the emotion library while the app starts
        for (int i = 0; i < 50 && !EmotionManager.getInstance().getGroups().containsKey("sys"); i++) {
            Thread.sleep(100);
        }
        assertTrue("emotions not loaded", EmotionManager.getInstance().getGroups().containsKey("sys"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat?uid=2002");
        chat = Pages.follow(from);
        ChatBottomView bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // Opens the panel; the two idle rounds after it lay the window out so the cells are
        // created before any test searches for them.
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        idle();
        idle();
    }

    @Test
    public void tappedEmotionIsDrawnInTheInputAndSentAsItsCode() throws Exception {
        // The input holds only the code as plain text, with one EmotionSpan over it that draws the
        // image.
        cell(SMILE).performClick();
        assertEquals(SMILE, input.getText().toString());
        EmotionSpan[] spans = input.getText().getSpans(0, input.length(), EmotionSpan.class);
        assertEquals(1, spans.length);
        // the built-in image under assets/emotion/smiley_default stands for the code
        assertTrue(spans[0].getDrawable() instanceof BitmapDrawable);

        // sending hands the code itself to the conversation
        chat.findViewById(R.id.btn_send).performClick();
        // One idle round lets the send reach the conversation before it is read.
        idle();
        ITextMessage sent = (ITextMessage) _IMManager.instance.getConversation("2002", EntityGroupType.P2P).getLatestMessage();
        assertEquals(SMILE, sent.getText());
        // The input is emptied after a send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void deleteKeyRemovesAWholeEmotionCodeAndThenSingleCharacters() throws Exception {
        input.setText("hi");
        // The caret is placed after "hi" so the emotion is inserted at the end of the text.
        input.setSelection(2);
        cell(SMILE).performClick();
        assertEquals("hi" + SMILE, input.getText().toString());

        // The delete key is the panel cell whose tag is a BackspaceEmotion.
        View delete = backspace(chat.findViewById(R.id.evEmotion));
        delete.performClick();
        // The first press removes all ten characters of "[sys:1001]" at once; the second removes a
        // single character, the "i".
        assertEquals("hi", input.getText().toString());
        delete.performClick();
        assertEquals("h", input.getText().toString());
    }

    @Test
    public void emotionLibraryReadsThePresetPackListWithoutError() throws Exception {
        // each component's start-up loads the library this way; a missing pack list is only logged
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a UTF-8 stream into log, and the finally block puts the
        // original back even if initData throws.
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            EmotionManager.getInstance().initData(chat);
        } finally {
            System.setErr(err);
        }
        // The log must not name "emotions.xml"; the whole log is the failure message.
        assertFalse(log.toString("UTF-8"), log.toString("UTF-8").contains("emotions.xml"));
        // After loading again the "sys" group is still present.
        assertTrue(EmotionManager.getInstance().getGroups().containsKey("sys"));
    }

    @Test
    public void aPackWithoutAnInstallTimeKeepsItsOrderWhenItsHeaderIsReadAgain() throws Exception {
        // The header is a single group element with only an id and a type, so it carries no
        // install time attribute.
        IConfigFileStragedy header = new IConfigFileStragedy() {
            @Override
            public InputStream getConfig() {
                return new ByteArrayInputStream("<group id=\"pack\" type=\"PIC\"/>".getBytes());
            }
        };
        // reading the pack's header again (the groups loaded again) must not move it or the packs after it
        int first = new OrderedGroupParser(new AssetsFileStragedy()).parse(chat, "pack", header).getOrder();
        int again = new OrderedGroupParser(new AssetsFileStragedy()).parse(chat, "pack", header).getOrder();
        // Two fresh parsers over the same header must give the same order value.
        assertEquals(first, again);
    }

    /** The panel cell of the emotion whose code is given. */
    private View cell(String code) {
        // Searches from the panel's root view; fails with the code in the message when no cell
        // matches.
        View found = find(chat.findViewById(R.id.evEmotion), code);
        assertNotNull("no cell for " + code, found);
        return found;
    }

    private static View find(View view, String code) {
        // The backspace cell is skipped even when its tag is also an Emotion, so a code can only
        // match a real emotion cell.
        if (view.getTag() instanceof Emotion && !(view.getTag() instanceof BackspaceEmotion)
                && code.equals(((Emotion) view.getTag()).encode())) {
            return view;
        }
        // Depth-first over the children in index order; the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View backspace(View view) {
        // Mirrors find, but matches the first view tagged with a BackspaceEmotion.
        if (view.getTag() instanceof BackspaceEmotion) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = backspace(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        // lay the window out at a phone's size: the bottom bar fills its emotion panel once it has a width
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The message list is laid out separately at the same size so its rows get bound too.
        View list = chat.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
