/*
 * Shows a text or link favourite from the "favorite" extra as rich text with clickable links.
 * initData binds the header and fills the text. A long press opens a full-width copy dialog; its
 * copy item, handled in onClick, puts the trimmed text on the clipboard and closes the dialog. The
 * more button opens a text-type detail dialog with its own item listener.
 */
package com.nd.module_collections.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.num_click.ClickableLinkMovementMethod;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * Detail page of a text or link favourite: the rich text, copyable by a long press.
 */
public class CollectionsTextDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {
    TextView contentText;
    Favorite favorite;
    private Dialog copyDialog;

    public CollectionsTextDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void createContentView() {
        contentText = findView(R.id.tv_content);
        contentText.setOnTouchListener(new TextTouchListener(this));
        contentText.setOnLongClickListener(new TextLongClickListener(this));
    }

    @Override
    protected void initData() {
        favorite = getIntent().getParcelableExtra("favorite");
        // Without a favourite or its content nothing is bound, and the header and text stay as the
        // layout left them.
        if (favorite == null || favorite.content == null) {
            return;
        }
        bindHeader(favorite.icon, favorite.title,
                DateUtil.getDateStringFromMillisecond(favorite.create_time, DateUtil.NOW_DATE));
        // The text field wins, and the link is shown only when the text is null or empty; when
        // both are empty the text view is left unset.
        String text = TextUtils.isEmpty(favorite.content.text) ? favorite.content.link : favorite.content.text;
        if (!TextUtils.isEmpty(text)) {
            // getTextSize is in pixels and is cut to an int for the rich-text builder, which also
            // gets the link colour.
            contentText.setText(CommonUtils.buildRichText(this, text, (int) contentText.getTextSize(),
                    getResources().getColor(R.color.collections_link_num_color)));
            // Without this movement method the clickable spans would not react to taps.
            contentText.setMovementMethod(new ClickableLinkMovementMethod());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_activity_text_detail;
    }

    @Override
    protected void onMoreClicked() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_TEXT);
        dialog.show();
        dialog.setOnItemClickLintener(new TextDetailMenuListener(this, dialog));
    }

    /** The copy menu of a long press on the text. */
    void showMenuDialog() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.collections_text_copy_layout, null);
        menuView.findViewById(R.id.tv_copy).setOnClickListener(this);
        copyDialog = new Dialog(this, R.style.CollectionsCustomDialog);
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.setOnDismissListener(new TextDismissListener(this));
        copyDialog.show();
        // The width is changed after show(), once the dialog's window is up; the content view is
        // set after that.
        WindowManager.LayoutParams p = copyDialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        copyDialog.getWindow().setAttributes(p);
        copyDialog.setContentView(menuView);
    }

    @Override
    public void onClick(View v) {
        // copyDialog is set by showMenuDialog before the copy item can be tapped, because that
        // item exists only in the dialog's view.
        if (v.getId() == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(contentText.getText().toString().trim());
            copyDialog.dismiss();
        }
    }
}
