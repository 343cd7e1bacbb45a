/*
 * Process-wide registry that maps a layout attribute name to the SkinAttr that applies it.
 */
package com.nd.android.skin.attr;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/** The skinnable attributes, by layout attribute name. */
public final class AttrFactory {

    private static final AttrFactory INSTANCE = new AttrFactory();

    private final Map<String, SkinAttr> mAttrs = new HashMap<String, SkinAttr>();

    private AttrFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AttrFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a second attribute under the same name replaces the first; access is
     * synchronized on the single instance.
     */
    public synchronized void addAttr(SkinAttr attr) {
        mAttrs.put(attr.getAttrName(), attr);
    }

    /**
     * Returns null for a name never registered.
     */
    public synchronized SkinAttr getSkinAttr(String attrName) {
        return mAttrs.get(attrName);
    }
}
