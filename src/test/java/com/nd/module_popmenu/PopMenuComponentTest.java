package com.nd.module_popmenu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_popmenu.test.ModulePopMenuTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pop menu component's test page, resolved from its cmp:// url: its button shows the menu, an item runs. */
@RunWith(RobolectricTestRunner.class)
public class PopMenuComponentTest {

    /**
     * The walk does not descend into a MenuItemView, so views nested inside an item are not
     * counted and each item appears once.
     */
    private static void collectItems(View view, List<MenuItemView> out) {
        if (view instanceof MenuItemView) {
            out.add((MenuItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectItems(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void testPageShowsTheMenuAndAnItemRunsItsAction() {
        // the component opens no page itself: a container asks it for the page and starts that
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // getPage only resolves the url to a class name, so the activity itself is built on the
        // line after the check.
        PageWrapper wrapper = AppFactory.instance().getPage(from, new PageUri("cmp://com.nd.social.popmenu/test_page"));
        assertEquals(ModulePopMenuTestActivity.class.getName(), wrapper.getClassName());
        Activity page = Robolectric.buildActivity(ModulePopMenuTestActivity.class).setup().get();

        ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the page's layout, and clicking
        // it should open the menu.
        content.getChildAt(0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BlurPopMenu);
        assertTrue(menu.isShowing());

        List<MenuItemView> items = new ArrayList<MenuItemView>();
        // At most 50 rounds of 100 ms. An interrupt ends the wait early, and the count assertion
        // below then reports the result.
        for (int round = 0; round < 50 && items.isEmpty(); round++) {
            ShadowLooper.idleMainLooper();
            collectItems(menu.getWindow().getDecorView(), items);
            if (items.isEmpty()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        assertEquals(3, items.size());
        // Index 1 is the second item, so its toast must read "Item 2".
        items.get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Item 2", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }
}
