/*
 * Suggests email domains while the user types an address. Caller-supplied suffixes back an
 * ArrayAdapter. performFiltering filters them by the text from "@" onward. getView shows each row
 * as the typed local part plus the suffix, and replaceText writes the same combination into the
 * field when a row is picked.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 在邮箱注册下，提供输入感应提示功能，需要设置email后缀列表
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String TAG = "EmailAutoCompleteTextView";

    /**
     * The adapter is built on this list, and setEmailSuffixList clears and refills it in place
     * instead of reassigning it.
     */
    private List<String> mEmailSuffixList = new ArrayList<>();

    /**
     * AutoCompleteTextView需要依赖ArrayAdapter
     */
    private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
        public EmailAutoCompleteAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        /**
         * 根据现有text内容，自动获取析取提示内容
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Logger.i(TAG,  "GetView start");
            View view = super.getView(position, convertView, parent);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String inputName = getEtName();
                String email = getNameFormEmail(inputName) + getItem(position);
                textView.setText(email);
                Logger.i(TAG,  "text:" + email);
            }
            Logger.i(TAG,  "GetView end");
            return view;
        }
    }

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the text before the first "@", or the input unchanged when it is null, empty or has
     * no "@".
     */
    private String getNameFormEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            int index = email.indexOf("@");
            if (index >= 0) {
                email = email.substring(0, index);
            }
        }
        return email;
    }

    private void init(Context context) {
        EmailAutoCompleteAdapter adapter =
                new EmailAutoCompleteAdapter(context, android.R.layout.simple_dropdown_item_1line, mEmailSuffixList);
        this.setAdapter(adapter);
        // A threshold of 1 starts filtering after the first typed character.
        this.setThreshold(1);
    }


    /**
     * 关键是通过repalce的text内容，进行filter筛选
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        Logger.i(TAG,  " performFiltering: " + text.toString() + "   " + keyCode);
        // When disabled, nothing is filtered and the dropdown is left as it is.
        if (!isEnabled()) {
            return;
        }

        String content = text.toString();
        // Filtering uses the part from "@" onward, so "tom@g" filters on "@g".
        int atIndex = content.indexOf("@");
        if (atIndex == -1) {
            // Without "@", a plausible local part such as "tom.li" filters on "@" alone, so
            // suffixes beginning with "@" are offered. A character outside the set, such as "#",
            // hides the dropdown instead.
            if (content.matches("^[A-Z0-9a-z._%+-]+$")) {//如果均是字符，缺省置入@，进行搜索
                super.performFiltering("@", keyCode);
            } else {//不含有@且含有非法字符时，主动隐藏下拉框
                dismissDropDown();
            }
        } else {
            super.performFiltering(content.substring(atIndex), keyCode);
        }
    }

    private String getEtName() {
        return getText().toString();
    }


    @Override
    protected void replaceText(CharSequence text) {
        Logger.i(TAG,  " replaceText:" + text.toString());
        super.replaceText(getNameFormEmail(getEtName()) + text);
    }

    public void setEmailSuffixList(List<String> emailSuffixList) {
        // Null or empty input leaves the list empty, so no suggestions appear.
        mEmailSuffixList.clear();
        if (emailSuffixList != null && !emailSuffixList.isEmpty()) {
            mEmailSuffixList.addAll(emailSuffixList);
        }
    }

}
