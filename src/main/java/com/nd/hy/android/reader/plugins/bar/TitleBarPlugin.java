/*
 * Shows the document title and a back button in the title bar, and shows or hides itself when the
 * tool-bar state changes. The title is set either when the document opens after binding or during
 * binding if a document is already loaded, so the order of these two events does not matter. The
 * back button first leaves full-screen mode and finishes the plugin context only when not in full
 * screen.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener {

    private TextView mTvTitle;
    private ImageButton mBtnBack;

    public TitleBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);

        // Null until onBindView runs; in that case the title is filled in there instead.
        if (mTvTitle != null) {
            mTvTitle.setText(doc.getTitle());
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        this.mBtnBack = (ImageButton) this.findViewById(R.id.btn_back);
        this.mTvTitle = (TextView) this.findViewById(R.id.tv_title);

        mBtnBack.setOnClickListener(this);
        if (this.getDocument() != null) {
            if (mTvTitle != null) {
                mTvTitle.setText(this.getDocument().getTitle());
            }
        }
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // A press in full screen only exits full screen; a press outside full screen finishes the
        // plugin context.
        if (!isFullScreen()) {
            this.getPluginContext().finish();
        } else {
            this.setFullScreen(false);
        }
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }
    
    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionStart()
     */
    @Override
    public void onToolBarActionStart() {
        
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionEnd()
     */
    @Override
    public void onToolBarActionEnd() {
        
    }

}
