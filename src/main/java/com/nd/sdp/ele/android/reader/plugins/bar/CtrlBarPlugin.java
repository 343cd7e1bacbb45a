/*
 * Keeps a bottom seek bar and a "page / total" label in step with the open document, and turns a
 * finished drag into a page jump. Document-open and page-change callbacks set the bar's range and
 * position, and the seek bar listener updates the label. Touch start and end wrap the drag in
 * toolbar action start and end notices, so other listeners can react while the user drags. If the
 * jump fails, the bar goes back to the page saved in currentPage.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 底部导航控制条
 */
public class CtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, OnToolBarListener {

    protected SeekBar mSeekBarReader;
    protected TextView mTvPageNumber;
    /**
     * Page the bar returns to when a jump fails; it is set at touch start and by each progress
     * change not made by the user.
     */
    protected int currentPage;

    //region 构造器

    public CtrlBarPlugin(PluginContext context, PluginEntry entry){
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //endregion

    //region 私有方法
    private void setPageNumber(int page){
        // The label shows the given page over the bar's maximum, so page 3 of 10 pages gives "3 /
        // 10".
        mTvPageNumber.setText(String.valueOf(page) + " / " + mSeekBarReader.getMax());
    }
    //endregion

    //region 重写Plugin声明周期方法
    @Override
    public void onAfterDocOpen(Document doc){
        super.onAfterDocOpen(doc);
        // The views exist only after onBindView, so the bar is skipped if the document opens
        // before binding.
        if(mSeekBarReader != null){
            mSeekBarReader.setMax(getPageCount());
            setPageNumber(getCurrentPageNumber());
        }
    }

    @Override
    public void onAfterPageChanged(int pageIndex){
        super.onAfterPageChanged(pageIndex);
        if(mSeekBarReader != null){
            mSeekBarReader.setProgress(pageIndex);
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        mSeekBarReader = (SeekBar) findViewById(R.id.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(R.id.tv_page_number);
        // The range stays empty until onAfterDocOpen supplies the page count.
        mSeekBarReader.setMax(0);
        mSeekBarReader.setProgress(0);
    }

    //endregion

    //region 重写SeekBar.OnSeekBarChangeListener 滚动接口

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Position 0 is not treated as a page: it is bumped to 1, and that setProgress call comes
        // back through this listener with 1.
        if (progress == 0) {
            seekBar.setProgress(1);
        } else {
            if (!fromUser) {
                currentPage = progress;
            }
            setPageNumber(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentPage = seekBar.getProgress();
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getCurrentPageNumber() != seekBar.getProgress()) {
            boolean res = gotoPageNumber(seekBar.getProgress());// 跳转页
            if (!res) {
                // 无法加载指定页，恢复原位
                seekBar.setProgress(currentPage);
            }
        }
        NotificationService.get(getAppId()).onToolBarActionEnd();
    }
    //endregion

    //region 重写 OnToolBarListener 回调方法
    @Override
    public void onToolBarStateChanged(boolean visible) {
        if(visible){
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionStart() {}

    @Override
    public void onToolBarActionEnd() { }

    //endregion
}
