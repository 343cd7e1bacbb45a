/*
 * Shows a favorite's text. loadData reads the favorite and link colour and installs a touch
 * listener, while onResume builds the rich text with CommonUtils and binds the header from
 * update_time. A long press highlights the text and opens a full-width copy dialog. Its copy item
 * writes the text to the clipboard, with each MicroblogAtClickableSpan replaced by its URL.
 * Touching the text clears the highlight, and the more menu's actions go through
 * TextDetailMenuListener.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.ClickableLinkMovementMethod;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文字详情
 */
public class CollectionsTextDetailActivityForSonar extends CollectionsBaseDetailActivityForSonar implements View.OnClickListener {

    TextView contentView;
    /**
     * Set in loadData and read by onResume and TextDetailMenuListener. It is null when the intent
     * carries no favorite, and then nothing is rendered.
     */
    Favorite favorite;
    private String text = "";
    /**
     * Recreated on each showCopyDialog call; dismissed by the copy click and on resume.
     */
    private Dialog copyDialog;
    private int linkColor;

    public CollectionsTextDetailActivityForSonar() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        contentView = findView(R.id.tv_content);
    }

    @Override
    protected void loadData() {
        favorite = getIntent().getParcelableExtra("favorite");
        linkColor = getResources().getColor(R.color.collections_link_num_color);

        // The touch listener returns false, so the text view still handles the touch itself.
        contentView.setOnTouchListener(new TextTouchListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collections_activity_text_detail;
    }

    @Override
    protected void onMoreClick() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_TEXT);
        dialog.show();
        dialog.setOnItemClickLintener(new TextDetailMenuListener(this,dialog));
    }

    public void showCopyDialog() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.collections_text_copy_layout, null);
        View tv_copy = menuView.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
        copyDialog = new Dialog(this, R.style.CollectionsCustomDialog);
        copyDialog.setCanceledOnTouchOutside(true);
        copyDialog.show();
        Display display = copyDialog.getWindow().getWindowManager().getDefaultDisplay();
        //为获取屏幕宽、高
        WindowManager.LayoutParams p = copyDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Set after show, to the full display width, so the dialog spans the screen.
        p.width = display.getWidth(); //宽度设置为屏幕
        copyDialog.getWindow().setAttributes(p);
        copyDialog.setContentView(menuView);
        copyDialog.setOnDismissListener(new CopyDialogDismissListener(this));

    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.tv_copy) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence mText = contentView.getText();
            // Spanned text is copied into a builder, and each at-span's range is swapped for the
            // span's URL. Span bounds are read from the builder, so they already reflect earlier
            // swaps: a 5-character span replaced by a 20-character URL shifts later spans by 15.
            if (mText instanceof Spannable) {
                Spannable sText = (Spannable) contentView.getText();
                SpannableStringBuilder newText = new SpannableStringBuilder(mText);
                MicroblogAtClickableSpan[] uSpans = sText.getSpans(0, sText.length(), MicroblogAtClickableSpan.class);
                SpannableString url;
                if (uSpans != null) {
                    for (MicroblogAtClickableSpan span : uSpans) {
                        url = new SpannableString(span.getUrl());
                        newText.replace(newText.getSpanStart(span), newText.getSpanEnd(span), url);
                    }
                }
                cmb.setText(newText);
            } else {
                // Plain text is trimmed of leading and trailing whitespace before copying; spanned
                // text is copied untrimmed.
                cmb.setText(contentView.getText().toString().trim());
            }

            cmb.getText();
            // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可  
            copyDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An open copy dialog is closed whenever the screen comes back.
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
        // The content is rebuilt on every resume. An empty or missing text leaves the view and
        // header unset.
        if (favorite != null && favorite.content != null
                && !TextUtils.isEmpty(favorite.content.text)) {
            text = favorite.content.text;
            bindHeader(favorite.icon, favorite.title, favorite.update_time);
            ClickableLinkMovementMethod method = new ClickableLinkMovementMethod();
            // Selectable text plus the link movement method lets the spans react to taps, and the
            // long-click listener opens the copy dialog.
            contentView.setTextIsSelectable(true);
            CharSequence content = CommonUtils.buildRichText(this, text, (int) contentView.getTextSize(), linkColor);
            contentView.setText(content);
            contentView.setMovementMethod(method);
            contentView.setOnLongClickListener(new TextLongClickListener(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every action falls through to return false, so the activity never consumes a touch
        // event.
        return false;
    }
}
