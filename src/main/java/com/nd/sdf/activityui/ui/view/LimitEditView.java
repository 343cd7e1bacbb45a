/*
 * Shows a multi-line text editor with a live character-count label. Construction inflates the
 * layout and, when XML attributes are given, applies the minimum line count. The counter only
 * works after init(int, String) attaches an EditViewTextWatch configured with the size limit and
 * the count format. setChangeListener forwards to that watcher, so it must be called after
 * init(int, String).
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.EditViewTextWatch;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可编辑输入框
 * <p>
 */
public class LimitEditView extends RelativeLayout {

    private EditText mEdtContent;
    private TextView mTxtCountTip;

    private EditViewTextWatch mTextWatcher;

    public LimitEditView(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化信息
     *
     * @param context 上下文结构体
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.act_limit_editor_view, this, true);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mTxtCountTip = (TextView) findViewById(R.id.txt_text_count);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActLimitEdit);
            // Without an ActLimitEdit_minLines attribute, the editor falls back to 3 lines.
            int minLines = a.getInt(R.styleable.ActLimitEdit_minLines, 3);
            mEdtContent.setMinLines(minLines);

        }
    }


    /**
     * 获得显示文本
     *
     * @return
     */
    public String getContent() {
        return mEdtContent.getText().toString();
    }

    /**
     * 初始化控件信息
     *
     * @param maxSize     最大允许大小
     * @param contentHint 设置提示文本
     */
    public void init(int maxSize, String contentHint) {

        mTextWatcher = new EditViewTextWatch(mEdtContent, mTxtCountTip);
        String countTip = getResources().getString(R.string.act_edit_count_number_format);
        mTextWatcher.setMaxSize(maxSize);
        mTextWatcher.setTipFormat(countTip);
        mEdtContent.setHint(contentHint);
        mEdtContent.addTextChangedListener(mTextWatcher);
        // Shows the starting count before any typing. For example, a format like "%d/%d" with
        // maxSize 200 renders 0/200.
        mTxtCountTip.setText(String.format(countTip, 0, maxSize));
    }

    public void setChangeListener(EditViewTextWatch.ChangeListener listener) {
        // mTextWatcher is null until init(int, String) has run, so calling this earlier throws
        // NullPointerException.
        mTextWatcher.setChangeListener(listener);
    }
}
