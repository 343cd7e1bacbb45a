/*
 * Base for tile views that show a delete button and accept only tiles implementing ITileRemovable.
 * The button lives in a ViewStub that is inflated once while the view is built. Its click calls
 * delete on the tile, and setEditable shows or hides it.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可以删除的view，文件，语音，图片，网络图片都属于这类，这类item都有删除按钮
 */
public abstract class BaseRemovableView extends BaseTileView {
    protected ImageView iv_delete_file;
    // 删除照片按钮容器(ViewStub)
    protected ViewStub vs_delete_file;

    public BaseRemovableView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from initEvent on every setData; setOnClickListener replaces the previous listener,
     * so repeated calls do not stack. The cast holds because setData rejects other tiles.
     */
    private void initDeleteListener() {
        if (iv_delete_file != null) {
            iv_delete_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTile != null) {
                        ((ITileRemovable) mTile).delete();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Must run after the layout is inflated, which initView ensures. If the layout lacks the
     * vs_delete_file stub, the exception is caught and iv_delete_file stays null, so no delete
     * listener is attached.
     */
    protected void initDeleteBtn() {
        if (iv_delete_file == null) {
            try {
                vs_delete_file = (ViewStub) findViewById(R.id.vs_delete_file);
                iv_delete_file = (ImageView) vs_delete_file.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initEvent() {
        initDeleteListener();
    }

    @Override
    protected void initView() {
        super.initView();
        initDeleteBtn();
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        // Checked before super.setData, so a wrong tile is never stored and initData and initEvent
        // never run for it.
        if (!(tile instanceof ITileRemovable)) {
            throw new IllegalArgumentException("Deletable TileView Must Work with ITileRemovable interface");
        }
        super.setData(tile);
    }

    @Override
    public void setEditable(boolean editable) {
        // Once the stub has been inflated, setting visibility on the ViewStub is passed on to the
        // inflated button, so this toggles the delete icon; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (editable) {
            if (vs_delete_file.getVisibility() != VISIBLE) {
                vs_delete_file.setVisibility(VISIBLE);
            }
        } else {
            if (vs_delete_file.getVisibility() != INVISIBLE) {
                vs_delete_file.setVisibility(INVISIBLE);
            }
        }
    }
}
