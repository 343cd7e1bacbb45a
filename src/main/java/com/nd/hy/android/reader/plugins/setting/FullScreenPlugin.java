/*
 * Reader plugin with one rotate button: each click passes the negation of isFullScreen() to
 * setFullScreen, so the full-screen state flips on every press.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class FullScreenPlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // The warning suppression covers this lookup; the bound layout must contain btn_rotate as
        // an ImageButton, or the listener call on the next line fails.
        mBtnRotate = (ImageButton) findViewById(R.id.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setFullScreen(!isFullScreen());
    }
}
