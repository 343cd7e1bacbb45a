/*
 * Shows a fixed-width popup with a text field for a group name and cancel and confirm buttons, and
 * passes a valid name to the ICreateGroupPopupWindow callback. Construction inflates the layout,
 * wires the buttons and a text watcher, and dims the host activity window. The watcher blocks
 * confirm while the name is over GROUP_NAME_WORD_LIMIT, and onClick rejects blank input. Dismissal
 * restores the host window and drops the callback.
 */
package com.nd.android.weiboplugin.star.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboplugin.star.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;
import utils.DisplayUtil;

public class CreateGroupPopupWindow extends PopupWindow implements View.OnClickListener{
    public final static int GROUP_NAME_WORD_LIMIT = 8;
    private Activity mContext;
    EditText editText;
    ICreateGroupPopupWindow createListener;
    TextView tvCancel, tvConfirm, tvWordHint, tvTitle;
    View contentview;
    public interface ICreateGroupPopupWindow{
        public abstract void createRelationshipGroup(String name);
    }
    public CreateGroupPopupWindow(Activity context, ICreateGroupPopupWindow listener, boolean withTitle) {
        super(context);
        mContext = context;
        this.createListener = listener;
        init(withTitle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(boolean withTitle){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentview = inflater.inflate(R.layout.weibo_plugin_star_window_create_group, null);
        editText = (EditText)contentview.findViewById(R.id.edit_name);
        editText.setFocusable(true);
        editText.addTextChangedListener(mEditTextWatcher);

        tvCancel = (TextView)contentview.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = (TextView)contentview.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvWordHint = (TextView)contentview.findViewById(R.id.tv_word_exceed_hint);
        tvTitle = (TextView)contentview.findViewById(R.id.tv_popup_title);
        if (withTitle) {
            tvTitle.setText(mContext.getResources().getString(R.string.weibo_plugin_star_title_group_name_holder));
        }
        setContentView(contentview);
        setOnDismissListener(new OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                // Because the callback is dropped on dismiss, a reused popup reaches no listener
                // until setCreateListener is called again.
                createListener = null;
                // Restores full opacity on the host window that backgroundAlpha lowered when the
                // popup was built.
                backgroundAlpha(mContext, 1f);
            }
        });
        setWidth(DisplayUtil.dip2px(mContext, 270));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setFocusable, these let the edit field take focus and bring up the soft
        // keyboard, with the host window resizing to make room.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        new ColorDrawable(0x00000000);
      // Dimming happens at construction, not when the popup is shown, so building an instance
      // without showing it still leaves the host window at half opacity.
      backgroundAlpha(mContext, 0.5f);
        // A non-null background drawable lets the focusable popup close on an outside touch or the
        // back key.
        setBackgroundDrawable(new BitmapDrawable());


    }

    /**
     * This changes the alpha of the whole activity window, not the popup, and adds FLAG_DIM_BEHIND
     * to it; no code here clears that flag.
     */
    public void backgroundAlpha(Activity context,float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private TextWatcher mEditTextWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void afterTextChanged(Editable s) {
            /**判断输入的字数是否超过规定值*/
            float wordCount = ContentUtils.getWordCount(s.toString(), false, GROUP_NAME_WORD_LIMIT)[0];
            // Over the limit, the hint shows and confirm stops responding to taps. Returning to
            // the limit or below hides the hint and re-enables confirm. INVISIBLE keeps the hint's
            // space, so the popup height does not jump.
            if(wordCount > GROUP_NAME_WORD_LIMIT){
                tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_exceed_hint));
                tvWordHint.setVisibility(View.VISIBLE);
                tvConfirm.setClickable(false);
            }else{
                tvWordHint.setVisibility(View.INVISIBLE);
                tvConfirm.setClickable(true);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            String str = editText.getEditableText().toString();
            // Blank or whitespace-only input shows a different hint and leaves the popup open.
            // Otherwise the untrimmed text goes to the callback and the popup closes.
            if(str.length() == 0|| str.trim().length() == 0){
                //输入的为空
                tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_cannot_be_null));
                tvWordHint.setVisibility(View.VISIBLE);
            }else{
                if(createListener != null){
                    createListener.createRelationshipGroup(editText.getEditableText().toString());
                }
                dismiss();
            }
        }
    }

    public void setCreateListener(ICreateGroupPopupWindow createListener) {
        this.createListener = createListener;
    }

    public void setOriginalGroupName(String name) {
        // setText runs the text watcher, so a prefilled name over the limit disables confirm
        // straight away.
        editText.setText(name);
    }
}
