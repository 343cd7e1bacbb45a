/*
 * A PluginFragment subtype that PluginApplication places in the dialog container; it behaves
 * exactly like its parent.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/** A PluginFragment shown inside the dialog container. */
public class DialogPluginFragment extends PluginFragment {

    public DialogPluginFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DialogPluginFragment newInstance(PluginEntry entry, String appId) {
        DialogPluginFragment fragment = new DialogPluginFragment();
        // Uses PluginFragment's argument format, so the inherited lookup by app id and entry id
        // works unchanged.
        fragment.setArguments(PluginFragment.arguments(entry, appId));
        return fragment;
    }
}
