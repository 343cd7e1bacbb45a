/*
 * Keeps a seek bar and a "page / total" label in step with the reader, and turns seek-bar drags
 * into page jumps. The bar's maximum is the document page count and its progress is the page
 * number. setPageNumber reads that maximum, so the maximum has to be set before the label is
 * written. The mIsFromUser flag goes up when a drag starts, and while it is up the page-change
 * callbacks leave the label to onProgressChanged, which follows the thumb. Drag start and drag end
 * are forwarded to NotificationService as tool-bar action start and end.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class CtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, OnToolBarListener{

    private SeekBar mSeekBarReader;

    /**
     * Set to true when the user starts dragging the thumb; while it is true, onBeforePageChanged
     * does not overwrite the label.
     */
    private boolean mIsFromUser = false;

    private TextView mTvPageNumber;

    public CtrlBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setPageNumber(int pageNumber) {
        // Formats against the bar's current maximum, e.g. page 3 of a 10-page document gives "3 /
        // 10". Both views must already be bound by onBindView.
        this.mTvPageNumber.setText(String.valueOf(pageNumber) + " / " + mSeekBarReader.getMax());
    }

    /**
     * @param doc 文档对象
     */
    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);

        // The views may not be bound yet when the document opens; in that case onBindView does the
        // same setup later.
        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        if (mSeekBarReader != null) {
            mSeekBarReader.setProgress(pageNumber);
        }
    }

    /**
     * @param newPageNumber 翻页后的页号
     */
    @Override
    public boolean onBeforePageChanged(int oldPageNumber, int newPageNumber) {
        // During a drag the label already tracks the thumb, so it is not reset to the page being
        // changed to.
        if (!this.mIsFromUser) {
            setPageNumber(newPageNumber);
        }
        return super.onBeforePageChanged(oldPageNumber, newPageNumber);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        this.mSeekBarReader = (SeekBar) this.findViewById(R.id.sb_document);
        this.mSeekBarReader.setOnSeekBarChangeListener(this);

        this.mTvPageNumber = (TextView) this.findViewById(R.id.tv_page_number);

        this.mSeekBarReader.setMax(this.getPageCount());
        this.mSeekBarReader.setProgress(this.getCurrentPageNumber());

        setPageNumber(this.getCurrentPageNumber());
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int,
     *      boolean)
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike, so the label follows the bar in
        // both cases.
        setPageNumber(progress);
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.mIsFromUser = true;
        NotificationService.get(this.getAppId()).onToolBarActionStart();
    }

    /**
     * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Progress 0 is the bar's minimum and maps to page 1, so a drag to the far left jumps to
        // the first page.
        progress = (progress == 0) ? 1 : progress;

        if (getCurrentPageNumber() != progress) {
            this.gotoPageNumber(progress);
        } else {
            mSeekBarReader.setProgress(progress);
            this.mIsFromUser = false;
        }

        // Sent after the jump request, so listeners can resume anything they paused when the drag
        // started.
        NotificationService.get(this.getAppId()).onToolBarActionEnd();
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionEnd()
     */
    @Override
    public void onToolBarActionEnd() {
        
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionStart()
     */
    @Override
    public void onToolBarActionStart() {
        
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarStateChanged(boolean)
     */
    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }
}
