/*
 * Keeps a process-wide set of menu entries registered at run time and turns them into
 * DynamicFunction items for a chat. Entries keep insertion order and are deduplicated by all four
 * fields, so registering the same entry twice keeps one copy. buildFunctions picks the entries
 * whose type matches and pairs each with the given conversation and listener; clear removes every
 * entry.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public enum BottomMenuRegistry {
    INSTANCE;

    /**
     * The wrapper synchronizes each single add or clear on the set; LinkedHashSet keeps
     * registration order, which becomes the order of the built menu items.
     */
    private final Set<DynamicMenuEntry> entries = Collections.synchronizedSet(new LinkedHashSet<DynamicMenuEntry>());

    public List<IBottomFunction> buildFunctions(int type, IConversation conversation, DynamicFunction.DynamicFunctionListener listener) {
        final List<IBottomFunction> functions = new ArrayList<>();
        for (DynamicMenuEntry entry : entries) {
            if (entry.type == type) {
                // Each call makes new item objects, so items built earlier do not see entries
                // registered afterwards.
                functions.add(new DynamicFunction(entry.appResId, entry.label, entry.action, conversation, listener));
            }
        }
        return functions;
    }

    public void clear() {
        entries.clear();
    }

    public void register(int type, int appResId, String label, String action) {
        DynamicMenuEntry dynamicMenuEntry = new DynamicMenuEntry(type, appResId, label, action);
        entries.add(dynamicMenuEntry);
    }

    public static class DynamicMenuEntry {
        public int type;
        public int appResId;
        public String label;
        public String action;

        public DynamicMenuEntry(int type, int appResId, String label, String action) {
            this.type = type;
            this.appResId = appResId;
            this.label = label;
            this.action = action;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DynamicMenuEntry that = (DynamicMenuEntry) o;

            if (type != that.type) return false;
            if (appResId != that.appResId) return false;
            if (label != null ? !label.equals(that.label) : that.label != null) return false;
            return action != null ? action.equals(that.action) : that.action == null;

        }

        @Override
        public int hashCode() {
            // Mixes the same four fields that equals compares; for type 1, appResId 2 and null
            // label and action, the steps give 1, then 33, then 1023, then 31713.
            int result = type;
            result = 31 * result + appResId;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            result = 31 * result + (action != null ? action.hashCode() : 0);
            return result;
        }
    }
}
