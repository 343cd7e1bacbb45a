/*
 * Lazily created, process-wide registry holding an ordered list of ContactMenuItem entries and an
 * enabled flag. Callers register items and toggle the flag, and reset clears both.
 */
package com.nd.module_im.viewInterface.recent.registry;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActionRegistry {
    private static volatile ActionRegistry instance;

    private List<ContactMenuItem> items = new ArrayList<>();
    private boolean enabled = false;

    private ActionRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the first null test skip the lock once the
     * instance is published.
     */
    public static ActionRegistry getInstance() {
        if (null == instance) {
            synchronized (ActionRegistry.class) {
                if (null == instance) {
                    instance = new ActionRegistry();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Duplicates are found with contains, that is equals; a repeat returns false and leaves the
     * list unchanged.
     */
    public boolean register(ContactMenuItem item) {
        boolean result = false;
        if (!items.contains(item)) {
            items.add(item);
            result = true;
        }
        return result;
    }

    /**
     * Returns the internal list itself, so changes callers make alter the registry.
     */
    public List<ContactMenuItem> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        this.enabled = false;
        items.clear();
    }


}
