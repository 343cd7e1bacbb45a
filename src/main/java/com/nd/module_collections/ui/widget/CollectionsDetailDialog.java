/*
 * Dialog listing the actions for one favourite. The type passed at construction decides in
 * onCreate which entries are visible, and each tap goes to the ItemClickLintener the caller set.
 * Open shows only for pictures and videos and copy only for text, while forward, delete and cancel
 * always show. The dialog does not dismiss itself after an action. Only cancel, or any tap while
 * no listener is set, closes it, so the listener must dismiss it if needed.
 */
package com.nd.module_collections.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "more" menu of a favourite's detail page. Which entries show depends on the type:
 * text can be copied, pictures and videos opened; every type can be forwarded and deleted.
 */
public class CollectionsDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * Type codes for the constructor. TYPE_AUDIO and TYPE_FILE, like any other value besides
     * TYPE_TEXT, TYPE_PICTURE and TYPE_VIDEO, get only forward, delete and cancel.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_FILE = 4;

    public interface ItemClickLintener {
        void open();

        void copy();

        void delete();

        void forward();

        void refresh();
    }

    private final int type;
    private ItemClickLintener itemClickLintener;

    public CollectionsDetailDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_detail_dialog);
        setCanceledOnTouchOutside(true);
        // bind also attaches the click listener to hidden entries, but a GONE view cannot be
        // tapped.
        bind(R.id.tv_dialog_open, type == TYPE_PICTURE || type == TYPE_VIDEO);
        bind(R.id.tv_dialog_copy, type == TYPE_TEXT);
        bind(R.id.tv_dialog_forward, true);
        bind(R.id.tv_dialog_delete, true);
        bind(R.id.tv_dialog_cancel, true);
    }

    /**
     * Every id passed here must exist in collections_detail_dialog; a missing view gives null and
     * the next line throws.
     */
    private void bind(int id, boolean visible) {
        TextView item = (TextView) findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(this);
    }

    public void setOnItemClickLintener(ItemClickLintener lintener) {
        this.itemClickLintener = lintener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener is checked before the entry, so with no listener set every entry just
        // closes the dialog.
        if (id == R.id.tv_dialog_cancel || itemClickLintener == null) {
            dismiss();
        } else if (id == R.id.tv_dialog_open) {
            itemClickLintener.open();
        } else if (id == R.id.tv_dialog_copy) {
            itemClickLintener.copy();
        } else if (id == R.id.tv_dialog_forward) {
            itemClickLintener.forward();
        } else if (id == R.id.tv_dialog_delete) {
            itemClickLintener.delete();
        }
    }
}
