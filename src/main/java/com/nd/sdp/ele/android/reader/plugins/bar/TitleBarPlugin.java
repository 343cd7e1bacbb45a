/*
 * Shows the document title in the top bar and wires its back button, which closes the reader or
 * leaves full screen. The title is set when a document opens after the views are bound, and also
 * when binding happens after the document is already open, so either order ends with the title
 * shown. Toolbar visibility changes show or hide the whole bar.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 顶部导航栏
 */
public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener{

    private TextView mTvTitle;
    private ImageButton mBtnBack;

    //region 构造器
    public TitleBarPlugin(PluginContext context, PluginEntry entry){
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    //endregion

    //region 重写Plugin声明周期方法
    @Override
    public void onAfterDocOpen(Document doc){
        super.onAfterDocOpen(doc);
        // This is null until onBindView runs; in that case the title is filled in from
        // getDocument() there instead.
        if(mTvTitle != null){
            mTvTitle.setText(doc.getTitle());
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        mBtnBack = (ImageButton)findViewById(R.id.btn_back);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mBtnBack.setOnClickListener(this);
        // Covers a document opened before the views existed, when onAfterDocOpen skipped the
        // title.
        if(getDocument() != null && mTvTitle != null){
            mTvTitle.setText(getDocument().getTitle());
        }
    }
    //endregion

    //region 重写View.onClickListener 点击事件

    /**
     * 返回按钮点击逻辑：非全屏时退出文档，全屏时退出全屏。
     */
    @Override
    public void onClick(View view) {
        if(!isFullScreen()){
            getPluginContext().finish();
        }else{
            setFullScreen(false);
        }
    }
    //endregion

    //region OnToolBarListener 接口实现
    @Override
    public void onToolBarStateChanged(boolean visible) {
        // Follows each toolbar state change: visible shows this bar, hidden hides it.
        if(visible){
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionStart() { }

    @Override
    public void onToolBarActionEnd() { }
    //endregion
}
