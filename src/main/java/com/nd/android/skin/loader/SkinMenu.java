package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** Keeps the icons of a menu resource so that they can be taken from the skin. */
public class SkinMenu {

    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    private final SkinContext mSkinContext;
    private Menu mMenu;
    /** Pairs of (menu item id, icon drawable entry name). */
    private final List<Object[]> mIcons = new ArrayList<Object[]>();

    public SkinMenu(SkinContext skinContext) {
        mSkinContext = skinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Reads the item ids and icons of the menu resource menuRes shown in menu. */
    public void parse(Context context, Menu menu, int menuRes) {
        mMenu = menu;
        XmlResourceParser parser = context.getResources().getXml(menuRes);
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(NS_ANDROID, "id", 0);
                    int icon = parser.getAttributeResourceValue(NS_ANDROID, "icon", 0);
                    if (id != 0 && icon != 0) {
                        mIcons.add(new Object[]{id, context.getResources().getResourceEntryName(icon)});
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /** Sets each parsed item's icon from the skin. */
    public void apply() {
        if (mMenu == null) {
            return;
        }
        for (Object[] icon : mIcons) {
            MenuItem item = mMenu.findItem((Integer) icon[0]);
            if (item != null) {
                item.setIcon(mSkinContext.getDrawable((String) icon[1]));
            }
        }
    }

    public void destroy() {
        mMenu = null;
        mIcons.clear();
    }
}
